/*
 * Starts on a menu of two discount cards, by day and by bank. Tapping a card fills the recycler
 * view with a DiscountAdapter over the matching list and hides both cards, and back from a list
 * returns to the menu. onViewCreated also fires two service calls that run on a new thread and
 * deliver on the main thread. One loads legal text into a WebView inside a full-screen dialog
 * opened from a text link, and the other stores the discount lists in fields. A codError other
 * than "0" goes to evaluarErrorRetrofit, and a failed call shows a generic error dialog only when
 * the network is available.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.DiscountAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.model.checkout.DtoBancosTarjeta;
import com.galvedex.cotodigital.model.user.DtoPromoSolapaItem;
import com.galvedex.cotodigital.model.user.GetDescuentosResponse;
import com.galvedex.cotodigital.model.user.LegalesResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiscountFragment extends BaseFragment {

    private CardView cvByDayContainer;
    private CardView cvByBankContainer;
    private ImageLoader imageLoader;
    /**
     * Public so that DiscountActivity's keyboard detection and insets listener can reach the root
     * layout.
     */
    public ViewGroup rootLayout;
    private TextView discountTitle;
    private TextView headerTitle;
    private RecyclerView recyclerView;
    private DiscountAdapter discountAdapter;
    private Boolean visualizandoPorDia;
    private Integer indiceDescuento;
    private List<DtoPromoSolapaItem> descuentosPorDia;
    private List<DtoPromoSolapaItem> descuentosPorBanco;
    private List<DtoBancosTarjeta> bancos;
    private Dialog dialogTermYcond;
    private WebView termYcondWebview;

    public static DiscountFragment newInstance() {
        return new DiscountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discount, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        imageLoader = ImageLoader.getInstance();
        // init runs on the process-wide singleton. Universal Image Loader ignores a second init,
        // with a warning, once it is configured, so reopening this screen keeps the first
        // configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getMyActivity()));

        visualizandoPorDia = true;
        indiceDescuento = 0;

        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getString(R.string.Menu_Descuentos));

        TextView textViewTermYCond = view.findViewById(R.id.fragment_descuentos_term_y_cond);

        recyclerView = view.findViewById(R.id.fragment_descuentos_rv);
        cvByDayContainer = view.findViewById(R.id.discount_by_day_container);
        cvByBankContainer = view.findViewById(R.id.discount_by_bank_container);
        discountTitle = view.findViewById(R.id.discount_title);

        // Built once per view. The window attributes are copied and widened to MATCH_PARENT in
        // both directions, so the legal text fills the screen instead of wrapping its content.
        dialogTermYcond = new Dialog(getContext());
        dialogTermYcond.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTermYcond.setContentView(R.layout.descuentos_term_y_cond);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogTermYcond.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogTermYcond.getWindow().setAttributes(lp);

        termYcondWebview = dialogTermYcond.findViewById(R.id.descuentos_term_y_cond_webview);
        termYcondWebview.getSettings().setJavaScriptEnabled(true);

        // Root of the dialog layout, and a tap anywhere on it dismisses the dialog.
        RelativeLayout linearLayoutTermYCond = dialogTermYcond.findViewById(R.id.descuentos_term_y_cond);

        PreCachingLayoutManager linearLayoutManager = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, 1);

        recyclerView.setLayoutManager(linearLayoutManager);

        cvByDayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDiscountByDay();
            }
        });

        cvByBankContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDiscountByBank();
            }
        });

        ((BaseActivity) getMyActivity()).getService().getLegalesDescuentos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<LegalesResponse>() {
                    // observeOn delivers this on the main thread while subscribeOn runs the
                    // request on a new thread, so views can be touched here.
                    @Override
                    public void accept(LegalesResponse res) throws Exception {

                        // A codError of "0" marks success, and any other code is handed to
                        // evaluarErrorRetrofit.
                        if(res.getResultError().getCodError().equals("0")){
                            // Uses empty base and history URLs and decodes the HTML as UTF-8. The
                            // view is made visible once the page finishes.
                            termYcondWebview.loadDataWithBaseURL("",res.getResult().getLegalesInfo(), "text/html", "UTF-8","");
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(res);
                        }
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Without network no dialog is shown here, so an offline failure is silent on this
                // screen.
                if(((BaseActivity) getMyActivity()).isNetworkAvailable()){
                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));

                }
            }
        });

        termYcondWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(termYcondWebview, url);
                // Resets the scroll to the top before the view is made visible, so the loaded text
                // opens at its beginning.
                view.scrollTo(0, 0);
                termYcondWebview.setVisibility(View.VISIBLE);
            }
        });

        textViewTermYCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same dialog is reused on each tap, and its content is whatever the legal
                // call has loaded so far.
                dialogTermYcond.show();
            }
        });

        linearLayoutTermYCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTermYcond.dismiss();
            }
        });

        ((BaseActivity) getMyActivity()).getService().getDescuentos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetDescuentosResponse>() {
                    @Override
                    public void accept(GetDescuentosResponse res) throws Exception {

                        if(res.getResultError().getCodError().equals("0")){

                            // Extraction is guarded, so a missing nested result, such as
                            // getResult() returning null, is printed and sent to Crashlytics
                            // instead of crashing, and both lists keep their previous values.
                            try{
                                descuentosPorBanco = res.getResult().getResult().getDescuentosPorBanco();
                                descuentosPorDia = res.getResult().getResult().getDescuentosPorDia();
                            }catch (Exception e){
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(res);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(((BaseActivity) getMyActivity()).isNetworkAvailable()){
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    private void showDiscountByBank(){
        discountAdapter = new DiscountAdapter(getMyActivity(), descuentosPorBanco, bancos);
        // Must come before setAdapter, because RecyclerView refuses this change once the adapter
        // has observers. A fresh adapter is built on every tap.
        discountAdapter.setHasStableIds(true);
        recyclerView.setAdapter(discountAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        cvByDayContainer.setVisibility(View.GONE);
        // Hiding the by-bank card is the signal that onBackPressed uses to tell that a list is
        // open.
        cvByBankContainer.setVisibility(View.GONE);
        discountTitle.setText(getText(R.string.descuentos_por_banco_titulo));
    }

    private void showDiscountByDay(){
        // Uses whatever descuentosPorDia holds at tap time, which is still null until the
        // discounts response has been stored.
        discountAdapter = new DiscountAdapter(getMyActivity(), descuentosPorDia, bancos);
        discountAdapter.setHasStableIds(true);
        recyclerView.setAdapter(discountAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        cvByDayContainer.setVisibility(View.GONE);
        cvByBankContainer.setVisibility(View.GONE);
        discountTitle.setText(getText(R.string.descuentos_por_dia_titulo));
    }

    /**
     * Undoes showDiscountByDay and showDiscountByBank by restoring the menu title, showing the
     * cards and hiding the list. The adapter stays attached.
     */
    private void showMenu(){
        discountTitle.setText(getText(R.string.descuentos_choose_discount));
        recyclerView.setVisibility(View.GONE);
        cvByDayContainer.setVisibility(View.VISIBLE);
        cvByBankContainer.setVisibility(View.VISIBLE);
    }

    private void actualizarDescuentos(){
        try{
            visualizandoPorDia.booleanValue();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // For example, with a list open the by-bank card is GONE, so the menu comes back and false
        // keeps the activity. On the menu, true lets DiscountActivity navigate away.
        boolean doBack = true;
        if (cvByBankContainer.getVisibility() == View.GONE) {
            doBack = false;
            showMenu();
        }
        return doBack;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() { }
        }, 25);
    }
}
