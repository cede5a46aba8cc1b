/*
 * Hosts SearchFilterFragment for a search or category listing. The filter list, order, search
 * text, category titles, category name and view mode are copied from the launching Intent and
 * passed to the fragment. The screen finishes itself whenever it starts another activity or back
 * is pressed, so it never stays in the back stack. Order and the category titles can be replaced
 * later through the public accessors.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.Filtro;

import java.util.ArrayList;

public class SearchFilterActivity extends BaseFlowActivity {
    /**
     * Intent extra keys. They are static but not final, so any code can reassign them.
     */
    public static String FILTROS = "filtros";
    public static String ORDER = "order";
    public static String SEARCH_TEXT= "search_text";
    public static String FILTRO= "filtro";
    public static String ES_CATEGORIA= "es_categoria";
    public static String CATEGORIA_TITLE= "category_title";
    public static String CATEGORIA_SUBTITLE= "category_subtitle";
    public static String NOMBRE_CAT = "nombre_cat";
    public static String VISTA = "vista";

    ArrayList<Filtro> filtros;
    String order;
    String searchText;
    String filtro;
    Boolean esCategoria;
    String categoryTitle;
    String categorySubtitle;
    String nombreCat;
    String vista;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read before super.onCreate. Missing strings and a missing list stay null,
        // and esCategoria defaults to false.
        filtros = getIntent().getParcelableArrayListExtra(FILTROS);
        searchText = getIntent().getStringExtra(SEARCH_TEXT);
        filtro = getIntent().getStringExtra(FILTRO);
        esCategoria = getIntent().getBooleanExtra(ES_CATEGORIA, false);
        categoryTitle = getIntent().getStringExtra(CATEGORIA_TITLE);
        categorySubtitle = getIntent().getStringExtra(CATEGORIA_SUBTITLE);
        order = getIntent().getStringExtra(ORDER);
        vista = getIntent().getStringExtra(VISTA);
        nombreCat = getIntent().getStringExtra(NOMBRE_CAT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.search_filter));
        // Titles in this screen are set to ignore taps.
        disableTitleTouch();
        // Arguments are positional and must follow the order of SearchFilterFragment.newInstance's
        // parameters.
        return SearchFilterFragment.newInstance(filtros, searchText, esCategoria, categoryTitle, categorySubtitle, order, nombreCat, vista);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_filtros;
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, without running the base class's back handling.
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from here finishes this screen first. The cart action therefore calls
        // finish() once itself and again through this override.
        finish();
        super.startActivity(intent);
    }

    /**
     * These start as the Intent values and can be replaced with the setters below.
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCategorySubtitle() {
        return categorySubtitle;
    }

    public void setCategorySubtitle(String categorySubtitle) {
        this.categorySubtitle = categorySubtitle;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            // Finishes, then opens the cart with FLAG_ACTIVITY_NO_ANIMATION through the finishing
            // startActivity override above.
            finish();
            Intent intentCart = new Intent(getBaseContext(), CartActivity.class);
            intentCart.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentCart);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }
}
