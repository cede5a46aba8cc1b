package com.galvedex.cotodigital.jobs;

import static com.galvedex.cotodigital.jobs.BrowseCategoriesJobTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import backendstub.BackendStub;
import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchActivity;
import com.galvedex.cotodigital.ui.SearchFilterActivity;
import com.galvedex.cotodigital.ui.SearchFilterHeaderActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.galvedex.cotodigital.ui.SplashActivity;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

/** Toolbar search → results → filter and sort → product; a search with no match. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends AppTestBase {

    /**
     * Types the words in the home's toolbar search box and submits them. Robolectric's SearchManager
     * knows no searchable activities, so the searchable info the system reads from the manifest's
     * meta-data (res/xml/searchable) is built here as the system would.
     */
    private SearchResultsActivity buscar(String texto) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = TestHost.follow(HomeActivity.class);
        TestHost.waitFor("the toolbar menu", () -> home.getSearchView() != null);
        home.findViewById(R.id.myTitle).performClick();
        SearchView searchView = home.getSearchView();
        XmlResourceParser xml = home.getResources().getXml(R.xml.searchable);
        // Moves to the first start tag, the searchable root, whose attributes the AttributeSet
        // then reads.
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        // This constructor is not public, hence the reflection.
        Constructor<SearchableInfo> c = SearchableInfo.class.getDeclaredConstructor(Context.class, AttributeSet.class, ComponentName.class);
        c.setAccessible(true);
        // The component set here is where the submitted search goes: the results screen.
        searchView.setSearchableInfo(c.newInstance(home, Xml.asAttributeSet(xml), new ComponentName(home, SearchResultsActivity.class)));

        EditText input = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        input.setText(texto);
        // IME_ACTION_SEARCH submits as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return TestHost.follow(SearchResultsActivity.class);
    }

    private static RecyclerView lista(SearchResultsActivity results, int requests, BackendStub backend) {
        // Waits for an exact request count, so each call confirms one more search, not just any
        // search.
        TestHost.waitFor("the search answer", () -> backend.requests("searchws/search/200").size() == requests);
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        TestHost.waitFor("the results list", () -> rows.getAdapter() != null);
        return rows;
    }

    /** The row (a direct child of a list) whose text contains the given text. */
    private static View fila(ViewGroup list, String texto) {
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHost.text(list.getChildAt(i)).contains(texto)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + texto + " in " + TestHost.text(list));
    }

    @Test
    public void searchFilterSortAndOpenProduct() throws Exception {
        SearchResultsActivity results = buscar("lacteos");
        RecyclerView rows = lista(results, 1, backend);
        assertEquals("lacteos", backend.requests("searchws/search/200").get(0).param("textinput"));
        // The rows keep the order the server sent.
        assertEquals(Arrays.asList("Queso cremoso", "Leche entera 1 L", "Leche descremada 1 L", "Queso rallado 150 g"), names(rows));

        // Filter: sold by unit.
        results.findViewById(R.id.header_search_filter).performClick();
        SearchFilterHeaderActivity grupos = TestHost.follow(SearchFilterHeaderActivity.class);
        RecyclerView listaGrupos = grupos.findViewById(R.id.recycler_view);
        TestHost.waitFor("the filter groups", () -> listaGrupos.getChildCount() > 0);
        fila(listaGrupos, "Unidad de venta").performClick();
        SearchFilterActivity opciones = TestHost.follow(SearchFilterActivity.class);
        // Turning the device re-creates the screen with its title bar.
        assertNotNull(Robolectric.buildActivity(SearchFilterActivity.class, opciones.getIntent()).setup().recreate().get()
                .getSupportActionBar().getCustomView());
        ViewGroup listaOpciones = opciones.findViewById(R.id.search_filter_listview);
        TestHost.waitFor("the group's options", () -> listaOpciones.getChildCount() > 0);
        // The click goes to the container inside the row, not to the row itself.
        fila(listaOpciones, "Por unidad").findViewById(R.id.search_filter_list_item_container).performClick();

        results = TestHost.follow(SearchResultsActivity.class);
        rows = lista(results, 2, backend);
        // The second search carries the chosen filter.
        assertEquals("/_/N-unidad", backend.requests("searchws/search/200").get(1).param("filter"));
        assertEquals(Arrays.asList("Leche entera 1 L", "Leche descremada 1 L", "Queso rallado 150 g"), names(rows));

        // Sort: highest price first.
        results.findViewById(R.id.order_by_container).performClick();
        TestHost.waitFor("the order dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog orden = ShadowDialog.getLatestDialog();
        RadioGroup opcionesOrden = orden.findViewById(R.id.fragment_order_by_radio_group);
        ((RadioButton) opcionesOrden.findViewWithTag("priceDesc")).performClick();
        orden.findViewById(R.id.filter_apply).performClick();
        RecyclerView ordenadas = lista(results, 3, backend);
        assertEquals("priceDesc", backend.requests("searchws/search/200").get(2).param("order"));
        // Sorting keeps the filter from the previous search.
        assertEquals("/_/N-unidad", backend.requests("searchws/search/200").get(2).param("filter"));
        // The request count can match before the list shows the new order.
        TestHost.waitFor("the sorted list", () -> names(ordenadas).get(0).equals("Queso rallado 150 g"));
        assertEquals(Arrays.asList("Queso rallado 150 g", "Leche descremada 1 L", "Leche entera 1 L"), names(ordenadas));

        // A row opens its product.
        TestHost.waitFor("the rows on screen", () -> ordenadas.getChildCount() > 0);
        // After the sort, the first row is the highest-priced product.
        ordenadas.getChildAt(0).findViewById(R.id.card_view_row).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("prod00001008", next.getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));
    }

    /** The other way in: the bottom bar's "Buscar" opens the search screen. */
    @Test
    public void searchWithNoMatchShowsEmptyResult() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The other way in: the bottom bar's "Buscar".
        TestHost.follow(HomeActivity.class).findViewById(R.id.tvMenuBuscar).performClick();
        SearchActivity search = TestHost.follow(SearchActivity.class);
        EditText input = search.findViewById(R.id.header_search_input);
        input.setText("caviar");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResultsActivity results = TestHost.follow(SearchResultsActivity.class);
        // Waited on even for an empty result, so the search is known to have answered.
        RecyclerView rows = lista(results, 1, backend);
        assertEquals("caviar", backend.requests("searchws/search/200").get(0).param("textinput"));
        TestHost.waitFor("the empty result", () -> results.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(TestHost.text(results.getWindow().getDecorView()).contains(results.getString(R.string.search_no_results)));
    }
}
