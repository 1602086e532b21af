/*
 * Drives the group-tour list reached from tile 8: the category tabs, paging within a tab, the
 * details screen and its shop call button, and recovery from failed loads. The list activity is
 * kept in a field so that the tab helper can act on whichever list screen was opened last.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.EroupDeailsActivity;
import com.melvozo.mall.activity.EroupListActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class EroupTest extends ScreenSteps {

    /**
     * Holds the screen opened last; openList and the restarted list in the failure test both set
     * it before tapTab uses it.
     */
    private EroupListActivity list;

    /**
     * Opens the list from its home tile, stores the activity for tapTab and returns its
     * pull-to-refresh list.
     */
    private PullToRefreshListView openList() {
        list = openTile(R.id.home_page_im_8, EroupListActivity.class);
        return (PullToRefreshListView) list.findViewById(R.id.eroup_list);
    }

    /**
     * Taps the tab at this index in the category strip, then waits for the filtered reply.
     */
    private void tapTab(int index) {
        ((LinearLayout) list.findViewById(R.id.erouplist_cate_layout)).getChildAt(index).performClick();
        settle();
    }

    @Test
    public void tileTabDetailsAndShop() {
        PullToRefreshListView lv = openList();
        // Without a tab chosen one tour shows; tab 3 holds two.
        assertEquals(1, rows(lv));
        tapTab(3);
        assertEquals(2, rows(lv));
        tapRow(lv, 1);
        EroupDeailsActivity details = open(nextStarted(list), EroupDeailsActivity.class);
        assertEquals("古镇一日游", ((TextView) details.findViewById(R.id.eroup_details_name_tv)).getText().toString());
        assertEquals("价格:199.0", ((TextView) details.findViewById(R.id.eroup_details_price_tv)).getText().toString());

        details.findViewById(R.id.eroup_details_shop_btn).performClick();
        Intent call = nextStarted(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-80000007", call.getData().toString());
    }

    @Test
    public void pullUpAddsTheTabsNextPage() throws Exception {
        // One row per page, so the two tours in tab 3 take two pages.
        pageSize(1);
        PullToRefreshListView lv = openList();
        tapTab(3);
        assertEquals(1, rows(lv));
        pull(lv, false);
        assertEquals(2, rows(lv));
        // A third pull-up finds no further page, and the list keeps its two rows.
        pull(lv, false);
        assertEquals(2, rows(lv));
    }

    /** On a narrow screen a tab that fits on screen leaves the strip where it is. */
    @Test
    @Config(qualifiers = "w240dp")
    public void tabOnScreenDoesNotScrollTheStrip() {
        openList();
        tapTab(1);
        // On a 240dp-wide screen tab 1 fits, so the strip does not scroll.
        assertEquals(0, ((HorizontalScrollView) list.findViewById(R.id.horiScroll)).getScrollX());
    }

    /** A failed pull-up ends its refresh and the next one asks for that page again; after a failed first load too. */
    @Test
    public void failedLoadsEndTheirRefreshAndAreAskedAgain() throws Exception {
        pageSize(1);
        PullToRefreshListView lv = openList();
        tapTab(3);
        offline();
        pullUp(lv);
        assertFalse(loadingMore(lv));
        online();
        pullUp(lv);
        assertEquals(2, rows(lv));

        offline();
        list = start(EroupListActivity.class, null);
        // The list is restarted while offline and tab 3 is tapped, so both the first load and the
        // tab's load fail.
        lv = (PullToRefreshListView) list.findViewById(R.id.eroup_list);
        tapTab(3);
        online();
        pullUp(lv);
        // Once back online, one pull-up fills the tab with a single row, the size of one page.
        assertEquals(1, rows(lv));
    }
}
