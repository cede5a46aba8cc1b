/*
 * Lists the user's saved cards, loaded from the service, with a header button that toggles per-row
 * buttons and a button that opens the add-card screen. newInstance registers the instance in
 * MyCardsActivity's static field. onViewCreated binds the views, sets rootLayout, starts the card
 * request and, last, asks the activity to attach keyboard listeners, which needs rootLayout
 * already set. Keyboard callbacks from the activity hide the add button while the keyboard is up
 * and bring it back shortly after it closes. The card request shows a progress dialog, runs on a
 * new thread and delivers its result on the main thread.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.MyCardsAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.UIHelper;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.GetTarjetasGuardadasResponse;
import com.galvedex.cotodigital.model.user.Address;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCardsFragment extends BaseFragment {

    private Bundle savedState = null;
    private final String SVSTATE = "SAVE_STATE";
    private final String VSTUP2 = "VSTUP2";
    public static String ARG_IS_POPUP = "arg_is_popup";
    private List<Address> addressList;
    private MyCardsAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageButton headerDelete;
    private TextView headerTitle;
    private Button buttonAgregarTarjeta;

    public MyCardsFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Stores the new instance in MyCardsActivity.fragment before returning, so the activity's
     * handlers see it before any view exists.
     */
    public static MyCardsFragment newInstance() {
        Bundle args = new Bundle();
        MyCardsFragment f = new MyCardsFragment();
        MyCardsActivity.fragment = f;
        return f;
    }

    @Override
    public void startActivity(Intent intent) {
        // Only search intents finish the host activity first; any other intent starts with the
        // host left in place.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            // finalizo la actividad porque el search es nuevo!!
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_cards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top));

        loadBackButton(view);

        // setup btn delete visible
        headerDelete = (ImageButton) view.findViewById(R.id.header_delete);
        headerDelete.setVisibility(View.VISIBLE);
        headerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter stays null until the first successful card response, so taps before then
                // do nothing.
                if (adapter != null) {
                    // The full data-set change makes every row rebind and pick up the toggled
                    // button state.
                    adapter.toggleButtons();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Menu_MyCards);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Must be set before attachKeyboardListeners runs at the end of this method; otherwise
        // that call returns without attaching.
        rootLayout = view.findViewById(R.id.rootLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        emptyView = view.findViewById(R.id.empty_view);

        buttonAgregarTarjeta = view.findViewById(R.id.button_agregar_tarjeta);

        // The response arrives asynchronously on the main thread, usually after the remaining
        // listeners below are set.
        cargarTarjetas();

        buttonAgregarTarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the add-card fragment to the host activity, which shows it in place of
                // this one.
                AddCardFragment f = AddCardFragment.newInstance();
                ((BaseActivity) getMyActivity()).changeFragment(f);
            }
        });


        // Lifts the button above the system bars plus 20 px on each insets dispatch. For example,
        // a 48 px navigation bar gives a 68 px bottom margin; setting the params again requests a
        // new layout.
        ViewCompat.setOnApplyWindowInsetsListener(buttonAgregarTarjeta, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = systemBars.bottom + 20;
            v.setLayoutParams(params);
            return insets;
        });

        ((MyCardsActivity) getMyActivity()).attachKeyboardListeners();
    }

    public void cargarTarjetas() {
        // Both consumers hide this progress dialog, so it closes on success, on an error code and
        // on failure.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .getTarjetas()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<GetTarjetasGuardadasResponse>() {
                            @Override
                            public void accept(GetTarjetasGuardadasResponse response) throws Exception {
                                RetroClient.hideDialog(getContext());

                                // An error code of "0" marks success. Any other code goes to the
                                // activity's shared error evaluation after the dialog is hidden.
                                if (response.getResultError().getCodError().equals("0")) {
                                    List<DtoTarjetaCredito> tarjetasBancos = response
                                            .getResult()
                                            .getTarjetasBancos();

                                    // A fresh adapter is built for each response and replaces any
                                    // previous one. It receives this fragment as its callback
                                    // target.
                                    adapter = new MyCardsAdapter(getMyActivity(), tarjetasBancos, MyCardsFragment.this);
                                    recyclerView.setAdapter(adapter);

                                } else {
                                    RetroClient.hideDialog(getContext());
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // The generic error dialog appears only when the network is
                                // reported available; otherwise this path shows no dialog.
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        }
                );
    }

    // Despues de recibir la respuesta, chequeo si debo mostrar el empty view
    private void populateView() {
        // The adapter must already be set, since getItemCount is called on it directly.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Hide keyboard
        UIHelper.hideSoftKeyboard(getMyActivity());
    }

    @Override
    public void onHideKeyboard() {
        // The button comes back 25 ms after the hide callback. The task is posted on the looper of
        // the thread that called this method.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonAgregarTarjeta.setVisibility(View.VISIBLE);
            }
        }, 25);
    }

    @Override
    public void onShowKeyboard() {
        // GONE rather than INVISIBLE, so the button takes no space while the keyboard is up.
        buttonAgregarTarjeta.setVisibility(View.GONE);

    }

    @Override
    public boolean onBackPressed() {
        // Called by the parent activity whenever the back button is pressed
        return true;
    }

}
