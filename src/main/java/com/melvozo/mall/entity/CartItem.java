/*
 * Parses one shopping-cart entry from its JSON object. It reads the plain fields first, then the
 * image list, then the detail object, whose shape depends on the objType already read. At most one
 * of event, product and buy is filled and the other two stay null, so callers check getObjectType
 * before using a detail getter.
 */
package com.melvozo.mall.entity;

import com.melvozo.mall.Globals;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车中的一项。"detail" 按 objType 解析：2 活动，3 商品 {commodity, picList}，
 * 8 团购 {teamBuying, picList}
 */
public class CartItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CART_ITEM_ID = "shoppingCarItemId";
    public static final String CART_OBJ_ID = "objId";
    public static final String CART_OBJ_TYPE = "objType";
    public static final String CART_PRICE = "price";
    public static final String CART_DETAIL = "detail";
    public static final String CART_IMAGES = "picList";

    private int cartItemId;
    private int objectId;
    private int objectType;
    private double price;
    /**
     * Serializing a CartItem also needs Event, Product and ImageObject to be serializable, since
     * they are held in fields.
     */
    private Event event;
    private Product product;
    private GroupBuy buy;
    /**
     * Starts as an empty list, so an item without picList still has a list to iterate.
     */
    private ArrayList<ImageObject> mImages = new ArrayList<ImageObject>();

    public int getCartItemId() {
        return cartItemId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Event getEvent() {
        return event;
    }

    public Product getProduct() {
        return product;
    }

    public GroupBuy getBuy() {
        return buy;
    }

    public void setBuy(GroupBuy buy) {
        this.buy = buy;
    }

    public ArrayList<ImageObject> getImages() {
        return mImages;
    }

    /**
     * objType 在 detail 之前读出。缺少的键保持默认值；第一个类型不符的值结束解析
     */
    public CartItem(JSONObject json) {
        try {
            if (json.has(CART_ITEM_ID)) {
                cartItemId = json.getInt(CART_ITEM_ID);
            }
            if (json.has(CART_OBJ_ID)) {
                objectId = json.getInt(CART_OBJ_ID);
            }
            if (json.has(CART_OBJ_TYPE)) {
                objectType = json.getInt(CART_OBJ_TYPE);
            }
            if (json.has(CART_PRICE)) {
                price = json.getDouble(CART_PRICE);
            }
            if (json.has(CART_IMAGES)) {
                // Passes the whole item object to constructList, not the picList array.
                mImages = ImageObject.constructList(json);
            }
            if (json.has(CART_DETAIL)) {
                // A detail that is not an object throws here and leaves all three detail fields
                // null. If objType matches none of the three constants, the detail is ignored.
                JSONObject detail = json.getJSONObject(CART_DETAIL);
                if (objectType == Globals.OBJ_TYPE_ACTIVITY) {
                    event = new Event(detail);
                } else if (objectType == Globals.OBJ_TYPE_COMMODITY) {
                    // Product gets both the nested commodity object and the whole detail. A detail
                    // without commodity throws, and product stays null.
                    product = new Product(detail.getJSONObject("commodity"), detail);
                } else if (objectType == Globals.OBJ_TYPE_TEAM_BUYING) {
                    // picList is optional here: optJSONArray yields null when it is missing, and
                    // GroupBuy then keeps its empty image list. teamBuying is required.
                    buy = new GroupBuy(detail.getJSONObject(GroupBuy.GROUP_BUY_OBJECT),
                            detail.optJSONArray(GroupBuy.GROUP_BUY_PIC_LIST));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
