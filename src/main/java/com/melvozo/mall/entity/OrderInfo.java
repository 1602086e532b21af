/*
 * Parses one order line from JSON. It reads the scalar fields and the nested customer, then the
 * address, then a detail object whose type depends on the objType read just before it, and last
 * the creation time. constructList applies this to each element of a response's result array.
 * Unlike CartItem, every objType other than the easy-life one goes to Private, including an order
 * without objType, where it stays 0.
 */
package com.melvozo.mall.entity;

import com.melvozo.mall.Globals;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单（一项商品）。"detail" 在 objType 为 10 时是便民生活，否则是私家特产
 */
public class OrderInfo implements Serializable {

    /**
     * Serializing an order also needs EasyLife and Private to be serializable; User and TimeObject
     * already are.
     */
    private static final long serialVersionUID = 1L;

    public static final String ORDER_ID = "orderItemId";
    public static final String ORDER_CODE = "custSoNumber";
    public static final String ORDER_STATUS = "status";
    public static final String ORDER_PRICE = "price";
    public static final String ORDER_COUNT = "amount";
    public static final String ORDER_USER = "customer";
    public static final String ORDER_ADDRESS = "address";
    public static final String ORDER_OBJ_TYPE = "objType";
    public static final String ORDER_DETAIL = "detail";
    public static final String ORDER_CREATE_TIME = "createDt";

    private int orderId;
    private String orderCode;
    private int status;
    private double price;
    private int count;
    /**
     * Null when the order has no customer object.
     */
    private User user;
    private String address;
    private int objType;
    private EasyLife easyLife;
    private Private privateItem;
    /**
     * Null when createDt is missing or parsing stopped at an earlier field.
     */
    private TimeObject createTime;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public User getUser() {
        return user;
    }

    public String getAddress() {
        return address;
    }

    public int getObjType() {
        return objType;
    }

    public EasyLife getEasyLife() {
        return easyLife;
    }

    public Private getPrivateItem() {
        return privateItem;
    }

    public TimeObject getCreateTime() {
        return createTime;
    }

    /**
     * objType 在 detail 之前读出。缺少的键保持默认值；第一个类型不符的值结束解析
     */
    public OrderInfo(JSONObject json) {
        try {
            if (json.has(ORDER_ID)) {
                orderId = json.getInt(ORDER_ID);
            }
            if (json.has(ORDER_CODE)) {
                orderCode = json.getString(ORDER_CODE);
            }
            if (json.has(ORDER_STATUS)) {
                status = json.getInt(ORDER_STATUS);
            }
            if (json.has(ORDER_PRICE)) {
                price = json.getDouble(ORDER_PRICE);
            }
            if (json.has(ORDER_COUNT)) {
                count = json.getInt(ORDER_COUNT);
            }
            if (json.has(ORDER_USER)) {
                // User catches its own errors, so a bad field inside customer still yields a User.
                // Only a customer that is not an object throws here.
                user = new User(json.getJSONObject(ORDER_USER));
            }
            if (json.has(ORDER_ADDRESS)) {
                address = json.getString(ORDER_ADDRESS);
            }
            if (json.has(ORDER_OBJ_TYPE)) {
                objType = json.getInt(ORDER_OBJ_TYPE);
            }
            if (json.has(ORDER_DETAIL)) {
                // Relies on objType having been read above; moving this block earlier would send
                // every detail to Private.
                if (objType == Globals.OBJ_TYPE_EASYLIFE) {
                    easyLife = new EasyLife(json.getJSONObject(ORDER_DETAIL));
                } else {
                    privateItem = new Private(json.getJSONObject(ORDER_DETAIL));
                }
            }
            // Read after detail, so a detail that is not an object ends parsing before this line
            // and leaves createTime null.
            if (json.has(ORDER_CREATE_TIME)) {
                createTime = new TimeObject(json.getJSONObject(ORDER_CREATE_TIME));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读 "result" 数组；没有时返回空列表，非对象的元素结束循环并返回已解析的部分
     */
    public static ArrayList<OrderInfo> constructList(JSONObject json) {
        ArrayList<OrderInfo> mArray = new ArrayList<OrderInfo>();
        try {
            if (!json.isNull("result")) {
                JSONArray jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; i++) {
                    // Example: result [{orderItemId:1}, 5, {orderItemId:2}] yields only order 1,
                    // because the number throws at the second element.
                    mArray.add(new OrderInfo(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
}
