/*
 * Drives the easy-life screens against the test server: the list and its category strip, search,
 * paging after failures, the details screen's call button, and placing an order. Each test opens a
 * screen, acts through its widgets, waits with settle() for replies, and then reads rows, toasts,
 * started intents or server state. Paging tests set a small page size first, so that one pull-up
 * means exactly one more page.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.EasyLifeDetailsActivity;
import com.melvozo.mall.activity.EasyLifeListActivity;
import com.melvozo.mall.activity.OrderDetailsActivity;
import com.melvozo.mall.activity.SubmitOrderActivity;
import com.melvozo.mall.entity.EasyLife;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.entity.TimeObject;
import com.melvozo.mall.net.HttpClientHelper;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class EasyLifeTest extends ScreenSteps {

    @Test
    public void tileListDetailsBuyAndCall() {
        // Ordering needs a logged-in user, so logging in comes before the tile is opened.
        logIn("zhangsan", "123456");
        EasyLifeListActivity list = openTile(R.id.home_page_im_4, EasyLifeListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.easy_life_list);
        assertEquals(5, rows(lv));
        tapRow(lv, 0);
        // The details screen is built from the intent that the row tap started, so it shows the
        // offer from the first row.
        EasyLifeDetailsActivity details = open(nextStarted(list), EasyLifeDetailsActivity.class);
        String name = ((TextView) details.findViewById(R.id.private_details_name_tv)).getText().toString();
        assertTrue(name.length() > 0);

        details.findViewById(R.id.private_details_tel_btn).performClick();
        Intent call = nextStarted(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:0571-8200000"));

        details.findViewById(R.id.private_details_buy_btn).performClick();
        // The buy button's intent opens the order form; the offer being bought travels with it, so
        // the order detail can later be matched by name.
        SubmitOrderActivity submit = open(nextStarted(details), SubmitOrderActivity.class);
        type(submit, R.id.submit_order_real_name_ev, "王五");
        type(submit, R.id.submit_order_count_ev, "3");
        type(submit, R.id.submit_order_tel_ev, "13911112222");
        type(submit, R.id.submit_order_addr_ev, "城北区1号");
        submit.findViewById(R.id.sure_apply_btn).performClick();
        settle();

        // A successful submit opens the order details screen, carrying the new order as a
        // Serializable extra.
        Intent shown = nextStarted(submit);
        assertEquals(OrderDetailsActivity.class.getName(), shown.getComponent().getClassName());
        OrderInfo info = (OrderInfo) shown.getSerializableExtra("com.melvozo.mall.intent.extra.ORDERS");
        // 10 is the same objType that the empty-count test puts on its own buy intent for an
        // easy-life offer.
        assertEquals(10, info.getObjType());
        // The order is fetched straight from the server by its id, so the amount, address and
        // offer name checked below are what was stored, not what the form held.
        JSONObject held = HttpClientHelper.getInstance().get(server.origin()
                + "/commMallWeb/orderServ.go?m=queryOrderItemByIdForApp&orderItemId=" + info.getOrderId())
                .asJsonObject().optJSONObject("result");
        assertEquals(3, held.optInt("amount"));
        assertEquals("城北区1号", held.optString("address"));
        assertEquals(name, held.optJSONObject("detail").optString("easyLifeName"));
    }

    /** The category strip comes from the server; a tab filters and is kept by the next page and reload. */
    @Test
    @Config(qualifiers = "w200dp")
    public void categoryKeptByNextPageAndReload() throws Exception {
        // With two rows per page, the filtered category fills one page and spills one row onto the
        // next.
        pageSize(2);
        EasyLifeListActivity list = openTile(R.id.home_page_im_4, EasyLifeListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.easy_life_list);
        LinearLayout tabs = (LinearLayout) list.findViewById(R.id.easylife_list_cate_layout);
        // Three children: an all-items tab plus two categories that come from the server.
        assertEquals(3, tabs.getChildCount());
        assertEquals("生鲜果蔬", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        settle();
        // On a 200dp-wide screen the second tab still fits, so the strip stays at scroll position
        // 0.
        assertEquals(0, ((HorizontalScrollView) list.findViewById(R.id.horiScroll)).getScrollX());
        assertEquals("[新鲜蔬菜礼包, 土鸡蛋]", names(lv));
        // Pull-up (false) appends the next filtered page, giving three rows.
        pull(lv, false);
        assertEquals("[新鲜蔬菜礼包, 土鸡蛋, 有机大米]", names(lv));
        // Pull-down (true) reloads from page one and still filters by the chosen category, so it
        // goes back to two rows.
        pull(lv, true);
        assertEquals("[新鲜蔬菜礼包, 土鸡蛋]", names(lv));
    }

    /** An offer that ends next year counts its days left across the new year. */
    @Test
    public void daysLeftAreCountedAcrossTheNewYear() throws Exception {
        PullToRefreshListView lv = (PullToRefreshListView) start(EasyLifeListActivity.class, null)
                .findViewById(R.id.easy_life_list);
        // An end date one year ahead always crosses a new year; it is set at local noon so the day
        // count does not depend on the time of day.
        LocalDate end = LocalDate.now().plusYears(1);
        ((EasyLife) rows(lv.getRefreshableView()).getItem(0)).setEndTime(new TimeObject(new JSONObject()
                .put("time", end.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())));
        // The expected count is the calendar-day difference, 365 or 366 depending on whether a
        // leap day falls in between.
        assertEquals("剩余时间:" + ChronoUnit.DAYS.between(LocalDate.now(), end) + "天",
                rowText(lv, 0, R.id.private_item_time_tv));
    }

    @Test
    public void searchByName() {
        EasyLifeListActivity list = openTile(R.id.home_page_im_4, EasyLifeListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.easy_life_list);
        list.findViewById(R.id.search_box_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(list, R.id.search_box_ev, "鸡蛋");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals("[土鸡蛋]", names(lv));
    }

    /** An empty count stops the order with the screen's message; nothing is submitted. */
    @Test
    public void emptyCountIsRefused() {
        // The buy intent is built by hand with the extras the details screen would pass, so the
        // form can be tested alone.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("objId", 1).putExtra("objType", 10).putExtra("price", 29.9);
        SubmitOrderActivity submit = open(buy, SubmitOrderActivity.class);
        type(submit, R.id.submit_order_real_name_ev, "王五");
        submit.findViewById(R.id.sure_apply_btn).performClick();
        settle();
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the refused order never reached the order details.
        assertNull(nextStarted(submit));
    }

    /** A failed pull-up ends its refresh, and the next pull-up asks for that page again. */
    @Test
    public void failedPullUpEndsAndIsAskedAgain() throws Exception {
        pageSize(2);
        PullToRefreshListView lv = (PullToRefreshListView) start(EasyLifeListActivity.class, null)
                .findViewById(R.id.easy_life_list);
        // Going offline makes the pull-up fail.
        offline();
        pullUp(lv);
        // The failed pull-up must end its loading state, or a second pull-up could not start.
        assertFalse(loadingMore(lv));
        online();
        pullUp(lv);
        // Four rows means the retry fetched page two, the page that failed, instead of skipping
        // past it.
        assertEquals("[新鲜蔬菜礼包, 土鸡蛋, 有机大米, 抽纸家庭装]", names(lv));
    }

    /** After a failed first load a pull-up shows the next page, and each new query counts its own pages. */
    @Test
    public void pagesAfterAFailedFirstLoad() throws Exception {
        pageSize(2);
        // The first load fails offline, so the list starts empty.
        offline();
        EasyLifeListActivity list = start(EasyLifeListActivity.class, null);
        online();
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.easy_life_list);
        pullUp(lv);
        // The pull-up brings the third and fourth offers, so a failed first load still counts as
        // page one having been asked for.
        assertEquals("[有机大米, 抽纸家庭装]", names(lv));

        offline();
        list = start(EasyLifeListActivity.class, null);
        online();
        lv = (PullToRefreshListView) list.findViewById(R.id.easy_life_list);
        type(list, R.id.search_box_ev, "鸡蛋");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        // With a page size of two, the reload shows page one and the pull-up adds page two, four
        // unfiltered offers in all; a page count left over from the failed start or from the
        // search would skip or repeat a page.
        pull(lv, true);
        pullUp(lv);
        assertEquals("[新鲜蔬菜礼包, 土鸡蛋, 有机大米, 抽纸家庭装]", names(lv));
    }

    /**
     * Collects the shown offer names in order, as a list string that can be compared with one
     * literal.
     */
    private static String names(PullToRefreshListView lv) {
        List<String> names = new ArrayList<String>();
        // Starts at list position 1 and runs through rows(lv), so the names are read from
        // positions 1 to rows(lv) and position 0 is never read.
        for (int i = 1; i <= rows(lv); i++) {
            names.add(((EasyLife) lv.getRefreshableView().getItemAtPosition(i)).getEasyLifeName());
        }
        return names.toString();
    }
}
