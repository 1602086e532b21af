/*
 * Exercises the list reached from home tile 1: its rows and category tabs, paging and sort order,
 * a failed pull-up, tab scrolling on a narrow screen, and the details screen's pictures, merchant
 * grid and rating. Screens are opened from the intents the app itself sent, so open also checks
 * that each intent targets the expected screen. The tests run against one shared server, so a
 * rating given in one test is still there when another test sorts the list.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.GalleryActivity;
import com.melvozo.mall.activity.PlayingDetailsActivity;
import com.melvozo.mall.activity.PlayingListActivity;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Tile 1: the playing list and its details. */
public class PlayingTest extends ScreenSteps {

    @Test
    public void tileListsPlacesAndDetailsShowPicturesMerchantsAndTakeAMark() throws Exception {
        // At the default page size the first load brings all five places, in the order the server
        // returns them.
        PlayingListActivity list = openTile(R.id.home_page_im_1, PlayingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.playing_list);
        assertEquals(Arrays.asList("城市湿地公园", "欢乐KTV", "星光影城", "森林植物园", "湖滨公园"),
                names(rows, R.id.eating_list_item_tv));
        // The category tabs are the TextViews inside this layout; texts skips any other child.
        assertEquals(Arrays.asList("全部", "公园景点", "休闲娱乐"),
                texts((ViewGroup) list.findViewById(R.id.playing_list_cate_layout)));

        // The PullToRefreshListView overload adds one for the header, so index 4 is the fifth row,
        // 湖滨公园.
        tapRow(rows, 4);
        PlayingDetailsActivity details = open(nextStarted(list), PlayingDetailsActivity.class);
        assertEquals("湖滨公园", ((TextView) details.findViewById(R.id.playing_details_name_tv)).getText().toString());
        // The details screen shows the stored score of 5 as the bar's progress.
        assertEquals(5, ((RatingBar) details.findViewById(R.id.playing_details_rating)).getProgress());
        ViewGroup content = (ViewGroup) details.findViewById(R.id.playing_details_content_layout);
        assertEquals(Arrays.asList("公园免费开放。", "湖边有观景步道。"), texts(content));
        // Four children, two of which are the texts above; child 3 is the picture opened below.
        assertEquals(4, content.getChildCount());

        // Pictures load on the image loader's own threads, so the click waits until child 3 has a
        // drawable.
        await(() -> shown(content.getChildAt(3)));
        content.getChildAt(3).performClick();
        Intent gallery = nextStarted(details);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives both pictures and position 1, which marks child 3 as the second
        // picture.
        assertEquals(2, ((ArrayList<?>) gallery.getSerializableExtra("com.melvozo.mall.intent.extra.IMAGEOBJECT")).size());
        assertEquals(1, gallery.getIntExtra("position", -1));

        GridView merchants = (GridView) details.findViewById(R.id.playing_details_grid);
        // Taps the first merchant cell; the intent it starts carries the Business for that cell.
        merchants.performItemClick(null, 0, 0);
        Intent merchant = nextStarted(details);
        assertEquals(BusinessDetailsActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("远方旅行社", ((Business) merchant.getSerializableExtra("com.melvozo.mall.intent.extra.BUSINESS")).getBusinessName());

        RatingBar mark = (RatingBar) details.findViewById(R.id.playing_details_rating_mark);
        // 5 分加一次 3 星为 4 分：同类按评分的先后不变（服务器状态在本类的测试间共用）
        mark.setRating(3);
        settle();
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // Once a mark is accepted the bar becomes an indicator, so it takes no second mark.
        assertTrue(mark.isIndicator());
        // A new details screen built from the same intent fetches the score again, so the checked
        // average comes from the server, not from the old screen.
        PlayingDetailsActivity again = open(details.getIntent(), PlayingDetailsActivity.class);
        assertEquals(4, ((RatingBar) again.findViewById(R.id.playing_details_rating)).getProgress());
    }

    @Test
    public void categoryTapKeepsTheTypeForPagesAndOrdersFromPageOneAndPullDownResets() throws Exception {
        // Two rows per page, so the five places span three pages.
        pageSize(2);
        PlayingListActivity list = openTile(R.id.home_page_im_1, PlayingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.playing_list);
        // One pull-up adds page two, giving four rows.
        pull(rows, false);
        assertEquals(Arrays.asList("城市湿地公园", "欢乐KTV", "星光影城", "森林植物园"), names(rows, R.id.eating_list_item_tv));

        ((ViewGroup) list.findViewById(R.id.playing_list_cate_layout)).getChildAt(1).performClick();
        settle();
        // The tap on tab 1, 公园景点, reloads from page one with only that category: two of its three
        // places.
        assertEquals(Arrays.asList("城市湿地公园", "森林植物园"), names(rows, R.id.eating_list_item_tv));
        // Paging keeps the chosen category, so the next page adds only its third place.
        pull(rows, false);
        assertEquals(Arrays.asList("城市湿地公园", "森林植物园", "湖滨公园"), names(rows, R.id.eating_list_item_tv));

        RadioGroup order = (RadioGroup) list.findViewById(R.id.playing_list_filter_group);
        // The second sort button reorders the category and restarts from page one, so two rows
        // show in the new order.
        order.getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("湖滨公园", "森林植物园"), names(rows, R.id.eating_list_item_tv));

        // A pull-down resets both choices: the sort goes back to the time button and the category
        // to all, giving the first two places overall.
        pull(rows, true);
        assertEquals(R.id.playing_list_filter_time, order.getCheckedRadioButtonId());
        assertEquals(Arrays.asList("城市湿地公园", "欢乐KTV"), names(rows, R.id.eating_list_item_tv));
    }

    @Test
    public void aFailedPullUpEndsAndTheSamePageComesNext() throws Exception {
        pageSize(2);
        PlayingListActivity list = openTile(R.id.home_page_im_1, PlayingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.playing_list);
        offline();
        // The failed pull-up must hide its loading line. The retry then loads page two, not page
        // three, so exactly four rows follow.
        pullUp(rows);
        assertFalse(loadingMore(rows));
        online();
        pullUp(rows);
        assertEquals(Arrays.asList("城市湿地公园", "欢乐KTV", "星光影城", "森林植物园"), names(rows, R.id.eating_list_item_tv));
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void tappingAShownTabLeavesTheStripWhereItIs() {
        // At 200dp the tab strip is narrower than its tabs. Tapping tab 1, already on screen, must
        // leave the scroll at 0.
        PlayingListActivity list = openTile(R.id.home_page_im_1, PlayingListActivity.class);
        ((ViewGroup) list.findViewById(R.id.playing_list_cate_layout)).getChildAt(1).performClick();
        settle();
        assertEquals(0, ((HorizontalScrollView) list.findViewById(R.id.horiScroll)).getScrollX());
    }
}
