/*
 * Lists the user's pickup and delivery addresses in a RecyclerView, pickup first, with a button
 * that leads to the add-address screen. newInstance stores the isPopUp flag as a string, and
 * onCreateView parses it into a Boolean that is later passed to the adapter. onViewCreated sets up
 * the views and loads addresses only when the host is AddressActivity; it then asks that activity
 * to attach keyboard listeners. Those listeners call onShowKeyboard and onHideKeyboard, which hide
 * and show the add button.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.AddressAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.UIHelper;
import com.galvedex.cotodigital.model.user.Address;
import com.galvedex.cotodigital.model.user.GetAddressResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddressFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    private View emptyView;
    private ImageView headerDelete;
    /**
     * Parsed from the argument string. Boolean.valueOf gives true only for "true" in any letter
     * case, so "false", "" or null all give false.
     */
    private Boolean isPopUp;
    private Button addAddressButtton;
    /**
     * Holds only the delivery addresses from the last load; pickup addresses are not kept here.
     */
    List<Address> addressList;

    public static AddressFragment newInstance(String isPopup) {
        Bundle args = new Bundle();
        AddressFragment fragment = new AddressFragment();
        // The value stored here is a String, so getString in onCreateView reads it back.
        args.putSerializable(ARG_IS_POPUP, isPopup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting a search closes the hosting activity before the search intent is launched.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            // Al lanzar una búsqueda se cierra esta actividad
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    public static String ARG_IS_POPUP = "arg_is_popup";

    public AddressFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are always set by newInstance, so getArguments is expected to be non-null
        // here.
        isPopUp = Boolean.valueOf(getArguments().getString(ARG_IS_POPUP));
        return inflater.inflate(R.layout.fragment_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        TextView tv1 = (TextView) view.findViewById(R.id.header_title);
        tv1.setVisibility(View.VISIBLE);
        tv1.setText(R.string.option_delivery);

        recyclerView = view.findViewById(R.id.recycler_view);
        // The rootLayout field from BaseFragment is assigned here. AddressActivity attaches its
        // keyboard listener to it at the end of this method, so this assignment must happen first.
        rootLayout = (ViewGroup) view.findViewById(R.id.rootLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        emptyView = view.findViewById(R.id.empty_view);
        addAddressButtton = view.findViewById(R.id.add_address_button);
        ViewCompat.setOnApplyWindowInsetsListener(addAddressButtton, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // The bottom margin is the system bar inset plus 20 pixels, so a 48-pixel navigation
            // bar gives a margin of 68.
            mlp.bottomMargin = systemBars.bottom + 20;
            v.setLayoutParams(mlp);
            return insets;
        });

        headerDelete = (ImageView) view.findViewById(R.id.header_delete);
        headerDelete.setVisibility(View.VISIBLE);
        headerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null) {
                    // The adapter is null until addresses load, so taps before then do nothing.
                    // Otherwise the adapter's button mode is toggled and all rows are redrawn.
                    adapter.toggleButtons();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        addAddressButtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished first, then AddAddressActivity is launched without
                // animation.
                getMyActivity().finish();
                Intent intent = new Intent(getContext(), AddAddressActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getMyActivity().startActivity(intent);
            }
        });

        // Las direcciones solo se cargan aquí cuando la actividad es AddressActivity
        if (getMyActivity() instanceof AddressActivity) {
            // Both callbacks below hide the progress indicator.
            RetroClient.showProgress(getContext());
            ((BaseActivity) getMyActivity()).getService()
                    .getAddresses()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<GetAddressResponse>() {
                        @Override
                        public void accept(GetAddressResponse response) throws Exception {
                            RetroClient.hideDialog(getContext());
                            // Result code "0" means success; other codes go to the host's error
                            // handling.
                            if (response.getResultError().getCodError().equals("0")) {
                                try {
                                    // If building the list throws, the exception is printed and
                                    // the screen stays as it was.
                                    setAddressList(response.getResult().getAddressList(), response.getResult().getAddressPickupList());
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            RetroClient.hideDialog(getContext());
                            // The generic error is shown only when the network is available.
                            if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                            }
                        }
                    });
        }

        //Para ajustar la UI según el keyboard que esté abierto desde AddressActivity
        ((AddressActivity) getMyActivity()).attachKeyboardListeners();
    }

    /**
     * Requires the adapter to exist. It is called only from setAddressList, right after the
     * adapter is created.
     */
    private void populateView() {
        // Mostrar u ocultar la vista de "No hay direcciones" dependiendo si hay items en el adapter o no
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Hides the soft keyboard after the list or the empty view is shown.
        UIHelper.hideSoftKeyboard(getMyActivity());
    }

    /**
     * Both lists must be non-null, since each one is iterated. For example, delivery [A, B] and
     * pickup [P] become [P, A, B], with P flagged as pickup and A and B not.
     */
    public void setAddressList(List<Address> addressList, List<Address> addressPickupList) {
        this.addressList = addressList;

        // Marcar cada dirección según su tipo
        for (Address address : addressList) {
            address.setIsPickup(false);
        }
        for (Address address : addressPickupList) {
            address.setIsPickup(true);
        }

        // Combinar ambas listas en una sola con el orden esperado
        List<Address> orderedAddresses = new ArrayList<>();
        orderedAddresses.addAll(addressPickupList); // primero pickup
        orderedAddresses.addAll(addressList);       // luego delivery

        adapter = new AddressAdapter(getMyActivity(), orderedAddresses, isPopUp);
        recyclerView.setAdapter(adapter);
        populateView();
    }

    @Override
    public void onHideKeyboard() {
        // The handler posts to the current thread's looper. The add button reappears 25 ms after
        // the keyboard hides.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addAddressButtton.setVisibility(View.VISIBLE);
            }

        }, 25L);

    }
    @Override
    public void onShowKeyboard() {
        // Hides the add button right away while the keyboard is shown.
        addAddressButtton.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {return false;}
}
