/*
 * Parses one column of a mall detail into a bean (id, name from "saleInfo", shop name,
 * description, picture, creation time), and constructList builds the list from an object's
 * "result" array. MallInfo calls constructList with its nested "type" object, so the items arrive
 * wrapped there rather than as a bare array. Missing keys keep defaults, and the first JSON error
 * is printed and ends parsing.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈详情 对像的栏目对像
 */
public class MallItem implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final String MALL_ITEM_ID = "tradelistId";
    public static final String MALL_ITEM_NAME = "saleInfo";
    public static final String MALL_ITEM_BUSS_NAME = "tradegName";
    public static final String MALL_ITEM_DESC = "tradelistDesc";
    public static final String MALL_ITEM_CREATE_TIME = "createTime";
    public static final String MALL_ITEM_PIC = "tradelistPic";
    /**
     * Key of the array that constructList reads from the wrapping object, not a field of a single
     * item.
     */
    public static final String MALL_ITEM_OBJECT = "result";
    
    
    // 栏目ID
    private int mallItemId;
    
    // 栏目名称
    private String mallItemName;
    
    // 商家名称
    private String mallItemBussName;
    
    // 描述
    private String mallItemDesc;
    
    // 列表图片
    private String mallItemPic;
    
    // 创建时间
    private TimeObject timeObject;

    public int getMallItemId() {
        return mallItemId;
    }

    public void setMallItemId(int mallItemId) {
        this.mallItemId = mallItemId;
    }

    public String getMallItemName() {
        return mallItemName;
    }

    public void setMallItemName(String mallItemName) {
        this.mallItemName = mallItemName;
    }

    public String getMallItemPic() {
        return mallItemPic;
    }

    public void setMallItemPic(String mallItemPic) {
        this.mallItemPic = mallItemPic;
    }

    public String getMallItemBussName() {
        return mallItemBussName;
    }

    public void setMallItemBussName(String mallItemBussName) {
        this.mallItemBussName = mallItemBussName;
    }

    public String getMallItemDesc() {
        return mallItemDesc;
    }

    public void setMallItemDesc(String mallItemDesc) {
        this.mallItemDesc = mallItemDesc;
    }

    public TimeObject getTimeObject() {
        return timeObject;
    }

    public void setTimeObject(TimeObject timeObject) {
        this.timeObject = timeObject;
    }

    public MallItem() {
        
    }
    
    /**
     * Reads id, name, shop name, creation time, description and picture in that order. A
     * "createTime" that is not an object throws there, so description and picture stay null while
     * the three fields before it are kept.
     */
    public MallItem(JSONObject json) {
        try {
            if (json.has(MALL_ITEM_ID)) {
                setMallItemId(json.getInt(MALL_ITEM_ID));
            }

            if (json.has(MALL_ITEM_NAME)) {
                setMallItemName(json.getString(MALL_ITEM_NAME));
            }
            
            if (json.has(MALL_ITEM_BUSS_NAME)) {
                setMallItemBussName(json.getString(MALL_ITEM_BUSS_NAME));
            }
            
            if (json.has(MALL_ITEM_CREATE_TIME)) {
                setTimeObject(new TimeObject(json.getJSONObject(MALL_ITEM_CREATE_TIME)));
            }
            
            if (json.has(MALL_ITEM_DESC)) {
                setMallItemDesc(json.getString(MALL_ITEM_DESC));
            }
            
            if(json.has(MALL_ITEM_PIC)) {
                setMallItemPic(json.getString(MALL_ITEM_PIC));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing or JSON-null "result" gives an empty list, which MallInfo then stores as its
     * items. A non-object element stops the loop and returns the items parsed so far.
     */
    public static ArrayList<MallItem> constructList(JSONObject json) {
        JSONArray jArray = null;
        ArrayList<MallItem> mArray = new ArrayList<MallItem>();
        try {
            if(!json.isNull(MALL_ITEM_OBJECT)) {
                jArray = json.getJSONArray(MALL_ITEM_OBJECT);
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    mArray.add(new MallItem(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
}
