/*
 * Covers the list reached from home tile 5 and its details screen: the rows, a phone call, a
 * purchase stored on the server, the days-left text of a row, and paging by pull-up and pull-down,
 * including failed loads. The purchase is checked twice. First through the OrderInfo that the
 * submit screen hands on, then by reading the stored order back from the server with that order's
 * id.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.OrderDetailsActivity;
import com.melvozo.mall.activity.PrivateDetailsActivity;
import com.melvozo.mall.activity.PrivateListActivity;
import com.melvozo.mall.activity.SubmitOrderActivity;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.entity.Private;
import com.melvozo.mall.entity.TimeObject;
import com.melvozo.mall.net.HttpClientHelper;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class PrivateTest extends ScreenSteps {

    @Test
    public void tileListDetailsBuyAndCall() {
        logIn("lisi", "654321");
        PrivateListActivity list = openTile(R.id.home_page_im_5, PrivateListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.private_list);
        // Four rows at the default page size.
        assertEquals(4, rows(lv));
        // Adapter index 1, shifted past the header, is the second item.
        tapRow(lv, 1);
        PrivateDetailsActivity details = open(nextStarted(list), PrivateDetailsActivity.class);
        assertEquals("烟台苹果", ((TextView) details.findViewById(R.id.private_details_name_tv)).getText().toString());
        assertEquals("6.5/斤", ((TextView) details.findViewById(R.id.private_details_curr_price_tv)).getText().toString());
        assertEquals("鲜果园水果店", ((TextView) details.findViewById(R.id.private_details_busi_name_tv)).getText().toString());

        details.findViewById(R.id.private_details_tel_btn).performClick();
        Intent call = nextStarted(details);
        // The call button starts ACTION_CALL directly, with the merchant's number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-83000002", call.getData().toString());

        details.findViewById(R.id.private_details_buy_btn).performClick();
        SubmitOrderActivity submit = open(nextStarted(details), SubmitOrderActivity.class);
        type(submit, R.id.submit_order_real_name_ev, "李四");
        type(submit, R.id.submit_order_count_ev, "2");
        type(submit, R.id.submit_order_tel_ev, "13800000002");
        type(submit, R.id.submit_order_addr_ev, "滨江区江滨路8号");
        // All four fields are filled before submitting. settle lets the order request finish, so
        // the next started intent is there to read.
        submit.findViewById(R.id.sure_apply_btn).performClick();
        settle();

        Intent shown = nextStarted(submit);
        assertEquals(OrderDetailsActivity.class.getName(), shown.getComponent().getClassName());
        OrderInfo info = (OrderInfo) shown.getSerializableExtra("com.melvozo.mall.intent.extra.ORDERS");
        assertEquals(15, info.getObjType());
        // Reads the order back from the server by the id in OrderInfo, so the checks below see
        // what was stored, not what a screen shows.
        JSONObject held = HttpClientHelper.getInstance().get(server.origin()
                + "/commMallWeb/orderServ.go?m=queryOrderItemByIdForApp&orderItemId=" + info.getOrderId())
                .asJsonObject().optJSONObject("result");
        assertEquals(2, held.optInt("amount"));
        // The stored price is the 6.5 shown on the details screen, and user 2 is the account
        // logged in at the start.
        assertEquals(6.5, held.optDouble("price"), 0);
        assertEquals(2, held.optJSONObject("customer").optInt("userId"));
        assertEquals("烟台苹果", held.optJSONObject("detail").optString("fruitName"));
    }

    /** An offer that ends next year counts its days left across the new year. */
    @Test
    public void daysLeftAreCountedAcrossTheNewYear() throws Exception {
        // Null extras add nothing, so the list loads with its default query and no login.
        PullToRefreshListView lv = (PullToRefreshListView) start(PrivateListActivity.class, null)
                .findViewById(R.id.private_list);
        // Sets the end to noon local time a year from today; noon keeps the instant well inside
        // that local day.
        LocalDate end = LocalDate.now().plusYears(1);
        ((Private) rows(lv.getRefreshableView()).getItem(0)).setEndTime(new TimeObject(new JSONObject()
                .put("time", end.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())));
        // The end time is set on the first adapter item in place, and rowText builds a new row
        // view, so the text reflects it without a reload. The expected count is the calendar
        // difference, 365, or 366 when a 29 February falls in between.
        assertEquals("剩余时间:" + ChronoUnit.DAYS.between(LocalDate.now(), end) + "天",
                rowText(lv, 0, R.id.private_item_time_tv));
    }

    @Test
    public void pullUpAddsNextPageAndPullDownReloads() throws Exception {
        // With three per page, page one shows three of the four items.
        pageSize(3);
        PrivateListActivity list = openTile(R.id.home_page_im_5, PrivateListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.private_list);
        assertEquals(3, rows(lv));
        pull(lv, false);
        // The first pull-up adds the last item. A second finds no more and adds nothing.
        assertEquals(4, rows(lv));
        pull(lv, false);
        assertEquals(4, rows(lv));
        pull(lv, true);
        // A pull-down drops back to page one only.
        assertEquals(3, rows(lv));
    }

    @Test
    public void pullUpsAfterFailuresShowEachNextPageOnce() throws Exception {
        // Page size 1. The screen opens offline, so its first load fails and the first pull-up
        // must fetch page one, 烟台苹果.
        pageSize(1);
        offline();
        PrivateListActivity list = openTile(R.id.home_page_im_5, PrivateListActivity.class);
        online();
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.private_list);
        pullUp(lv);
        assertEquals(Arrays.asList("烟台苹果"), names(lv, R.id.private_item_name_tv));
        offline();
        pullUp(lv);
        // A failed pull-up ends its loading line.
        assertFalse(loadingMore(lv));
        online();
        pullUp(lv);
        // The next pull-up brings page two, so no page repeats and none is skipped.
        assertEquals(Arrays.asList("烟台苹果", "海南香蕉"), names(lv, R.id.private_item_name_tv));
    }
}
