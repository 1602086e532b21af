/*
 * Holds one group-buy offer built from two JSON values: the offer object and its separate picture
 * array. CartItem and constructList both unwrap the teamBuying and picList keys before calling the
 * constructor, so the constructor never sees the wrapper. getmArray returns the field itself, so
 * changes to that list show up in this object.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购，列表中每项为 {"teamBuying":{...}, "picList":[...]}
 */
public class GroupBuy implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GROUP_BUY_OBJECT = "teamBuying";
    public static final String GROUP_BUY_PIC_LIST = "picList";

    public static final String GROUP_BUY_ID = "teamBuyingId";
    public static final String GROUP_BUY_NAME = "teamBuyingName";
    public static final String GROUP_BUY_DESC = "teamBuyingDesc";
    public static final String GROUP_BUY_PRICE = "price";
    public static final String GROUP_BUY_DISCOUNT = "discount";
    public static final String GROUP_BUY_APPLY_NUM = "applyNum";
    public static final String GROUP_BUY_BUSINESS_ID = "merchantId";
    public static final String GROUP_BUY_PRODUCT_ID = "commodityId";
    public static final String GROUP_BUY_PRODUCT_PRICE = "commodityPrice";

    private int id;
    private String name;
    private String desc;
    private double price;
    private double discount;
    private int applyNum;
    private int businessId;
    private int productId;
    private double productPrice;
    /**
     * Starts empty and is replaced only when a picture array is given.
     */
    private ArrayList<ImageObject> mArray = new ArrayList<ImageObject>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscount() {
        return discount;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getProductId() {
        return productId;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public ArrayList<ImageObject> getmArray() {
        return mArray;
    }

    /**
     * array 不为 null 时作为图片列表。缺少的键保持默认值；第一个类型不符的值结束解析
     */
    public GroupBuy(JSONObject json, JSONArray array) {
        try {
            // Pictures are parsed before any field, so they are kept even when a later field has
            // the wrong type.
            if (array != null) {
                mArray = ImageObject.constructList(array);
            }
            if (json.has(GROUP_BUY_ID)) {
                id = json.getInt(GROUP_BUY_ID);
            }
            if (json.has(GROUP_BUY_NAME)) {
                name = json.getString(GROUP_BUY_NAME);
            }
            if (json.has(GROUP_BUY_DESC)) {
                desc = json.getString(GROUP_BUY_DESC);
            }
            if (json.has(GROUP_BUY_PRICE)) {
                // price, discount and productPrice use getDouble, which also accepts whole JSON
                // numbers such as 10.
                price = json.getDouble(GROUP_BUY_PRICE);
            }
            if (json.has(GROUP_BUY_DISCOUNT)) {
                discount = json.getDouble(GROUP_BUY_DISCOUNT);
            }
            if (json.has(GROUP_BUY_APPLY_NUM)) {
                applyNum = json.getInt(GROUP_BUY_APPLY_NUM);
            }
            if (json.has(GROUP_BUY_BUSINESS_ID)) {
                businessId = json.getInt(GROUP_BUY_BUSINESS_ID);
            }
            if (json.has(GROUP_BUY_PRODUCT_ID)) {
                productId = json.getInt(GROUP_BUY_PRODUCT_ID);
            }
            if (json.has(GROUP_BUY_PRODUCT_PRICE)) {
                productPrice = json.getDouble(GROUP_BUY_PRODUCT_PRICE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读 "result" 数组，每项需有 "teamBuying"，缺少时结束并返回已解析的部分；
     * 没有 "result" 时返回空列表
     */
    public static ArrayList<GroupBuy> constructList(JSONObject json) {
        ArrayList<GroupBuy> mArray = new ArrayList<GroupBuy>();
        try {
            // isNull is true both for a missing key and for a JSON null, so either case gives an
            // empty list. A result that is not an array throws, which also ends with an empty
            // list.
            if (!json.isNull("result")) {
                JSONArray jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; i++) {
                    // A bad field inside teamBuying does not stop the loop, because the
                    // constructor catches its own errors. Example: result
                    // [{teamBuying:{teamBuyingId:5}}, {picList:[]}, {...}] yields one GroupBuy
                    // with id 5 and no pictures. The second element has no teamBuying and throws,
                    // so the third is never read.
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    mArray.add(new GroupBuy(jsonObject.getJSONObject(GROUP_BUY_OBJECT),
                            jsonObject.optJSONArray(GROUP_BUY_PIC_LIST)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
}
