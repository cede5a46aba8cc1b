package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFragment;

/**
 * Shows one web page under the given title (regret form, newsletter unsubscribe, coupons
 * how-to).
 */
public class WebViewFragment extends BaseFragment {

    private String webviewTitle;
    private String webviewUrl;

    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // The argument keys are WebViewActivity's constants, so both read the same names.
        args.putString(WebViewActivity.WEBVIEW_TITLE, title);
        args.putString(WebViewActivity.WEBVIEW_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build only through newInstance: without arguments, getArguments() is null here.
        webviewTitle = getArguments().getString(WebViewActivity.WEBVIEW_TITLE);
        webviewUrl = getArguments().getString(WebViewActivity.WEBVIEW_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        loadMenu(view);
        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(webviewTitle);

        WebView webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With a WebViewClient set, links the page follows load in this view and are not handed to
        // a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getMyActivity(), description, Toast.LENGTH_SHORT).show();
            }
        });
        // Load only after the client is set, so errors on the first load reach onReceivedError.
        webView.loadUrl(webviewUrl);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
    }
}
