/*
 * Hosts a web view fragment whose title and URL come from the launching intent, and records
 * whether the app went to the background. Each startActivity(Intent) call finishes this screen and
 * marks the change as intentional, so onStop does not flag background, and onResume clears that
 * flag. Back leads to My Account for the coupons notification title and to Home otherwise.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class WebViewActivity extends BaseFlowActivity {

    private String webviewTitle;
    private String webviewUrl;
    private Boolean isChangingActivity = false;
    private boolean isPopUp = false;

    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_URL = "webview_url";

    @Override
    public void startActivity(Intent intent) {
        finish();
        super.startActivity(intent);
        // Set after the switch so the onStop that follows finishing does not record the app as
        // backgrounded.
        isChangingActivity = true;
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!isChangingActivity)
            SessionHelper.storeIsBackground(this, true);
    }

    @Override
    protected Fragment getFragment() {
        return WebViewFragment.newInstance(webviewTitle, webviewUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);

        // The title is compared with the coupons notification string; a null title or any other
        // title keeps Home as the destination.
        if (webviewTitle != null && webviewTitle.equals(getString(R.string.notification_cupons)))
            intent = new Intent(this, MyAccountActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getFragment reads these two fields, so they are filled before super.onCreate runs.
        webviewTitle = getIntent().getStringExtra(WEBVIEW_TITLE);
        webviewUrl = getIntent().getStringExtra(WEBVIEW_URL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionHelper.storeIsBackground(this, false);
        overridePendingTransition(0, 0);
    }
}
