/*
 * Full-screen host for a product's image and video carousel. It reads the media list and the
 * starting index from its launching Intent and hands both to ProductMediaFragment. Screen
 * transitions are suppressed, and back finishes the screen directly. The cart menu action replaces
 * this screen with CartActivity.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;

public class ProductMediaActivity extends BaseFlowActivity {
    public String searchText;
    /**
     * Intent extra keys. They are static but not final, so any code can reassign them.
     */
    public static String PRODUCT_IMAGES_VIDEOS = "product_images_videos";
    public static String CAROUSEL_INDEX = "carouselIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // -1 is the default when no index extra was sent, and the fragment reads -1 as "stay on
        // the first page".
        return ProductMediaFragment.newInstance(getIntent().getParcelableArrayListExtra(PRODUCT_IMAGES_VIDEOS), getIntent().getIntExtra(CAROUSEL_INDEX, -1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero enter and exit animations make the screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by finishing, so the base class never sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            // Finishes this screen before opening the cart with FLAG_ACTIVITY_NO_ANIMATION, so it
            // is not left behind the cart.
            finish();
            Intent intentCart = new Intent(getBaseContext(), CartActivity.class);
            intentCart.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentCart);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
