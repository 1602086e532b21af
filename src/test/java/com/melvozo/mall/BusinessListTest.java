/*
 * Checks the merchant list: merchants of one type ordered nearest first for the given coordinates,
 * paging by pull-up, a search that restarts paging, opening a merchant's details, and a pull-up
 * that fails while offline. Page size is changed through reflection so that a second page exists
 * for a one-result search.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.BusinessListActivity;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class BusinessListTest extends ScreenSteps {

    @Test
    public void listsMerchantsOfTheTypeNearestFirstPagesSearchesAndOpensDetails() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 11);
        extras.putDouble("lat", 30.04);
        extras.putDouble("log", 120.06);
        BusinessListActivity screen = start(BusinessListActivity.class, extras);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.business_list);
        // Three merchants of type 11 exist; the first and third names show the distance order from
        // the given point.
        assertEquals(3, rows(list));
        assertEquals("阳光口腔", rowText(list, 0, R.id.business_list_name_tv));
        assertEquals("康健医院", rowText(list, 2, R.id.business_list_name_tv));

        // Page 2 (of 20 a page) is past the last: nothing is added and the pull-up ends.
        pullUp(list);
        // A pull-up that gets no further rows must still end its refresh, or the list would stay
        // locked in the refreshing state.
        assertFalse(loadingMore(list));
        assertEquals(3, rows(list));

        // A search after a pull-up starts again from the first page, and its next page is of
        // the search too (one merchant a page from here).
        Field size = BusinessListActivity.class.getDeclaredField("PAGESIZE");
        size.setAccessible(true);
        // The field is set on this screen instance, so only this screen pages one merchant at a
        // time.
        size.setInt(screen, 1);
        ((EditText) screen.findViewById(R.id.search_box_ev)).setText("诊所");
        screen.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals(1, rows(list));
        pullUp(list);
        // The search matches one merchant. With one merchant a page, a next page drawn from the
        // unfiltered list would have added a row, so an unchanged count shows that paging stayed
        // within the search.
        assertEquals(1, rows(list));

        tapRow(list, 0);
        Intent details = nextStarted(screen);
        assertEquals(BusinessDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's merchant is passed as a serializable extra, and its name must match the
        // single search result.
        Business shown = (Business) details.getSerializableExtra("com.melvozo.mall.intent.extra.BUSINESS");
        assertEquals("仁心诊所", shown.getBusinessName());

    }

    /** A pull-up that gets no reply ends its refresh. */
    @Test
    public void failedPullUpEndsItsRefresh() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 11);
        PullToRefreshListView list = (PullToRefreshListView) start(BusinessListActivity.class, extras)
                .findViewById(R.id.business_list);
        // After going offline, the pull-up's request gets no reply; the test then checks that the
        // refresh ended and the loaded rows were kept.
        offline();
        pullUp(list);
        assertFalse(loadingMore(list));
        assertEquals(3, rows(list));
    }
}
