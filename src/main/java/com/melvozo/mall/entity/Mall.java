/*
 * Parses a mall record (id, name, description, creation time) from JSON, either one object at a
 * time or for every element of a "result" array through constructList. MallInfo also runs this
 * constructor on its own nested "type" object. Missing keys keep defaults, and JSON errors are
 * printed with parsing stopping at the first one.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈的实体类
 * @file Mall.java
 */
public class Mall implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public static final String MALL_ID = "tradeTypeId";
    public static final String MALL_NAME = "tradeTypeName";
    public static final String MALL_ADDR = "";
    public static final String MALL_DESC = "tradeTypeDesc";
    public static final String CREATE_TIME = "createTime";
    
    // 商圈名称
    private String mallName;
    
    // 商圈地址
    private String mallAddr;
    
    // 商圈ID
    private int mallId;
    
    // 商圈描述
    private String mallDesc;
    
    // 创建时间
    private TimeObject createTime;

    public TimeObject getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeObject createTime) {
        this.createTime = createTime;
    }

    public int getMallId() {
        return mallId;
    }

    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public String getMallAddr() {
        return mallAddr;
    }

    public void setMallAddr(String mallAddr) {
        this.mallAddr = mallAddr;
    }

    public String getMallDesc() {
        return mallDesc;
    }

    public void setMallDesc(String mallDesc) {
        this.mallDesc = mallDesc;
    }
    
    
    /**
     * Leaves every field at its default, for building a Mall through setters.
     */
    public Mall(){}
    
    /**
     * Reads id, name, address, description and creation time in that order inside one try. A
     * "createTime" that is not a JSON object throws last, so the fields read before it are kept
     * and only createTime stays null.
     */
    public Mall(JSONObject json) {
        try {
            if (json.has(MALL_ID)) {
                setMallId(json.getInt(MALL_ID));
            }

            if (json.has(MALL_NAME)) {
                setMallName(json.getString(MALL_NAME));
            }
            
            if (json.has(MALL_ADDR)) {
                setMallAddr(json.getString(MALL_ADDR));
            }
            
            if (json.has(MALL_DESC)) {
                setMallDesc(json.getString(MALL_DESC));
            }
            
            if (json.has(CREATE_TIME)) {
                setCreateTime(new TimeObject(json.getJSONObject(CREATE_TIME)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing or JSON-null "result" gives an empty list; an element that is not an object stops
     * the loop and returns the malls built before it.
     */
    public static ArrayList<Mall> constructList(JSONObject json){
        JSONArray jArray = null;
        ArrayList<Mall> mArray = new ArrayList<Mall>();
        try {
            if(!json.isNull("result")) {
                jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    mArray.add(new Mall(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }

}
