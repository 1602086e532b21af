/*
 * Turns location JSON into a bean holding an id, a name read from "geograpLocation", a description
 * and a creation time, and constructList does the same for every element of a response's "result"
 * array. Absent keys leave defaults. JSON errors are printed rather than thrown, and the first one
 * ends parsing.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理位置对像
 * @file Location.java
 */
public class Location implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public static final String LOCATION_ID = "id";
    // 名称,geograpLocation
    public static final String LOCATION_NAME = "geograpLocation";
    // 描述
    public static final String LOCATION_DESC = "description";
    
    public static final String LOCATION_CREATE_TIME = "createDt";
    
    private int locationId;
    
    private String locationName;
    
    private String desc;
    
    /**
     * Built from the nested "createDt" object; null when the key is absent.
     */
    private TimeObject createTime;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public TimeObject getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeObject createTime) {
        this.createTime = createTime;
    }

    public Location() {
        
    }
    
    /**
     * One try covers all four reads in order. A "createDt" that is not an object throws last and
     * keeps id, name and description, while a non-numeric "id" leaves every field at its default.
     */
    public Location(JSONObject json) {
        try {
            if (json.has(LOCATION_ID)) {
                setLocationId(json.getInt(LOCATION_ID));
            }

            if (json.has(LOCATION_NAME)) {
                setLocationName(json.getString(LOCATION_NAME));
            }
            
            if (json.has(LOCATION_DESC)) {
                setDesc(json.getString(LOCATION_DESC));
            }
            
            if (json.has(LOCATION_CREATE_TIME)) {
                setCreateTime(new TimeObject(json.getJSONObject(LOCATION_CREATE_TIME)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing or JSON-null "result" yields an empty list; an element that is not an object stops
     * the loop, returning the locations built before it.
     */
    public static ArrayList<Location> constructList(JSONObject json) {
        JSONArray jArray = null;
        ArrayList<Location> mArray = new ArrayList<Location>();
        try {
            if(!json.isNull("result")) {
                jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    mArray.add(new Location(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
}
