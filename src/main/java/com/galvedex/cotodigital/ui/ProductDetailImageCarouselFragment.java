/*
 * Holds a list of image strings for a carousel layout. newInstance stores the list in the fragment
 * arguments under the activity's IMAGE_LIST_EXTRA key, and onCreate reads it back into imageList.
 * The view is the carousel_view layout.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvedex.cotodigital.R;

import java.util.ArrayList;

public class ProductDetailImageCarouselFragment extends BaseFragment {
    private ArrayList<String> imageList;


    public static ProductDetailImageCarouselFragment newInstance(ArrayList<String> imageList) {

        ProductDetailImageCarouselFragment fragment = new ProductDetailImageCarouselFragment();
        Bundle args = new Bundle();
        // ArrayList is Serializable, so the list survives in the arguments when the fragment is
        // recreated. A null list is stored and read back as null.
        args.putSerializable(ProductDetailImageCarouselActivity.IMAGE_LIST_EXTRA, imageList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on newInstance being the only way the arguments are filled.
        this.imageList = (ArrayList<String>) getArguments().getSerializable(ProductDetailImageCarouselActivity.IMAGE_LIST_EXTRA);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.carousel_view, null, false);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }
}
