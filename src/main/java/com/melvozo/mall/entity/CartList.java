/*
 * Wraps the cart response and turns each element of its item array into a CartItem; the cart
 * header object is not read.
 */
package com.melvozo.mall.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车内容：{"shoppingCar":{...}, "shoppingCarItem":[...]}，只取其中的各项
 */
public class CartList {

    private ArrayList<CartItem> mItems = new ArrayList<CartItem>();

    public ArrayList<CartItem> getItems() {
        return mItems;
    }

    /**
     * 没有 "shoppingCarItem" 数组时为空列表；非对象的元素结束循环，保留已解析的部分
     */
    public CartList(JSONObject json) {
        try {
            JSONArray jArray = json.optJSONArray(Cart.CART_ITEM);
            if (jArray != null) {
                int size = jArray.length();
                for (int i = 0; i < size; i++) {
                    // A bad field inside an element does not stop the loop, because CartItem
                    // catches its own errors and the item is kept with defaults. Only an element
                    // that is not an object throws here.
                    mItems.add(new CartItem(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
