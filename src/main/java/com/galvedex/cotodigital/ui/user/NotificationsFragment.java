/*
 * Fetches the user's notifications from the service and lists them, skipping type "1" entries that
 * carry no state. onViewCreated binds the header and the list, starts the request, and then runs
 * the activity's setupUI on the top layout. The request shows a progress dialog, runs on a new
 * thread and handles its result on the main thread. Error codes go to the activity's shared
 * evaluator, and failures produce a generic dialog when the network is available. Back reports
 * false, and the keyboard callbacks do nothing.
 */
package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.NotificationsAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.user.DtoNotifications;
import com.galvedex.cotodigital.model.user.GetNotificationsResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends BaseFragment {

    private NotificationsAdapter adapter;
    private TextView headerTitle;
    private RecyclerView rvNotifications;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notificaciones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        loadBackButton(view);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.notifications_title);


        rvNotifications = view.findViewById(R.id.rvNotifications);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvNotifications.setLayoutManager(layoutManager);

        // The request is asynchronous, so setupUI below runs before any result arrives.
        getNotifications();

        ((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top));

    }

    public void getNotifications() {
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .getNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<GetNotificationsResponse>() {
                            @Override
                            public void accept(GetNotificationsResponse response) throws Exception {
                                // The progress dialog is hidden before the code is checked, so it
                                // closes on success and on error codes alike.
                                RetroClient.hideDialog(getContext());

                                // An error code of "0" marks success; any other code goes to the
                                // activity's shared error evaluation.
                                if (response.getResultError().getCodError().equals("0")) {

                                    List<DtoNotifications> notifications = new ArrayList<>();

                                    List<DtoNotifications> notificationsServer = response.getResult().getNotifications();

                                    // Items are copied in server order, leaving out only type "1"
                                    // with a null state. For example, type "1" without state, type
                                    // "1" with state and type "2" keep the last two.
                                    for (DtoNotifications dtoNotifications: notificationsServer) {
                                        // Each item needs a non-null type, since equals is called
                                        // on it. A type "1" item with any non-null state is kept.
                                        if (dtoNotifications.getTipoNotificacion().equals("1") &&
                                                dtoNotifications.getEstado() == null) {
                                            // se omiten las notificaciones de tipo 1 sin estado
                                        } else {
                                            notifications.add(dtoNotifications);
                                        }
                                    }

                                    // A new adapter replaces any previous one on each successful
                                    // call.
                                    adapter = new NotificationsAdapter(getMyActivity(), notifications);

                                    rvNotifications.setAdapter(adapter);
                                } else {
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // The generic error dialog appears only when the network is
                                // reported available.
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        }
                );
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

}
