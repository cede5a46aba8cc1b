/*
 * Callers must supply the activity used for messages through setFragmentActivity. The target
 * fragment must be a CheckoutMainFragment, because both buttons cast it before committing. When
 * the user participates, the validation output must also be set through setSorteoOutput before the
 * view is built. onCreateView builds a second, full-screen Dialog for the legal terms and fills a
 * WebView with raffle HTML after substituting placeholders from the validation output. When the
 * shared raffle data says the user does not participate, the raffle section is hidden, and the
 * buttons still store the answer and commit.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.model.checkout.CheckoutValidaSorteoResponse;
import com.galvedex.cotodigital.model.checkout.DtoSorteoAniversario;
import com.galvedex.cotodigital.ui.checkout.CheckoutMainFragment;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Asks the user to join the anniversary raffle; Accept stores "S" only with the terms checkbox
 * ticked, Cancel stores "N". Either answer then sends the order through the target
 * CheckoutMainFragment.
 */
public class RaffleAnniversaryDialog extends DialogFragment {

    private CheckBox cbSorteoTerminosCondiciones;
    private WebView wvChancesSorteo;
    private TextView legalesSorteo;
    private LinearLayout sorteoContainer;
    private TextView tvCancel;
    /**
     * A separate Dialog, created on each onCreateView. Tapping the terms text opens it, and its
     * close button dismisses it.
     */
    private Dialog dialogLegalesCheckout;
    private FragmentActivity fragmentActivity;
    /**
     * Read only when the shared raffle data says the user participates; it supplies every
     * placeholder value below.
     */
    private CheckoutValidaSorteoResponse.GetValidaSorteoOutput sorteoOutput;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_raffle_anniversary, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        cbSorteoTerminosCondiciones = view.findViewById(R.id.cb_sorteo_terminos_condiciones);
        wvChancesSorteo = view.findViewById(R.id.wv_chances_sorteo);
        legalesSorteo = view.findViewById(R.id.tv_sorteo_terminos_condiciones);
        sorteoContainer = view.findViewById(R.id.ll_sorteo_container);
        tvCancel = view.findViewById(R.id.tvCancel);

        dialogLegalesCheckout = new Dialog(getContext());
        dialogLegalesCheckout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLegalesCheckout.setContentView(R.layout.fragment_legales_checkout);

        // Copies the current window attributes and then widens both dimensions, so the legal terms
        // fill the screen while other window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogLegalesCheckout.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLegalesCheckout.getWindow().setAttributes(lp);

        WebView legalesWebView = (WebView) dialogLegalesCheckout.findViewById(R.id.fragment_legales_checkout_webview);
        Button btnCerrar = (Button) dialogLegalesCheckout.findViewById(R.id.fragment_legales_checkout_button_cerrar);
        Button btnAccept = view.findViewById(R.id.bAccept);


        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLegalesCheckout.dismiss();
            }
        });

        legalesSorteo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLegalesCheckout.show();
            }
        });

        // Read from the shared CheckoutUtils singleton. It must be non-null, because
        // isParticipaSorteo is called on it right away.
        DtoSorteoAniversario datosSorteo = CheckoutUtils.getInstance().getDatosSorteo();

        if (datosSorteo.isParticipaSorteo())
        {

            String htmlChancesSorteo = datosSorteo.getHtml();

            // Each placeholder is replaced literally, and "{{chancesMonto}}" does not match inside
            // "{{chancesMonto x 2}}" because the closing braces differ. With chancesMonto "3", the
            // doubled placeholder becomes "6". montoSorteo and chancesMonto are parsed with
            // Integer.valueOf, so non-numeric text throws NumberFormatException. The amount is
            // formatted as currency for the es-AR locale.
            htmlChancesSorteo = htmlChancesSorteo.replace("{{chancesMonto}}", sorteoOutput.getChancesMonto())
                    .replace("{{chancesArticulos}}", sorteoOutput.getChancesArticulos())
                    .replace("{{chances}}", sorteoOutput.getChances())
                    .replace("{{montoSorteo}}", NumberFormat.getCurrencyInstance(new Locale("es", "AR")).format(Integer.valueOf(sorteoOutput.getMontoSorteo())))
                    .replace("{{chancesMonto x 2}}", String.valueOf(Integer.valueOf(sorteoOutput.getChancesMonto()) * 2));

            // The substituted text is loaded as inline HTML rather than fetched from a URL.
            wvChancesSorteo.loadDataWithBaseURL("", htmlChancesSorteo, "text/html", "UTF-8", "");
            wvChancesSorteo.setBackgroundColor(getResources().getColor(R.color.mainBackground));

            // A plain WebViewClient keeps links opened from the legal page inside this WebView
            // instead of handing them to another app.
            legalesWebView.getSettings().setJavaScriptEnabled(true);
            legalesWebView.setWebViewClient(new WebViewClient());
            legalesWebView.loadUrl(datosSorteo.getLegalURL());

        } else sorteoContainer.setVisibility(View.GONE);


        cbSorteoTerminosCondiciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Unchecked terms show a message through fragmentActivity and keep the dialog open. A
        // checked box stores "S", dismisses the dialog and commits the order.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbSorteoTerminosCondiciones.isChecked()){
                    CheckoutUtils.getInstance().setParticipaSorteo("S");
                    dismiss();
                    ((CheckoutMainFragment) getTargetFragment()).commitOrder();
                } else DialogHelper.showMessage(fragmentActivity, "Debe aceptar los términos y condiciones");
            }
        });

        // Cancel does not look at the checkbox: it always stores "N", dismisses the dialog and
        // commits.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckoutUtils.getInstance().setParticipaSorteo("N");
                dismiss();
                ((CheckoutMainFragment) getTargetFragment()).commitOrder();
            }
        });

        return view;
    }

    /**
     * The window is resized after super.onStart, which shows the dialog, so the full-width layout
     * is applied to the visible window.
     */
    @Override
    public void onStart() {
        super.onStart();
        //safety check
        if (getDialog() == null)
            return;

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Loads url into imageView asynchronously through Picasso's shared instance.
     */
    public void setImage(String url, ImageView imageView)
    {
        Picasso picassoInstance = Picasso.get();
        picassoInstance.load(url).into(imageView);
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    /**
     * Must be set before Accept is tapped with the terms unchecked, because that message is shown
     * on this activity.
     */
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Required before onCreateView whenever the shared raffle data says the user participates.
     */
    public void setSorteoOutput(CheckoutValidaSorteoResponse.GetValidaSorteoOutput sorteoOutput) {
        this.sorteoOutput = sorteoOutput;
    }
}
