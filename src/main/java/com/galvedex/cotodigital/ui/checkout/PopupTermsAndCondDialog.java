/*
 * onCreateView sets up a WebView with JavaScript, a wide viewport and overview mode, loads a fixed
 * terms page, and wires the two buttons. Deny only dismisses the dialog. Accept calls
 * registerAcceptTermsAndCond, which shows a progress indicator, sends the acceptance off the main
 * thread and handles the reply on the main thread. On success it dismisses the dialog and asks the
 * target fragment for the checkout version. getTargetFragment must therefore be a CartFragment,
 * because it is cast without a check.
 */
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
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.CartFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the terms and conditions page in a WebView. Accepting registers the acceptance with the
 * service for the current user and resumes the buy flow of the target CartFragment.
 * setFragmentActivity must be called first, and it must be a BaseActivity.
 */
public class PopupTermsAndCondDialog extends DialogFragment {

    /**
     * This activity is used for error toasts, the service call and the user id lookup. It must be
     * set before the dialog is shown.
     */
    private FragmentActivity fragmentActivity;
    private Button bNotAccept, bAccept;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_popup_terms_cond, container);
        final WebView webView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Setting a WebViewClient keeps page loads inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The view scrolls back to the top after each load, so the terms are shown from
                // their beginning.
                super.onPageFinished(webView, url);
                view.scrollTo(0,0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error shows the WebView's description as a short toast and leaves the
                // dialog open.
                Toast.makeText(fragmentActivity, description, Toast.LENGTH_SHORT).show();
            }
        });


        webView.loadUrl("https://www.tienda.example/static/terms/term-y-condiciones-apk-2.html");

        bNotAccept = (Button) view.findViewById(R.id.bDenyTerms);
        bAccept = (Button) view.findViewById(R.id.bAcceptTerms);

        // Declining only closes the dialog. It makes no service call, and the buy flow does not
        // continue.
        bNotAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerAcceptTermsAndCond();
            }
        });

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void registerAcceptTermsAndCond() {
        // The progress indicator is shown before the request, and both the success and the failure
        // consumers hide it. subscribeOn runs the request on a new thread, and observeOn delivers
        // the results on the main thread, so the consumers can touch views and dismiss the dialog.
        RetroClient.showProgress(getContext());
        ((BaseActivity) fragmentActivity).getService().registerAcceptTermsAndCond("true", SessionHelper.getUserId(fragmentActivity)).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<BaseResponse>() {
                                                                                                           @Override
                                                                                                           public void accept(BaseResponse baseResponse) throws Exception {
                                                                                                               RetroClient.hideDialog(getContext());
                                                                                                               // A result code of "0" means success: the dialog closes and
                                                                                                               // the cart's buy flow goes on. Any other code is handed to the activity's
                                                                                                               // error handling, and the dialog stays open.
                                                                                                               if (baseResponse.getResultError().getCodError().equals("0")) {
                                                                                                                   dismiss();
                                                                                                                   ((CartFragment) getTargetFragment()).getCheckoutVersion();
                                                                                                               } else {
                                                                                                                   ((BaseActivity) fragmentActivity).evaluarErrorRetrofit(baseResponse);
                                                                                                               }
                                                                                                           }

                                                                                                       },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request only hides the progress indicator. No message
                                // is shown, and the dialog stays open, so the user can try again.
                                RetroClient.hideDialog(getContext());
                            }
                        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window is made full screen in onStart, when the window exists, matching
            // the WebView's wide layout.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    /**
     * This must be called before the dialog is shown, and the activity given must be a
     * BaseActivity, because it is cast to one when the user accepts.
     */
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }
}
