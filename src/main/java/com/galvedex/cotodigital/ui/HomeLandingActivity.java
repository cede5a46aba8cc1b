package com.galvedex.cotodigital.ui;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.home.LandingWebActivity;

/**
 * A landing page built like home (HomeLandingFragment), opened by a home banner that passes the
 * page in the extra "landing_url"; back and navigation behave as on the web landing screen.
 */
public class HomeLandingActivity extends LandingWebActivity {

    @Override
    protected Fragment getFragment() {
        // The title is the home footer label, as on home.
        setTitle(getString(R.string.footer_menu_home));
        // The page comes from the LANDING_URL extra; a start without it passes null to the
        // fragment.
        return HomeLandingFragment.newInstance(getIntent().getStringExtra(LANDING_URL));
    }
}
