/*
 * Checks the trade list opened from the third home tile and its details screen, driving
 * PullToRefreshListView paging and the type Spinner through the ScreenSteps helpers. pageSize(1)
 * makes each request return one row, so every pull shows as a single added or replaced row.
 * Choosing a spinner type reloads the list for that type, and pulling down returns the spinner to
 * position 0 with all types listed.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.ImageShowActivity;
import com.melvozo.mall.activity.MallDetailsActivity;
import com.melvozo.mall.activity.MallListActivity;
import com.melvozo.mall.entity.Mall;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Tile 3: trade infos by trade type, and one trade's list. */
public class MallTest extends ScreenSteps {

    @Test
    public void tileListsTradesByTypeAndDetailsShowTheTradeListWithPictures() {
        MallListActivity list = openTile(R.id.home_page_im_3, MallListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.mall_list);
        // All three trades from the server's first page, in server order.
        assertEquals(Arrays.asList("品牌鞋履折扣季", "春季服装特卖会", "家居建材博览会"), names(rows, R.id.mall_item_name_tv));
        Spinner types = (Spinner) list.findViewById(R.id.mall_list_type_spinner);
        // Each spinner entry is a Mall whose name is the trade type; index 2 is the type of the
        // third trade.
        assertEquals("家居建材", ((Mall) types.getAdapter().getItem(2)).getMallName());
        types.setSelection(2);
        settle();
        assertEquals(Arrays.asList("家居建材博览会"), names(rows, R.id.mall_item_name_tv));

        // The one remaining row is tapped, and its details screen is built from the intent that
        // started.
        tapRow(rows, 0);
        MallDetailsActivity details = open(nextStarted(list), MallDetailsActivity.class);
        assertEquals("家居建材博览会", ((TextView) details.findViewById(R.id.mall_details_title_tv)).getText().toString());
        assertEquals("滨江会展中心", ((TextView) details.findViewById(R.id.mall_details_addr_tv)).getText().toString());
        assertEquals("家居建材", ((TextView) details.findViewById(R.id.mall_item_type_name_tv)).getText().toString());
        PullToRefreshListView items = (PullToRefreshListView) details.findViewById(R.id.mall_info_list);
        // The details list holds the two entries belonging to this trade.
        assertEquals(Arrays.asList("美家瓷砖", "好居定制"), names(items, R.id.mall_item_name_tv));

        ListView lv = items.getRefreshableView();
        // Tapping a row's picture opens ImageShowActivity with that picture's URL in the
        // "image_url" extra.
        lv.getChildAt(1).findViewById(R.id.mall_item_im).performClick();
        Intent show = nextStarted(details);
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(show.getStringExtra("image_url").endsWith("/img/tradelist-5.png"));
    }

    @Test
    public void aTypeChosenAfterPagingStartsFromPageOneAndPullDownShowsAllAgain() throws Exception {
        pageSize(1);
        MallListActivity list = openTile(R.id.home_page_im_3, MallListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.mall_list);
        // With one row per page, a pull up (false) appends page 2, which gives two rows.
        pull(rows, false);
        assertEquals(Arrays.asList("品牌鞋履折扣季", "春季服装特卖会"), names(rows, R.id.mall_item_name_tv));

        Spinner types = (Spinner) list.findViewById(R.id.mall_list_type_spinner);
        // Choosing a type replaces the paged rows instead of appending to them, so the page count
        // starts again from one.
        types.setSelection(2);
        settle();
        assertEquals(Arrays.asList("家居建材博览会"), names(rows, R.id.mall_item_name_tv));

        // A pull down sets the spinner back to position 0 and reloads the first page of all types,
        // so only the first trade shows.
        pull(rows, true);
        assertEquals(0, types.getSelectedItemPosition());
        assertEquals(Arrays.asList("品牌鞋履折扣季"), names(rows, R.id.mall_item_name_tv));
    }

    @Test
    public void pullUpsAfterFailuresShowEachNextPageOnce() throws Exception {
        pageSize(1);
        offline();
        // Opened offline, so the first load fails; it goes back online before any pull.
        MallListActivity list = openTile(R.id.home_page_im_3, MallListActivity.class);
        online();
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.mall_list);
        pullUp(rows);
        assertEquals(Arrays.asList("春季服装特卖会"), names(rows, R.id.mall_item_name_tv));
        offline();
        // A pull-up that fails must not leave the list stuck in its loading-more state.
        pullUp(rows);
        assertFalse(loadingMore(rows));
        online();
        // The next pull-up online appends the following trade once, without repeating the row
        // already shown.
        pullUp(rows);
        assertEquals(Arrays.asList("春季服装特卖会", "家居建材博览会"), names(rows, R.id.mall_item_name_tv));
    }

    @Test
    public void pullUpBringsTheNextPageOfTheChosenType() throws Exception {
        pageSize(1);
        MallListActivity list = openTile(R.id.home_page_im_3, MallListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.mall_list);
        Spinner types = (Spinner) list.findViewById(R.id.mall_list_type_spinner);
        types.setSelection(1);
        settle();
        // Pull-up keeps type 1 selected and appends that type's next page.
        pullUp(rows);
        assertEquals(1, types.getSelectedItemPosition());
        assertEquals(Arrays.asList("品牌鞋履折扣季", "春季服装特卖会"), names(rows, R.id.mall_item_name_tv));
    }
}
