package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.CategoryPerLevelData;

/**
 * Hosts the category levels. The fragment moves down the levels in place, so back moves up one
 * level before leaving. The level shown is queued as a CategoryPerLevelData when another screen
 * opens, and taken back from the queue when this screen is created again without a level.
 */
public class CategoryPerLevelActivity extends BaseFlowActivity {

    /**
     * Set while leaving by back, so starting the back intent does not queue the current level.
     */
    private Boolean isBackPressed = false;
    private String categoryFirstLevelId;
    private String categorySecondLevelId;
    private String categoryLevel;
    private String categoryFirstLevelName;
    private String categorySecondLevelName;
    /**
     * Compared with "true". When the screen was opened from home, back at the first level leaves
     * the screen instead of showing the top list.
     */
    private String comesFromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the fragment from these fields. A start that
        // names no level (the way back, the bottom menu) takes the queued level.
        if (!getIntent().hasExtra("category_level")
                && ActivitiesDataQueue.getInstance().obtenerUltimoActivity() instanceof CategoryPerLevelData) {
            CategoryPerLevelData data = (CategoryPerLevelData) ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
            categoryFirstLevelId = data.getCategoryFirstLevelId();
            categorySecondLevelId = data.getCategorySecondLevelId();
            categoryLevel = data.getCategoryLevel();
            categoryFirstLevelName = data.getCategoryFirstLevelName();
            categorySecondLevelName = data.getCategorySecondLevelName();
            comesFromHome = data.getComesFromHome();
            // The entry is taken off the queue once read, so a later start without a level cannot
            // reuse it.
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        } else {
            // Extras that are missing give null fields.
            categoryFirstLevelId = getIntent().getStringExtra("category_first_level_id");
            categorySecondLevelId = getIntent().getStringExtra("category_second_level_id");
            categoryLevel = getIntent().getStringExtra("category_level");
            categoryFirstLevelName = getIntent().getStringExtra("category_first_level_name");
            categorySecondLevelName = getIntent().getStringExtra("category_second_level_name");
            comesFromHome = getIntent().getStringExtra("comes_from_home");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Categorias));
        fragment = CategoryPerLevelFragment.newInstance(categoryFirstLevelId, categorySecondLevelId, categoryLevel,
                categoryFirstLevelName, categorySecondLevelName, comesFromHome);
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CategoryPerLevelFragment levels = (CategoryPerLevelFragment) fragment;
        // From the second level back to the first: only the second-level id and name are cleared,
        // and the level becomes "1".
        if (levels.categorySecondLevelId != null) {
            levels.categorySecondLevelId = null;
            levels.categorySecondLevelName = null;
            levels.categoryLevel = "1";
            levels.llenarCategorias();
        } else if (levels.categoryFirstLevelId != null && !"true".equals(levels.comesFromHome)) {
            levels.categoryFirstLevelId = null;
            levels.categoryFirstLevelName = null;
            levels.categoryLevel = null;
            levels.llenarCategorias();
        } else {
            // At the top list, or at the first level when opened from home, back leaves the
            // screen.
            isBackPressed = true;
            startActivity(getBackIntent());
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The fragment's fields are queued, not the ones read in onCreate. That way a level
        // reached by moving in place is the one that comes back.
        if (!isBackPressed) {
            CategoryPerLevelFragment levels = (CategoryPerLevelFragment) fragment;
            ActivitiesDataQueue.getInstance().agregarActivity(new CategoryPerLevelData(levels.categoryFirstLevelId,
                    levels.categorySecondLevelId, levels.categoryLevel, levels.categoryFirstLevelName,
                    levels.categorySecondLevelName, levels.comesFromHome));
        }
        super.startActivity(intent);
    }
}
