/*
 * Shows the user's order history. Once the view exists, it sets up the header and menu, shows a
 * progress dialog and requests the orders from the host activity's service through RxJava. A
 * response with error code "0" stores the orders and hands them to a new PedidosHistoryAdapter.
 * Any other code goes to the activity's error evaluation, and a thrown error shows a generic
 * dialog only when the network is reported as available. After a successful load, either the list
 * or the empty view is visible, never both.
 */
package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.user.PedidoHistory;
import com.galvedex.cotodigital.model.user.PedidosHistoryResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PedidosHistoryFragment extends BaseFragment {

    /**
     * Assigned only by the success callback and then read by populateView. It may be null if the
     * response carries no orders.
     */
    private List<PedidoHistory> pedidosList;

    private RecyclerView recyclerView;
    private View emptyView;

    private TextView headerTitle;


    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static PedidosHistoryFragment newInstance()
    {
        Bundle args = new Bundle();

        PedidosHistoryFragment fragment = new PedidosHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through this public no-argument constructor, so it must stay.
     */
    public PedidosHistoryFragment() {
    }

    /**
     * Only inflates here; child views are looked up in onViewCreated, where the header, list and
     * request are set up.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pedidos_history, container, false);

        return view;
    }

    /**
     * Keyboard hooks required by BaseFragment; this screen ignores both.
     */
    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        loadMenu(view);

        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Menu_Pedidos_History);

        // Populate recycler view
        recyclerView = view.findViewById(R.id.recycler_view);
        // A default LinearLayoutManager lays the orders out as a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        emptyView = view.findViewById(R.id.empty_view);

        // Both callbacks below hide this progress dialog, so it closes on success, on a server
        // error code and on a thrown error.
        RetroClient.showProgress(getContext());
        BaseActivity baseActivity = ((BaseActivity) getMyActivity());
        // The host activity must be a BaseActivity. The request runs on a new thread and its
        // results are delivered on the main thread, so the callbacks can touch views directly.
        baseActivity.getService().getPedidos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<PedidosHistoryResponse>() {
                               @Override
                               public void accept(PedidosHistoryResponse pedidosHistoryResponse) throws Exception {
                                   RetroClient.hideDialog(getContext());

                                   // Compares the code as a string; only "0" counts as success.
                                   if (pedidosHistoryResponse.getResultError().getCodError().equals("0"))
                                   {
                                       pedidosList = pedidosHistoryResponse.getResult().getOrdenes();
                                       populateView();
                                   } else
                                   {
                                       BaseActivity baseActivity = ((BaseActivity) getMyActivity());
                                       baseActivity.evaluarErrorRetrofit(pedidosHistoryResponse);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   RetroClient.hideDialog(getContext());
                                   // When the network is reported unavailable, no dialog is shown
                                   // here, so an offline failure only closes the progress dialog.
                                   if (((BaseActivity) getMyActivity()).isNetworkAvailable())
                                       DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                               }
                           }
                );

    }

    /**
     * Creates a fresh adapter on each call rather than updating an existing one. It is called only
     * after a successful response.
     */
    private void populateView() {
        PedidosHistoryAdapter pedidosHistoryAdapter = new PedidosHistoryAdapter(getMyActivity(), pedidosList);
        recyclerView.setAdapter(pedidosHistoryAdapter);

        // The count is 0 for a null or empty pedidosList, and then the empty view replaces the
        // list.
        if (pedidosHistoryAdapter.getItemCount() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onBackPressed() {
        // If true, it's consumed. If false, it free to go back.
        return false;
    }
}
