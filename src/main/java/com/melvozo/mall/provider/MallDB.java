/*
 * Defines the content-provider contract for order-product rows: the authority, content URI, MIME
 * types, default sort and column names.
 */
package com.melvozo.mall.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class MallDB {
    
    public static final String AUTHORITY = "com.melvozo.mall.provider.MallDB";
        
    /**
     * 订单提交表
     */
    public static final class OrderProduct implements BaseColumns {

        /**
         * Built from the content scheme, AUTHORITY and the orderproduct path segment.
         */
        public static final Uri ORDER_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/orderproduct");

        /**
         * The dir type describes a cursor of many rows and the item type below a single row,
         * following Android's cursor MIME convention.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.melvozo.mall.orderproduct";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.melvozo.mall.orderproduct";

        /**
         * 订单中第一条订单产品是最新的
         */
        public static final String DEFAULT_SORT_ORDER = "created DESC";

        public static final String PRODUCT_NAME = "product_name";

        public static final String PRODUCT_COUNT = "product_count";

        public static final String PRODUCT_ID = "product_id";
        
        public static final String PRODUCT_COST = "product_cost";
    }
}
