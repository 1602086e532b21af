/*
 * Maps one lifestyle entry's JSON onto a bean, building nested pieces through TimeObject,
 * EntityType, ImageObject and Business, and constructList maps each element of a response's
 * "result" array the same way. Scalar fields are read with has-checks only. The nested type,
 * picture and business sections are also checked for the right JSON shape first, so a wrongly
 * shaped value there is ignored instead of ending the parse. Errors are printed, not thrown, and
 * whatever was read before a failure is kept.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活方式 的实体类
 * @file Living.java
 */
public class Living implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Keys used by the constructor; LIVING_TYPE_OBJECT names the nested object that becomes
     * mEntityType, while livingType is set only through its setter.
     */
    public static final String LIVING_ID = "lifewayId";
    public static final String LIVING_NAME = "lifewayName";
    public static final String LIVING_CREATE_TIME = "createTime";
    public static final String LIVING_CONTENT = "lifewayDetial";
    public static final String LIVING_LIST_IMG = "lifewayPic";
    public static final String LIVING_TYPE = "lifewayType";
    public static final String LIVING_TYPE_OBJECT = "type";
    public static final String LIVING_RATING = "lifewayScore";
    public static final String IMAGE_OBJECTS = "pic";
    public static final String LIVING_BUSINESS = "bussList";
    
    // 时间
    private TimeObject mTimeObject;
    // 详情内容
    private String    livingContent;
    // ID
    private int       livingId;
    // 类型
    private int       livingType;
    // 列表图片
    private String    livingListImg;
    // 名称
    private String    livingName;
    // 评级
    private int       rating;
    // 图片对象
    private ArrayList<ImageObject> mImageObjects = new ArrayList<ImageObject>();
    // 商家优惠
    public ArrayList<Business> mBusinesses = new ArrayList<Business>();
    
    /**
     * Not filled by the JSON constructor; it is set only through setmPageInfo.
     */
    private PageInfo mPageInfo;
    
    /**
     * Built from the nested "type" object; stays null when that key is missing or is not an
     * object.
     */
    private EntityType mEntityType;
    
    
    
    /**
     * Returns the list itself, not a copy, so changes a caller makes are seen by this object; the
     * field is also public.
     */
    public ArrayList<Business> getmBusinesses() {
        return mBusinesses;
    }

    public void setmBusinesses(ArrayList<Business> mBusinesses) {
        this.mBusinesses = mBusinesses;
    }

    public TimeObject getmTimeObject() {
        return mTimeObject;
    }

    public void setmTimeObject(TimeObject mTimeObject) {
        this.mTimeObject = mTimeObject;
    }

    public int getLivingId() {
        return livingId;
    }

    public void setLivingId(int livingId) {
        this.livingId = livingId;
    }

    public String getLivingContent() {
        return livingContent;
    }

    public void setLivingContent(String livingContent) {
        this.livingContent = livingContent;
    }

    public ArrayList<ImageObject> getmImageObjects() {
        return mImageObjects;
    }

    public void setmImageObjects(ArrayList<ImageObject> mImageObjects) {
        this.mImageObjects = mImageObjects;
    }

    public int getLivingType() {
        return livingType;
    }

    public void setLivingType(int livingType) {
        this.livingType = livingType;
    }

    public String getLivingListImg() {
        return livingListImg;
    }

    public void setLivingListImg(String livingListImg) {
        this.livingListImg = livingListImg;
    }

    public String getLivingName() {
        return livingName;
    }

    public void setLivingName(String livingName) {
        this.livingName = livingName;
    }

    public EntityType getmEntityType() {
        return mEntityType;
    }

    public void setmEntityType(EntityType mEntityType) {
        this.mEntityType = mEntityType;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public Living() {
        
    }
    
    /**
     * Fields are read in order inside one try. A "createTime" that is not an object throws at
     * getJSONObject and leaves content, list image, type, rating, pictures and businesses unset,
     * and a bad "lifewayId" stops everything.
     */
    public Living(JSONObject json) {
        try {
            if (json.has(LIVING_ID)) {
                setLivingId(json.getInt(LIVING_ID));
            }

            if (json.has(LIVING_NAME)) {
                setLivingName(json.getString(LIVING_NAME));
            }
            
            if(json.has(LIVING_CREATE_TIME)) {
                setmTimeObject(new TimeObject(json.getJSONObject(LIVING_CREATE_TIME)));
            }
            
            if(json.has(LIVING_CONTENT)) {
                setLivingContent(json.getString(LIVING_CONTENT));
            }
            
            if(json.has(LIVING_LIST_IMG)) {
                setLivingListImg(json.getString(LIVING_LIST_IMG));
            }
            
            // optJSONObject returns null for a non-object value, so for example "type": 3 is
            // skipped here rather than throwing and ending the parse.
            if(json.has(LIVING_TYPE_OBJECT) && json.optJSONObject(LIVING_TYPE_OBJECT) != null) {
                setmEntityType(new EntityType(json.getJSONObject(LIVING_TYPE_OBJECT)));
            }
            
            if(json.has(LIVING_RATING)) {
                setRating(json.getInt(LIVING_RATING));
            }
            
            // Same shape guard for the picture array; the array is handed to the JSONArray
            // overload, which skips elements that are not objects.
            if(json.has(IMAGE_OBJECTS) && json.optJSONArray(IMAGE_OBJECTS) != null) {
                setmImageObjects(ImageObject.constructList(json.optJSONArray(IMAGE_OBJECTS)));
            }
            
            // Only a non-empty array replaces the list, so for an empty or missing "bussList",
            // mBusinesses keeps its initial empty list rather than becoming null.
            if(json.has(LIVING_BUSINESS) && (json.optJSONArray(LIVING_BUSINESS) != null) 
                    && (json.optJSONArray(LIVING_BUSINESS).length() > 0)) {
                setmBusinesses(Business.constructList(json.getJSONArray(LIVING_BUSINESS)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each element of "result" becomes one Living, and a missing or JSON-null "result" returns an
     * empty list. An element that is not an object ends the loop with the entries built so far.
     */
    public static ArrayList<Living> constructList(JSONObject json) {
        JSONArray jArray = null;
        ArrayList<Living> mArray = new ArrayList<Living>();
        try {
            if(!json.isNull("result")) {
                jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    JSONObject resultJson = jArray.getJSONObject(i);
                    mArray.add(new Living(resultJson));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }

    public PageInfo getmPageInfo() {
        return mPageInfo;
    }

    public void setmPageInfo(PageInfo mPageInfo) {
        this.mPageInfo = mPageInfo;
    }

}
