/*
 * Checks the category screen against the test data. The menu lists two top categories, and picking
 * one rebuilds the grid. A grid cell starts the product search with its sub-category's name as the
 * keyword, and the search action opens search input. The grid is a ListView, so its rows must be
 * measured and laid out before a cell can be clicked.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category tab: the menu of top categories, the grid of the chosen one, a grid entry opens its
 * products, the search button the search page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class CategoryScreenTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        // Resets the stored users so that the screen loads its data the same way in every run.
        resetUsers(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aChosenCategoryOpensItsProducts() throws Exception {
        final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        final ListView menu = (ListView) activity.findViewById(R.id.category_menu_list);
        final ListView grid = (ListView) activity.findViewById(R.id.category_sub_list);
        // Waits for the menu to load; at that point the first category's grid is already shown.
        waitFor(() -> menu.getAdapter().getCount() == 2);

        // 服饰: 女装 (连衣裙), 男装 (T恤), 鞋靴 (运动鞋): a title row and one grid row each.
        assertEquals(6, grid.getAdapter().getCount());
        // Taps the second menu row; performItemClick calls the list's listener without the row
        // having to be laid out.
        menu.performItemClick(null, 1, 1);
        // 生活: 食品 (零食), 数码 (耳机).
        assertEquals(4, grid.getAdapter().getCount());

        // A ListView creates its child rows only during layout; without this, getChildAt(1)
        // returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Child 1 is the first grid row under the 食品 title, and its left cell is 零食.
        grid.getChildAt(1).findViewById(R.id.item_category_container_left).performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchProductResultActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("零食", products.getStringExtra("keyword"));
        // a second tap passes on its keyword once, as the first did
        String refer = products.getStringExtra("refer");
        grid.getChildAt(1).findViewById(R.id.item_category_container_left).performClick();
        assertEquals(refer, shadowOf(activity).getNextStartedActivity().getStringExtra("refer"));
        // With a limit of -1, split keeps trailing empty parts, so the number of parts minus one
        // is the number of matches. A refer holding "keyword=" once splits into two parts, which
        // gives 1.
        assertEquals(1, refer.split("keyword=", -1).length - 1);

        // The handler is called directly, with null as its argument.
        activity.onMenuItemSearchPressed(null);
        assertEquals(SearchInputActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
