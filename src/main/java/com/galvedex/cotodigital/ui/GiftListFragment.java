/*
 * Shows the user's gift lists. Once the view exists it requests them from the service, then fills
 * a RecyclerView through a GiftListAdapter or shows an empty placeholder instead. The header
 * delete icon flips the adapter's button mode, and the add button opens AddGiftListDialog with
 * this fragment handed to it. Each successful load replaces both the giftList field and the
 * adapter, so the two always belong to the same response.
 */
package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.GiftListAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.giftlist.DtoGiftListItem;
import com.galvedex.cotodigital.model.giftlist.GiftListResponse;
import com.galvedex.cotodigital.ui.user.AddGiftListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GiftListFragment extends BaseFragment {

    private GiftListAdapter adapter;
    private List<DtoGiftListItem> giftList;
    private TextView headerTitle;
    private ImageView headerDelete;
    private RecyclerView recyclerView;
    private View emptyView;

    public GiftListFragment() {
    }

    public static GiftListFragment newInstance() {
        Bundle args = new Bundle();
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);

        recyclerView = view.findViewById(R.id.recycler_view);
        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Listados);

        headerDelete = view.findViewById(R.id.header_delete);
        headerDelete.setVisibility(View.VISIBLE);
        headerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stays null until the first successful load, so taps before then do
                // nothing. notifyDataSetChanged redraws every row with the toggled state.
                if (adapter != null) {
                    adapter.toggleButtons();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager is set here, before populateView attaches an adapter, so rows can be
        // laid out as soon as data arrives.
        Button buttonAddGiftList = view.findViewById(R.id.button_add_gift_list);

        emptyView = view.findViewById(R.id.empty_view);

        // The request starts before the inset listener and click handlers are set up. Its result
        // arrives later, asynchronously, on the main thread.
        actualizarGiftList();

        ViewCompat.setOnApplyWindowInsetsListener(buttonAddGiftList, (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Example: a 48 px navigation bar gives a 68 px bottom margin. The insets are returned
            // unconsumed, so other views still receive them.
            params.bottomMargin = systemInsets.bottom + 20; // Añadimos margen de 20 px sobre las barras del sistema
            v.setLayoutParams(params);
            return insets;
        });

        buttonAddGiftList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                AddGiftListDialog dialogFragment = new AddGiftListDialog();
                // The dialog gets this fragment in two ways, as its target fragment and through
                // setFragment, before it is shown under the tag AddGiftList.
                dialogFragment.setTargetFragment(GiftListFragment.this, 0);
                dialogFragment.setFragment(GiftListFragment.this);
                dialogFragment.show(fragmentManager, "AddGiftList");

            }
        });
    }

    /**
     * Shows a progress dialog, fetches the lists on a new thread and handles the response on the
     * main thread. Only error code "0" counts as success: it replaces giftList, rebuilds the view
     * and hides any open keyboard. Other codes go to evaluarErrorRetrofit. A thrown error shows a
     * generic dialog only when the network is available, so offline failures produce no dialog
     * here.
     */
    public void actualizarGiftList() {
        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getGiftList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GiftListResponse>() {
                    @Override
                    public void accept(GiftListResponse giftListResponse) throws Exception {
                        RetroClient.hideDialog(getMyActivity());
                        if (giftListResponse.getResultError().getCodError().equals("0")) {
                            //No hay error
                            giftList = giftListResponse.getResult().getGiftlists();
                            populateView();
                            InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            // hideSoftInputFromWindow needs a window token, so the keyboard is
                            // hidden only when some view currently holds focus.
                            if (getMyActivity().getWindow().getCurrentFocus() != null) {
                                inputMethodManager.hideSoftInputFromWindow(getMyActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(giftListResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getMyActivity());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. An empty result hides
     * the RecyclerView and shows emptyView; a non-empty one does the reverse.
     */
    private void populateView() {
        adapter = new GiftListAdapter(getMyActivity(), giftList, this);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }
}
