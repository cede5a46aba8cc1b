/*
 * Shows the list returned by getMisCarros in a RecyclerView, with an empty view when the list has
 * no items. onViewCreated wires the header and the layout manager, then starts the request on a
 * new thread and receives the result on the main thread. A success code of "0" stores the list and
 * calls populateView, which creates the adapter and picks which view is visible. The delete icon
 * only acts once that adapter exists.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.MisCarrosAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.cart.DtoCarroLista;
import com.galvedex.cotodigital.model.cart.MisCarrosResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MisCarrosFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Set only by a successful response, and then handed to the adapter by populateView.
     */
    private List<DtoCarroLista> misCarrosList;
    private MisCarrosAdapter adapter;
    private View emptyView;
    private ImageView headerDelete;
    private TextView headerTitle;

    public static MisCarrosFragment newInstance() {
        Bundle args = new Bundle();
        MisCarrosFragment fragment = new MisCarrosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mis_carros, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadMenu(view);
        loadBackButton(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.mis_carros_title);

        headerDelete = (ImageView) view.findViewById(R.id.header_delete);
        headerDelete.setVisibility(View.VISIBLE);
        // Before the response arrives adapter is null, so a tap does nothing. Afterwards a tap
        // toggles the adapter's buttons and rebinds every row through notifyDataSetChanged.
        headerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.toggleButtons();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        emptyView = view.findViewById(R.id.empty_view);

        // The progress dialog is hidden in both callbacks, on success and on error alike.
        RetroClient.showProgress(getContext());
        BaseActivity myActivity = ((BaseActivity) getMyActivity());
        myActivity.getService().getMisCarros()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<MisCarrosResponse>() {
                    @Override
                    public void accept(MisCarrosResponse misCarrosResponse) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // Any other code shows its description text in an error dialog and leaves
                        // the list unset, so the recycler gets no adapter.
                        if (misCarrosResponse.getResultError().getCodError().equals("0")) {
                            misCarrosList = misCarrosResponse.getResult().getCarrosGuardados();
                            populateView();
                        } else {
                            DialogHelper.showErrorDialog(getMyActivity(),
                                    misCarrosResponse.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // The generic error is shown only while the network is available;
                        // otherwise this callback just hides the progress.
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),
                                    getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Builds a new adapter on each call. With zero items the recycler is hidden and emptyView
     * shown; with, say, 3 items it is the reverse.
     */
    private void populateView() {

        adapter = new MisCarrosAdapter(getMyActivity(), misCarrosList);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Keyboard callbacks need no action on this screen.
     */
    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    /**
     * Always returns false for back presses.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
