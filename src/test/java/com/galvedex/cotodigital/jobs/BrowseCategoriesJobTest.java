package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.CategoryPerLevelActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.galvedex.cotodigital.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's bottom bar → categories → a second-level leaf → that category's products. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCategoriesJobTest extends AppTestBase {

    /** The text of each row of a list, as its adapter draws it. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh row for every item, so rows not yet on
            // screen are read too.
            rows.add(TestHost.text(list.getAdapter().getView(i, null, list)).trim());
        }
        return rows;
    }

    static void tap(ListView list, String row) {
        int i = rows(list).indexOf(row);
        // On failure the message lists every row, so a renamed category shows up at once.
        assertTrue(row + " in " + rows(list), i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** The product names of a results list, every row bound as the list binds it when scrolled to. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> names(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every item is bound into a throwaway holder, so products below the fold are
            // included.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.search_result_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void browseToLeafListsItsProducts() {
        // The app is started from the splash screen, which hands over to home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = TestHost.follow(HomeActivity.class);
        home.findViewById(R.id.tvMenuCategorias).performClick();

        CategoryPerLevelActivity categories = TestHost.follow(CategoryPerLevelActivity.class);
        ListView list = categories.findViewById(R.id.listview);
        // The adapter is set only once the categories have loaded.
        TestHost.waitFor("the top categories", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Almacén", "Lácteos", "Frescos", "Bebidas"), rows(list));
        tap(list, "Lácteos");
        assertEquals(Arrays.asList("Mostrar Todos", "Leches", "Quesos"), rows(list));
        tap(list, "Quesos");

        SearchResultsActivity results = TestHost.follow(SearchResultsActivity.class);
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        TestHost.waitFor("the category's products", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        // The search goes to branch 200 and filters by the chosen leaf category.
        assertEquals("/_/N-cat0202", backend.requests("searchws/search/200").get(0).param("filter"));
        assertEquals(Arrays.asList("Queso cremoso", "Queso rallado 150 g"), names(rows));
        assertTrue(TestHost.text(results.getWindow().getDecorView()).contains("Quesos"));
    }
}
