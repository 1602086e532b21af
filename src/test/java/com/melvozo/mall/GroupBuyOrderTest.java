/*
 * Walks one group buy from its list into its details, then through buying, confirming and viewing
 * the new order. The checks cover the text each screen shows and the server's cart afterwards.
 * Each screen is built through Robolectric from the intent the previous screen started, and
 * settle() runs after every click whose result comes from the server. The logged-out test shows
 * that buying first requires a login.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.GroupBuyDetailsActivity;
import com.melvozo.mall.activity.GroupBuyListActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.OrderConfirmActivity;
import com.melvozo.mall.activity.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A group buy from its list: details, buy (into the cart), confirm, and the order's details. */
public class GroupBuyOrderTest extends ScreenSteps {

    /**
     * Builds the list, waits for its rows, taps row 1 and builds the details screen from the
     * intent that was started, with its data loaded. Callers rely on it loading the group buy
     * priced at 88.0.
     */
    private GroupBuyDetailsActivity openFirstGroupBuy() {
        GroupBuyListActivity groupBuys = Robolectric.buildActivity(GroupBuyListActivity.class).setup().get();
        settle();
        tapRow(list(groupBuys, R.id.groupbuy_list), 1);
        GroupBuyDetailsActivity details = Robolectric.buildActivity(GroupBuyDetailsActivity.class, nextStarted(groupBuys)).setup().get();
        settle();
        return details;
    }

    @Test
    public void buyConfirmAndSeeTheOrder() {
        // A login is needed before the buy button leads to confirmation; without one it opens the
        // login screen, as the second test shows.
        logIn("zhangsan", "123456");
        GroupBuyDetailsActivity details = openFirstGroupBuy();
        assertEquals("￥88.0", text(details, R.id.groupbuy_details_cost_tv));
        assertEquals("116.0", text(details, R.id.groupbuy_details_original_cost_tv));
        assertEquals("23人购买", text(details, R.id.groupbuy_details_count_tv));
        assertEquals("商家名称:川味小馆", text(details, R.id.groupbuy_business_name_tv));
        assertTrue(text(details, R.id.groupbuy_business_intro_tv).startsWith("商家介绍:二十年老店"));

        details.findViewById(R.id.groupbuy_details_buy_btn).performClick();
        settle();
        Intent toConfirm = nextStarted(details);
        // The confirm screen receives type 8, which marks this order as a group-buy purchase and
        // not a cart checkout.
        assertEquals(8, toConfirm.getIntExtra("type", 0));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, toConfirm).setup().get();
        assertEquals("总价:88.0元", text(confirm, R.id.cart_info_desc_tv));
        assertEquals("城东区建设路12号", text(confirm, R.id.order_confirm_addr_tv));
        assertEquals("水煮鱼双人团购", rowText(list(confirm, R.id.orders_confirm_list), 0, R.id.order_product_name_tv));

        // Submitting goes to the server, so the toast and the order-details intent are read only
        // after settle().
        confirm.findViewById(R.id.cart_info_go_btn).performClick();
        settle();
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(confirm)).setup().get();
        settle();
        assertEquals("订单状态：待付款", text(order, R.id.order_detail_status_tv));
        assertTrue(text(order, R.id.order_detail_code_tv).startsWith("订单号：SO"));
        assertEquals("￥88.0元", text(order, R.id.order_detail_sum_tv));
        assertEquals("水煮鱼双人团购", text(order, R.id.order_details_good_name_tv));
        assertEquals("商家:川味小馆", text(order, R.id.order_details_busi_name));
        // The buy put the item into user 1's cart, and confirming the order must leave that cart
        // empty.
        assertEquals(0, call("shoppingCar.go?m=viewCar&userId=1").optJSONObject("result")
                .optJSONArray("shoppingCarItem").length());
    }

    @Test
    public void loggedOutBuyOpensLogin() {
        GroupBuyDetailsActivity details = openFirstGroupBuy();
        // No settle() is needed here, because the login screen is started by the click itself
        // without waiting for the server.
        details.findViewById(R.id.groupbuy_details_buy_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }
}
