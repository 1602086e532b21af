/*
 * Checks that the group-buy list loads its four seeded entries and that every pull-up past the
 * only page leaves the loading state without adding rows. Tapping a row passes the chosen GroupBuy
 * to the details screen as a serializable extra.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.GroupBuyDetailsActivity;
import com.melvozo.mall.activity.GroupBuyListActivity;
import com.melvozo.mall.entity.GroupBuy;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class GroupBuyListTest extends ScreenSteps {

    @Test
    public void listsGroupBuysEndsEachPullUpAndOpensDetails() {
        GroupBuyListActivity screen = start(GroupBuyListActivity.class, null);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.groupbuy_list);
        assertEquals(4, rows(list));
        assertEquals("KTV欢唱团购", rowText(list, 1, R.id.groupby_title_tv));

        // The seed's 4 group buys fill page 1 of 20: the pages pulled up are past pageTotal.
        pullUp(list);
        assertFalse(loadingMore(list));
        // A second pull-up right after the first shows that an ended refresh can be started again
        // and ends again.
        pullUp(list);
        assertFalse(loadingMore(list));
        assertEquals(4, rows(list));

        // Row 1 is the title checked above, so the extra should carry the group buy with id 2.
        tapRow(list, 1);
        Intent details = nextStarted(screen);
        assertEquals(GroupBuyDetailsActivity.class.getName(), details.getComponent().getClassName());
        GroupBuy buy = (GroupBuy) details.getSerializableExtra("com.melvozo.mall.intent.extra.GROUPBUY");
        assertEquals(2, buy.getId());
    }
}
