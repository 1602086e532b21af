/*
 * Drives the order list and order details screens through Robolectric, after logging in through
 * the real login screen. openOrders and openRow build each screen directly from an intent and call
 * settle, so the screen's requests finish before any view is read. Tests that need extra orders
 * create them through the server's submit endpoint with call. The paging test cancels the order it
 * made in a finally block, so later tests see the server's orders unchanged even when an assertion
 * fails.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.OrderDetailsActivity;
import com.melvozo.mall.activity.OrdersListActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The account tab's order lists (cur_type 1 open, 2 history), an order's details and its cancel. */
public class OrdersTest extends ScreenSteps {

    /**
     * Builds the list screen from a bare intent that carries only cur_type. settle must follow
     * setup, because the list fills only when its queued request completes.
     */
    private OrdersListActivity openOrders(int curType) {
        Intent intent = new Intent().putExtra("cur_type", curType);
        OrdersListActivity orders = Robolectric.buildActivity(OrdersListActivity.class, intent).setup().get();
        settle();
        return orders;
    }

    /**
     * Taps a raw list position and builds the details screen from the intent the tap started. The
     * position counts the pull-to-refresh header, so 1 is the first order.
     */
    private OrderDetailsActivity openRow(OrdersListActivity orders, int row) {
        tapRow(list(orders, R.id.orders_list), row);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(orders)).setup().get();
        settle();
        return details;
    }

    @Test
    public void openOrdersListAndDetails() {
        logIn("zhangsan", "123456");
        OrdersListActivity orders = openOrders(1);
        ListView list = list(orders, R.id.orders_list);
        // rows unwraps the header adapter, so this counts orders only, without the header row.
        assertEquals(1, rows(list).getCount());
        assertTrue(rowText(list, 0, R.id.order_item_no_tv).startsWith("订单编号:SO"));
        assertEquals("购买人:张三", rowText(list, 0, R.id.order_item_name_tv));

        // Raw position 1 is adapter row 0, the order checked just above.
        OrderDetailsActivity details = openRow(orders, 1);
        assertEquals("订单状态：待付款", text(details, R.id.order_detail_status_tv));
        assertEquals("新鲜蔬菜礼包", text(details, R.id.order_details_good_name_tv));
        assertEquals("商家:万家超市", text(details, R.id.order_details_busi_name));
        assertEquals("数量:1", text(details, R.id.order_details_count_tv));
        assertEquals("城东区建设路12号", text(details, R.id.order_detail_addr_tv));
    }

    @Test
    public void historyListPagesAndShowsDoneOrders() {
        logIn("zhangsan", "123456");
        OrdersListActivity orders = openOrders(2);
        ListView list = list(orders, R.id.orders_list);
        assertEquals(1, rows(list).getCount());
        // A pull-up on the history list adds nothing here: the count stays at the single order
        // loaded first.
        pull((PullToRefreshListView) orders.findViewById(R.id.orders_list), false);
        assertEquals(1, rows(list).getCount());
        OrderDetailsActivity details = openRow(orders, 1);
        assertEquals("订单状态：已付款", text(details, R.id.order_detail_status_tv));
        assertEquals("数量:2", text(details, R.id.order_details_count_tv));
    }

    @Test
    public void cancelTakesTheOrderOffTheOpenList() throws Exception {
        // Submits an order for user 2, the account logged in next, straight to the server, so
        // there is an open order to cancel. The item list is JSON inside a query parameter, which
        // is why it is URL-encoded.
        call("orderServ.go?m=submitOrderForApp&userId=2&orderItems="
                + URLEncoder.encode("[{\"objId\":1,\"objType\":15,\"count\":1,\"price\":5.8}]", "UTF-8"));
        logIn("lisi", "654321");
        OrdersListActivity orders = openOrders(1);
        OrderDetailsActivity details = openRow(orders, 1);
        // The title bar's right image is the cancel control. The click acts at once, with no
        // confirm step.
        assertTrue(details.findViewById(R.id.main_title_right_img).isShown());
        details.findViewById(R.id.main_title_right_img).performClick();
        settle();
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // A successful cancel finishes the details screen. The list behind it still holds the old
        // row until the pull-down reloads it.
        assertTrue(details.isFinishing());
        pull((PullToRefreshListView) orders.findViewById(R.id.orders_list), true);
        // After the reload the open list is empty, so the cancelled order was this user's only
        // open one.
        assertEquals(0, rows(list(orders, R.id.orders_list)).getCount());
    }

    @Test
    public void pullUpsAfterFailuresShowEachNextPageOnce() throws Exception {
        // Adds a second open order for user 1 and keeps its orderItemId from the reply, so the
        // finally block can cancel it.
        int made = call("orderServ.go?m=submitOrderForApp&userId=1&orderItems="
                + URLEncoder.encode("[{\"objId\":1,\"objType\":15,\"count\":1,\"price\":5.8}]", "UTF-8"))
                .optJSONObject("result").optInt("orderItemId");
        try {
            // With a page size of 1, each of user 1's two open orders is its own page, which makes
            // page boundaries visible.
            pageSize(1);
            logIn("zhangsan", "123456");
            // Offline while the screen opens, so its first load fails and the first pull-up has to
            // fetch page one, giving one row.
            offline();
            OrdersListActivity orders = openOrders(1);
            online();
            PullToRefreshListView lv = (PullToRefreshListView) orders.findViewById(R.id.orders_list);
            pullUp(lv);
            assertEquals(1, rows(lv));
            // The pull-down reloads page one and resets paging.
            pull(lv, true);
            offline();
            pullUp(lv);
            // A pull-up that fails must hide its loading line instead of leaving it shown.
            assertFalse(loadingMore(lv));
            online();
            pullUp(lv);
            // The failed pull-up must not have moved the page on, so the next pull-up brings page
            // two: two rows, with no repeat and no skip.
            assertEquals(2, rows(lv));
        } finally {
            // Cancels the extra order whatever the outcome, so user 1's open list is back to one
            // order for other tests.
            call("orderServ.go?m=custCancelOrder&userId=1&id=" + made);
        }
    }
}
