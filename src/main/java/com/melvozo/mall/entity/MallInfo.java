/*
 * Parses a mall detail record from JSON, assembling times through TimeObject, a nested Mall and a
 * list of MallItem columns; constructList applies it to each element of a "result" array. The
 * nested "type" object is read twice: MallItem.constructList takes the items from its "result"
 * array, and the Mall constructor takes the mall's own fields from it. Reads run in a fixed order
 * inside one try, so the first JSON error ends parsing and leaves later fields unset.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈详情的实体类
 * @file MallInfo.java
 */
public class MallInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final String MALL_INFO_ID = "tradeId";
    public static final String MALL_INFO_NAME = "tradeName";
    public static final String MALL_INFO_DESC = "";
    public static final String MALL_INFO_CREATE_TIME = "createTime";
    public static final String MALL_INFO_START_TIME = "startTime";
    public static final String MALL_INFO_END_TIME = "endTime";
    public static final String MALL_INFO_ITEM_OBJECT = "type";
    public static final String MALL_INFO_LIST_PIC = "tradePic";
    public static final String MALL_INFO_ADDR = "address";
    public static final String MALL_INFO_TYPE = "type";
    
    // 商圈ID
    private int mallInfoId;
    
    // 商圈名称
    private String mallInfoName;
    
    // 商圈描述
    private String mallInfoDesc;
    
    // 开始时间
    private TimeObject startTime;
    
    // 创建时间
    private TimeObject createTime;
    
    // 结束时间
    private TimeObject endTime;
    
    // 列表图
    private String listPic;
    
    // 商圈地址
    private String mallInfoAddr;
    
    // MallItem 列表
    private ArrayList<MallItem> array = new ArrayList<MallItem>();
    
    // Mall 对象
    private Mall mall;

    public Mall getMall() {
        return mall;
    }

    public void setMall(Mall mall) {
        this.mall = mall;
    }

    public TimeObject getStartTime() {
        return startTime;
    }

    public void setStartTime(TimeObject startTime) {
        this.startTime = startTime;
    }

    public String getMallInfoAddr() {
        return mallInfoAddr;
    }

    public void setMallInfoAddr(String mallInfoAddr) {
        this.mallInfoAddr = mallInfoAddr;
    }

    public int getMallInfoId() {
        return mallInfoId;
    }

    public void setMallInfoId(int mallInfoId) {
        this.mallInfoId = mallInfoId;
    }

    public String getListPic() {
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public TimeObject getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeObject createTime) {
        this.createTime = createTime;
    }

    public TimeObject getEndTime() {
        return endTime;
    }

    public void setEndTime(TimeObject endTime) {
        this.endTime = endTime;
    }

    public String getMallInfoName() {
        return mallInfoName;
    }

    public void setMallInfoName(String mallInfoName) {
        this.mallInfoName = mallInfoName;
    }

    /**
     * Returns the list itself, not a copy; it starts empty and is replaced whole by the
     * constructor when "type" is present.
     */
    public ArrayList<MallItem> getArray() {
        return array;
    }

    public void setArray(ArrayList<MallItem> array) {
        this.array = array;
    }

    public String getMallInfoDesc() {
        return mallInfoDesc;
    }

    public void setMallInfoDesc(String mallInfoDesc) {
        this.mallInfoDesc = mallInfoDesc;
    }

    public MallInfo() {
        
    }
    
    /**
     * Example: with "tradeId": 7, "tradeName": "A" and a "createTime" that is a string, id and
     * name are set and the exception is printed. Address, description, times, items, picture and
     * mall then keep their defaults.
     */
    public MallInfo(JSONObject json) {
        try {
            if (json.has(MALL_INFO_ID)) {
                setMallInfoId(json.getInt(MALL_INFO_ID));
            }

            if (json.has(MALL_INFO_NAME)) {
                setMallInfoName(json.getString(MALL_INFO_NAME));
            }
            
            if (json.has(MALL_INFO_ADDR)) {
                setMallInfoAddr(json.getString(MALL_INFO_ADDR));
            }
            
            if (json.has(MALL_INFO_CREATE_TIME)) {
                setCreateTime(new TimeObject(json.getJSONObject(MALL_INFO_CREATE_TIME)));
            }
            
            if (json.has(MALL_INFO_DESC)) {
                setMallInfoDesc(json.getString(MALL_INFO_DESC));
            }
            
            if (json.has(MALL_INFO_END_TIME)) {
                setEndTime(new TimeObject(json.getJSONObject(MALL_INFO_END_TIME)));
            }
            
            // If "type" is present but is not an object, getJSONObject throws here, so items stay
            // the initial empty list and the list picture, mall and start time stay unset.
            if(json.has(MALL_INFO_ITEM_OBJECT)) {
                setArray(MallItem.constructList(json.getJSONObject(MALL_INFO_ITEM_OBJECT)));
            }
            
            if(json.has(MALL_INFO_LIST_PIC)) {
                setListPic(json.getString(MALL_INFO_LIST_PIC));
            }
            
            if(json.has(MALL_INFO_TYPE)) {
                setMall(new Mall(json.getJSONObject(MALL_INFO_TYPE)));
            }
            
            // Start time is read last, so any earlier failure also leaves it null.
            if(json.has(MALL_INFO_START_TIME)) {
                setStartTime(new TimeObject(json.getJSONObject(MALL_INFO_START_TIME)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing or JSON-null "result" gives an empty list; a non-object element ends the loop with
     * the records built so far.
     */
    public static ArrayList<MallInfo> constructList(JSONObject json) {
        JSONArray jArray = null;
        ArrayList<MallInfo> mArray = new ArrayList<MallInfo>();
        try {
            if(!json.isNull("result")) {
                jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    mArray.add(new MallInfo(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
}
