/*
 * Shows a web page full-screen below a header titled with the home label. The URL is passed
 * through newInstance into the fragment arguments and read in onCreate; onViewCreated then
 * configures the WebView and loads it. Search intents started from here also finish the host
 * activity. Load errors appear as a short toast.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFragment;

public class LandingWebFragment extends BaseFragment {

    public static final String TAG = "Coto digital";
    private String landingUrl;

    /**
     * Keeping the URL in the arguments Bundle lets it survive the framework recreating the
     * fragment.
     */
    public static LandingWebFragment newInstance(String url) {
        LandingWebFragment webFragment = new LandingWebFragment();
        Bundle args = new Bundle();
        args.putString(LandingWebActivity.LANDING_URL, url);
        webFragment.setArguments(args);

        return webFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance. A
        // fragment made any other way throws here.
        this.landingUrl = getArguments().getString(LandingWebActivity.LANDING_URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_landing_web, container, false);
    }

    @Override
    public void startActivity(Intent intent) {

        // Only ACTION_SEARCH intents close the host activity; every other intent is started
        // normally.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        loadMenu(view);
        TextView titleView = view.findViewById(R.id.header_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.footer_menu_home);

        WebView webView = view.findViewById(R.id.wvHtmlArrepentimiento);
        WebSettings webSettings = webView.getSettings();
        // The page's scripts run because JavaScript is enabled.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode loads the page zoomed out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(webView, url);
                // The WebView returns to the top-left after every finished page load.
                view.scrollTo(0, 0);
            }
            @Override
            public void onReceivedError(WebView webView, int resId, String description, String failingUrl) {

                Toast.makeText(getMyActivity(), description, Toast.LENGTH_SHORT).show();

            }
        });

        // The URL loads as soon as the view exists; the onPageFinished and onReceivedError
        // callbacks above react to its outcome.
        webView.loadUrl(landingUrl);


    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
