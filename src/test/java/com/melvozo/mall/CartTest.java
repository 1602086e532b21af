/*
 * Checks the cart tab through the shopping cart and order endpoints. Items are added for user ids
 * 1 and 2 through call, and the tests check how many rows are listed, checkout of one selected
 * item through the confirm and order details screens, a checkout with nothing selected, the empty
 * state when logged out, and a type 2 order that submits every selected item. Each test reads the
 * cart size or order count back from the server after acting.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.activity.OrderConfirmActivity;
import com.melvozo.mall.activity.OrderDetailsActivity;
import com.melvozo.mall.entity.CartItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The cart tab: the user's cart, checkout of the selected items, and its branches. */
public class CartTest extends ScreenSteps {

    private MainActivity main;

    private View openCartTab() {
        main = startMain();
        tab(main, 1);
        // The cart fragment is found by its tag once tab index 1 is selected, and its view is
        // searched for the widgets.
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.CART_TAB).getView();
    }

    private static void putIn(int userId, int groupBuyId, double price) {
        // Adds one group-buy item with the given price to the user's cart; objType 8 is passed
        // unchanged in every call.
        call("shoppingCar.go?m=putIn&id=0&userId=" + userId + "&objType=8&objId=" + groupBuyId + "&price=" + price);
    }

    private static int cartSize(int userId) {
        // Counts the items in the user's cart from the server's viewCar reply.
        return call("shoppingCar.go?m=viewCar&userId=" + userId).optJSONObject("result").optJSONArray("shoppingCarItem").length();
    }

    @Test
    public void cartCommitsTheSelectedItem() {
        logIn("zhangsan", "123456");
        putIn(1, 2, 99);
        putIn(1, 3, 32);
        View cart = openCartTab();
        ListView list = (ListView) cart.findViewById(R.id.orders_list);
        // The two items added above must appear as two rows and be counted in the summary text.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("共2件商品", ((TextView) cart.findViewById(R.id.cart_info_desc_tv)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("KTV欢唱团购", ((TextView) row.findViewById(R.id.cart_product_name_tv)).getText().toString());

        ((CheckBox) row.findViewById(R.id.cart_product_checkbox)).setChecked(true);
        cart.findViewById(R.id.cart_info_go_btn).performClick();
        Intent toConfirm = nextStarted(main);
        assertEquals(1, toConfirm.getIntExtra("type", 0));
        // Only the checked row is passed on: type 1 and a cart list of one item.
        assertEquals(1, ((ArrayList<?>) toConfirm.getSerializableExtra("com.melvozo.mall.intent.extra.CART")).size());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, toConfirm).setup().get();
        // The total is the price of the single checked item, 99, formatted as a double.
        assertEquals("总价:99.0元", text(confirm, R.id.cart_info_desc_tv));
        confirm.findViewById(R.id.cart_info_go_btn).performClick();
        settle();
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(confirm)).setup().get();
        settle();
        assertEquals("KTV欢唱团购", text(order, R.id.order_details_good_name_tv));
        assertEquals("商家:欢乐KTV", text(order, R.id.order_details_busi_name));
        // Committing removes only the ordered item, so the unchecked item is still in the cart.
        assertEquals(1, cartSize(1));
    }

    @Test
    public void nothingSelectedOpensNoOrder() {
        logIn("lisi", "654321");
        putIn(2, 4, 199);
        View cart = openCartTab();
        cart.findViewById(R.id.cart_info_go_btn).performClick();
        assertEquals("没有选择商品", ShadowToast.getTextOfLatestToast());
        // With no item checked, a toast is shown, no screen is started and the cart keeps its
        // item.
        assertNull(nextStarted(main));
        assertEquals(1, cartSize(2));
    }

    @Test
    public void loggedOutCartShowsTheEmptyText() {
        View cart = openCartTab();
        // With nobody logged in, the summary bar is hidden and the empty text is shown over an
        // empty list.
        assertEquals(View.GONE, cart.findViewById(R.id.cart_info).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.orders_empty_tv).getVisibility());
        assertEquals(0, ((ListView) cart.findViewById(R.id.orders_list)).getAdapter().getCount());
    }

    @Test
    public void anOrderOfSeveralItemsSubmitsEachOfThem() {
        logIn("zhangsan", "123456");
        putIn(1, 2, 99);
        putIn(1, 3, 32);
        View cart = openCartTab();
        ListView list = (ListView) cart.findViewById(R.id.orders_list);
        int items = list.getAdapter().getCount();
        for (int i = 0; i < items; i++) {
            ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cart_product_checkbox)).setChecked(true);
        }
        cart.findViewById(R.id.cart_info_go_btn).performClick();
        // type 2 submits the items themselves as one order request
        Intent toConfirm = nextStarted(main).putExtra("type", 2);
        // The count is read before submitting, because earlier tests may already have created
        // orders for user 1.
        int before = orderCount(1);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.cart_info_go_btn).performClick();
        settle();
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        // Each item adds one order, so the count must rise by exactly the number of items checked.
        assertEquals(before + items, orderCount(1));
        // type 2 leaves the items in the cart: commit them away for the other cases
        for (Object item : (ArrayList<?>) toConfirm.getSerializableExtra("com.melvozo.mall.intent.extra.CART")) {
            call("shoppingCar.go?m=commit&remark=&userId=1&items=" + ((CartItem) item).getCartItemId());
        }
    }

    private static int orderCount(int userId) {
        // The total number of orders of every status for the user, read from the paged order
        // query.
        return call("orderServ.go?m=queryOrderListForApp&status=0&userId=" + userId).optJSONObject("pageInfo").optInt("totalCount");
    }
}
