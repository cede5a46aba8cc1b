package com.galvedex.cotodigital.ui.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;

/**
 * Terms and conditions shown full screen from the registration form; reading only, the form's
 * own checkbox records the acceptance. setFragmentActivity must be called first.
 */
public class RegisterTermsAndCondDialog extends DialogFragment {

    /**
     * Used as the Toast context when the page fails to load. It must be set before the dialog is
     * shown.
     */
    private FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_register_terms_cond, container, false);
        WebView webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The WebView's error description is shown as a short toast.
                Toast.makeText(fragmentActivity, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl("https://www.tienda.example/static/terms/term-y-condiciones-apk-2.html");

        // Accepting only closes the dialog; nothing is recorded here.
        view.findViewById(R.id.bAcceptTerms).setOnClickListener(v -> dismiss());

        // Requested here because onCreateView runs before the DialogFragment sets the view as the
        // dialog's content, as requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized in onStart, once the dialog window exists, so the dialog fills the whole
            // screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }
}
