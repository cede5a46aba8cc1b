/*
 * Hosts a CategoryTreeFragment for one category chosen from a categories response passed in the
 * intent. onCreate reads the response and the selected index, which defaults to 0, before calling
 * super.onCreate, so both are set before getFragment is used. Going back opens HomeActivity and
 * finishes this activity.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.model.home.GetCategoriasResponse;

public class CategoryTreeActivity extends BaseFlowActivity {

    public static final String CATEGORIAS_RESPONSE = "categorias_response";
    public static final String CATEGORY_SELECTED = "category_selected";

    private GetCategoriasResponse response;
    private Integer categorySelected;

    @Override
    protected Fragment getFragment() {
        return CategoryTreeFragment.newInstance(response, categorySelected);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(CategoryTreeActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        response = (GetCategoriasResponse) getIntent().getSerializableExtra(CATEGORIAS_RESPONSE);
        categorySelected = getIntent().getIntExtra(CATEGORY_SELECTED, 0);

        super.onCreate(savedInstanceState);
    }
}
