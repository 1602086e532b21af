/*
 * Opens a merchant's product list from an intent carrying business_id 1, checks its two rows, taps
 * one into the details screen and follows the merchant link. Each screen is built directly from an
 * intent and settled, so its requests finish before views are read.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.ProductDetailsActivity;
import com.melvozo.mall.activity.ProductListActivity;
import com.melvozo.mall.entity.Business;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A merchant's products (ProductListActivity with business_id) and a product's details. */
public class ProductTest extends ScreenSteps {

    @Test
    public void merchantProductsAndTheirDetails() {
        Intent intent = new Intent().putExtra("business_id", 1);
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        settle();
        // list accepts either a PullToRefreshListView or a plain ListView, so this works whichever
        // the layout uses.
        ListView list = list(products, R.id.product_list);
        assertEquals(2, rows(list).getCount());
        assertEquals("水煮鱼套餐", rowText(list, 0, R.id.product_list_title_tv));
        assertEquals("麻辣香锅", rowText(list, 1, R.id.product_list_title_tv));

        // Raw position 1 opens the first product, 水煮鱼套餐, because the list's position 0 is a header
        // row.
        tapRow(list, 1);
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, nextStarted(products)).setup().get();
        settle();
        assertEquals("水煮鱼套餐", text(details, R.id.product_details_title_tv));
        assertEquals("单价:58.0", text(details, R.id.product_details_cost_tv));
        assertEquals("商家名称:川味小馆", text(details, R.id.product_details_business_tv));

        details.findViewById(R.id.product_details_business_tv).performClick();
        Intent toMerchant = nextStarted(details);
        assertEquals(BusinessDetailsActivity.class.getName(), toMerchant.getComponent().getClassName());
        // The merchant link passes a Business with the same id 1 the list was opened with.
        assertEquals(1, ((Business) toMerchant.getSerializableExtra("com.melvozo.mall.intent.extra.BUSINESS")).getBusinessId());
    }
}
