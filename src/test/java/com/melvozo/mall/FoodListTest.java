/*
 * Drives the food list screen, opened with a type extra of 1, through its first load, a pull-up
 * past the last page, a search, a tap on a row and a search sent while a pull-up is still loading.
 * The second test goes offline before pulling up and checks that the list leaves its loading state
 * and keeps its rows. Both tests use the inherited start, pullUp, settle and offline steps, and
 * read the list only after those steps return.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.FoodListActivity;
import com.melvozo.mall.activity.ProductDetailsActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class FoodListTest extends ScreenSteps {

    @Test
    public void listsProductsOfTheTypePagesSearchesAndOpensDetails() {
        Bundle extras = new Bundle();
        // The type extra picks the category whose three products the row counts below rely on.
        extras.putInt("type", 1);
        FoodListActivity screen = start(FoodListActivity.class, extras);
        assertEquals(screen.getString(R.string.good_food_str), text(screen, R.id.main_title_center_tv));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.product_list);
        assertEquals(3, rows(list));

        // Category 1 has 3 products, one page of 20: page 2 is past the last and adds nothing.
        pullUp(list);
        assertFalse(loadingMore(list));
        assertEquals(3, rows(list));

        ((EditText) screen.findViewById(R.id.search_box_ev)).setText("香锅");
        screen.findViewById(R.id.search_box_btn).performClick();
        // The list is read only after settle(), so the result of the search click has been applied
        // when the row count is checked.
        settle();
        assertEquals(1, rows(list));
        assertEquals("麻辣香锅", rowText(list, 0, R.id.product_list_title_tv));

        // The search leaves one row, so row 0 is the match. The details intent carries its product
        // id 2 and the list's type 1. With the 0 defaults, a missing extra fails these asserts.
        tapRow(list, 0);
        Intent details = nextStarted(screen);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("product_id", 0));
        assertEquals(1, details.getIntExtra("product_type", 0));

        // A search tapped while a pull-up still loads asks for page 1 of the matches.
        drag(list, false);
        ((EditText) screen.findViewById(R.id.search_box_ev)).setText("牛奶");
        screen.findViewById(R.id.search_box_btn).performClick();
        settle();
        // toString() gives a bracketed list, so this checks that exactly one row is shown, with
        // nothing left over from the unfinished pull-up page.
        assertEquals("[进口牛奶整箱]", names(list, R.id.product_list_title_tv).toString());
    }

    /** A pull-up that gets no reply ends its refresh. */
    @Test
    public void failedPullUpEndsItsRefresh() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        PullToRefreshListView list = (PullToRefreshListView) start(FoodListActivity.class, extras)
                .findViewById(R.id.product_list);
        offline();
        pullUp(list);
        assertFalse(loadingMore(list));
        // Still three rows shows that the failed page neither cleared the list nor added to it.
        assertEquals(3, rows(list));
    }
}
