/*
 * Shows a fixed coupons web page in a WebView, under a back button. JavaScript, a wide viewport
 * and overview mode are enabled. Each finished page load scrolls back to the top, and load errors
 * appear as a short toast with the WebView's description.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;

public class LandingCuponesFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private View emptyView;

    public LandingCuponesFragment() {
        // Required empty public constructor
    }


    public static LandingCuponesFragment newInstance() {

        Bundle args = new Bundle();

        LandingCuponesFragment fragment = new LandingCuponesFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_landing_cupones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the back button; the layout's other header parts are left unchanged.
        loadBackButton(view);
        WebView webView= (WebView)view.findViewById(R.id.wbLanding);
        WebSettings settings =webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // A wide viewport plus overview mode zooms out so the page first shows at screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(webView, url);
                // Scrolls to the top after every finished load, including links followed inside
                // the WebView.
                view.scrollTo(0,0);

            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // The toast shows the error description supplied by the WebView.
                Toast.makeText(getMyActivity(), description, Toast.LENGTH_SHORT).show();
            }
        });

        String url = "https://shop.example/sitios/cupones";
        // Loading starts only after the client is set, so the first page already uses these
        // callbacks.
        webView.loadUrl(url);
    }


    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }



}
