/*
 * Covers home tile 6: the living-services list with its category buttons, its ordering radio
 * group, search and paging, and the details screen with its rating, merchant grid and a mark given
 * by touch. Each check reads row names through the inherited names helper. The paging tests set a
 * page size of 2 and go offline around first loads and pull-ups, which shows that a failed load
 * leaves the page counter unchanged and that each new query counts its own pages.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.LivingDetailsActivity;
import com.melvozo.mall.activity.LivingListActivity;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Tile 6: the living list and its details with mark and merchants. */
public class LivingTest extends ScreenSteps {

    @Test
    public void tileListsServicesAndDetailsShowMerchantsAndTakeAMark() {
        LivingListActivity list = openTile(R.id.home_page_im_6, LivingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.living_list);
        // Five services on one page. The category layout lists "all" first, then two categories.
        assertEquals(Arrays.asList("钟点工", "空调清洗维修", "家庭保洁", "冰箱维修", "月嫂服务"),
                names(rows, R.id.eating_list_item_tv));
        assertEquals(Arrays.asList("全部", "家政服务", "家电维修"),
                texts((ViewGroup) list.findViewById(R.id.living_list_cate_layout)));

        tapRow(rows, 3);
        LivingDetailsActivity details = open(nextStarted(list), LivingDetailsActivity.class);
        assertEquals("冰箱维修", ((TextView) details.findViewById(R.id.living_details_name_tv)).getText().toString());
        // Row 3 has a rating of 2, which the mark below changes.
        assertEquals(2, ((RatingBar) details.findViewById(R.id.living_details_rating)).getProgress());
        assertEquals(Arrays.asList("不制冷、异响维修。"),
                texts((ViewGroup) details.findViewById(R.id.living_details_content_layout)));

        ((GridView) details.findViewById(R.id.living_details_grid)).performItemClick(null, 0, 0);
        Intent merchant = nextStarted(details);
        assertEquals(BusinessDetailsActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("万家超市", ((Business) merchant.getSerializableExtra("com.melvozo.mall.intent.extra.BUSINESS")).getBusinessName());

        // 2 分加一次 4 星为 3 分：另一测试看到的评分先后不变
        tapStar((RatingBar) details.findViewById(R.id.living_details_rating_mark), 4);
        settle();
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // A new screen built from the same intent reads the mark afresh, not from the old screen's
        // bar.
        LivingDetailsActivity again = open(details.getIntent(), LivingDetailsActivity.class);
        assertEquals(3, ((RatingBar) again.findViewById(R.id.living_details_rating)).getProgress());
    }

    @Test
    public void orderAndCategoryHoldForTheNextPageAndPullDownGoesBackToAllByTime() throws Exception {
        pageSize(2);
        LivingListActivity list = openTile(R.id.home_page_im_6, LivingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.living_list);
        assertEquals(Arrays.asList("钟点工", "空调清洗维修"), names(rows, R.id.eating_list_item_tv));
        RadioGroup order = (RadioGroup) list.findViewById(R.id.living_list_filter_group);
        // Radio child 1 changes the order, so the first page changes even though the filter is the
        // same.
        order.getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("月嫂服务", "家庭保洁"), names(rows, R.id.eating_list_item_tv));

        ((ViewGroup) list.findViewById(R.id.living_list_cate_layout)).getChildAt(2).performClick();
        settle();
        assertEquals(Arrays.asList("空调清洗维修", "冰箱维修"), names(rows, R.id.eating_list_item_tv));
        ((ViewGroup) list.findViewById(R.id.living_list_cate_layout)).getChildAt(1).performClick();
        settle();
        pull(rows, false);
        assertEquals(Arrays.asList("月嫂服务", "家庭保洁", "钟点工"), names(rows, R.id.eating_list_item_tv));

        // The pull-down resets the order radio to time and the category to all, showing the first
        // two rows by time again.
        pull(rows, true);
        assertEquals(R.id.living_list_filter_time, order.getCheckedRadioButtonId());
        assertEquals(Arrays.asList("钟点工", "空调清洗维修"), names(rows, R.id.eating_list_item_tv));
    }

    @Test
    public void aPullUpAfterAFailedFirstLoadShowsThePage() throws Exception {
        pageSize(2);
        offline();
        LivingListActivity list = openTile(R.id.home_page_im_6, LivingListActivity.class);
        online();
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.living_list);
        // After the offline first load, the pull-up asks for page 2, so rows three and four show
        // alone.
        pullUp(rows);
        assertEquals(Arrays.asList("家庭保洁", "冰箱维修"), names(rows, R.id.eating_list_item_tv));
    }

    @Test
    public void aFailedPullUpEndsAndItsPageComesNextByTheNewQuerysTotal() throws Exception {
        pageSize(2);
        offline();
        LivingListActivity list = openTile(R.id.home_page_im_6, LivingListActivity.class);
        online();
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.living_list);
        type(list, R.id.search_box_ev, "维修");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals(Arrays.asList("空调清洗维修", "冰箱维修"), names(rows, R.id.eating_list_item_tv));
        // The search has two matches, which make one page. The pull-down switches to all five
        // services, which make three pages. The failed pull-up then leaves page 2 to the next
        // pull-up, giving four rows.
        pull(rows, true);
        offline();
        pullUp(rows);
        assertFalse(loadingMore(rows));
        online();
        pullUp(rows);
        assertEquals(Arrays.asList("钟点工", "空调清洗维修", "家庭保洁", "冰箱维修"), names(rows, R.id.eating_list_item_tv));
    }

    /** Taps the mark bar on the given star, as a finger does. */
    private static void tapStar(RatingBar bar, int star) {
        float x = bar.getPaddingLeft() + (star - 0.5f) * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / bar.getNumStars();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }
}
