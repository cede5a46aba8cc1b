/*
 * Opens a carousel screen whose fragment receives the string list passed under IMAGE_LIST_EXTRA in
 * the launching intent.
 */
package com.galvedex.cotodigital.ui;

import androidx.fragment.app.Fragment;

public class ProductDetailImageCarouselActivity extends BaseActivity {

    public static final String IMAGE_LIST_EXTRA = "image_list_extra";


    @Override
    protected Fragment getFragment() {
        return ProductDetailImageCarouselFragment.newInstance(getIntent().getStringArrayListExtra(IMAGE_LIST_EXTRA));
    }
}
