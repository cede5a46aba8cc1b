/*
 * Shows legal help content fetched from the service. mostrarLegales requests the tab list and adds
 * one tappable title row for each tab that has HTML content. Each tap swaps the row container for
 * a WebView that renders that tab's content. contenedorItems and webView are both looked up in
 * onViewCreated before the request starts, and the click handlers and onBackPressed toggle their
 * visibility so only one of them is shown at a time. A back press while the WebView is visible
 * returns to the list instead of leaving the screen.
 */
package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.user.HelpResponse;
import com.galvedex.cotodigital.model.user.SendMailWebappInterface;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HelpFragment extends BaseFragment {

    /**
     * Receives one generated TextView per tab that has content, and is hidden while a tab's HTML
     * is on screen.
     */
    LinearLayout contenedorItems;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        loadMenu(view);
        loadBackButton(view);

        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText( getString(R.string.Menu_Legales));

        ((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top));

        contenedorItems = view.findViewById(R.id.contenedor_items);
        // Must be assigned before mostrarLegales runs, because its click handlers and
        // onBackPressed read this field.
        webView = view.findViewById(R.id.webview_html);

        mostrarLegales();

    }

    WebView webView;

    /**
     * Only the tabs of the first entry of the returned help list are used, and tabs whose content
     * is null or empty get no row. The request runs on a new thread and its result is handled on
     * the main thread, where views can be added.
     */
    private void mostrarLegales() {

        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getLegales("1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<HelpResponse>() {
                    @Override
                    public void accept(final HelpResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // Any code other than "0" shows the server's error description and adds no
                        // rows.
                        if (response.getResultError().getCodError().equals("0")) {
                            for (final HelpResponse.LegalesTabItem item : response.getResult().getHelpList().get(0).getTab()) {
                                if (item.getContent() != null && ! item.getContent().isEmpty()) {
                                    TextView tv = new TextView(getMyActivity());
                                    tv.setText(item.getTitulo());
                                    // The values are pixels: 32 left and right, 48 top and bottom.
                                    tv.setPadding(32,48,32,48);
                                    tv.setGravity(Gravity.CENTER);
                                    tv.setBackgroundResource(R.drawable.background_border_grey);

                                    tv.setOnClickListener(v -> {
                                        contenedorItems.setVisibility(View.GONE);
                                        webView.setVisibility(View.VISIBLE);
                                        // Clears whatever tab was loaded before, so the previous
                                        // page does not stay on screen while the new content is
                                        // still posted.
                                        webView.loadUrl("about:blank");
                                        webView.setWebChromeClient(new WebChromeClient() {
                                            @Override
                                            public boolean onConsoleMessage(ConsoleMessage msg) {
                                                Log.d("WebViewConsole", msg.message());
                                                // Returning false keeps the WebView's default
                                                // console handling after the message is logged.
                                                return false;
                                            }
                                        });

                                        Handler handler = new Handler(Looper.getMainLooper());
                                        // Runs 50 ms later on the main looper, after the blank
                                        // page load has been issued.
                                        handler.postDelayed(() -> {
                                            webView.getSettings().setJavaScriptEnabled(true);
                                            // With an empty base URL and an explicit MIME type and
                                            // UTF-8 encoding, the tab's HTML string is rendered
                                            // directly.
                                            webView.loadDataWithBaseURL("", item.getContent(), "text/html", "UTF-8", null);
                                            // Exposes SendMailWebappInterface to page scripts
                                            // under the name Android, and registers it again on
                                            // every tap.
                                            webView.addJavascriptInterface(new SendMailWebappInterface(getMyActivity(), webView), "Android");

                                        }, 50); // 50 ms de retraso

                                    });

                                    contenedorItems.addView(tv);
                                }
                            }
                        } else {
                            DialogHelper.showErrorDialog(getMyActivity(), response.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // With no network no dialog is shown; only the progress indicator is
                        // dismissed.
                        if(((BaseActivity)getMyActivity()).isNetworkAvailable()){
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Returning false tells the caller that this fragment consumed the back press by switching
     * from the WebView back to the list. Returning true lets the activity handle it.
     */
    @Override
    public boolean onBackPressed() {
        Boolean msg = true;
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
            contenedorItems.setVisibility(View.VISIBLE);
            msg = false;
        }

        return msg;
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }
}
