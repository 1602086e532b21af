/*
 * Builds image records from JSON: the constructor copies each recognised key onto a field, and the
 * two constructList methods turn either a wrapping object's "picList" array or a bare array into a
 * list of them. Keys that are missing leave the field at its default (0 or null). JSON errors are
 * printed rather than thrown, so callers get back an object or a list that may be only partly
 * filled.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共图片对像
 */
public class ImageObject implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private int tag;
    
    /**
     * JSON key names used by the constructor; a key that is not present leaves the matching field
     * untouched.
     */
    public static final String IMAGE_OBJ_ID = "objId";
    public static final String IMAGE_OBJ_TYPE = "objType";
    public static final String IMAGE_PIC_ID = "picId";
    public static final String IMAGE_PIC_URL = "picUrl";
    public static final String IMAGE_PIC_STATUS = "status";
    public static final String IMAGE_PIC_TAG = "tag";
    public static final String IMAGE_PIC_VERSION = "version";
    
    private int objId;
    
    private int objType;
    
    private int picId;
    
    private String picUrl;
    
    private int status;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * All reads share one try block, so a value of the wrong type stops parsing there. For
     * example, a non-numeric "picId" keeps objId and objType as read, while picUrl, status and tag
     * stay at their defaults.
     */
    public ImageObject(JSONObject json) {
        try {
            if (json.has(IMAGE_OBJ_ID)) {
                setObjId(json.getInt(IMAGE_OBJ_ID));
            }

            if (json.has(IMAGE_OBJ_TYPE)) {
                setObjType(json.getInt(IMAGE_OBJ_TYPE));
            }

            if (json.has(IMAGE_PIC_ID)) {
                setPicId(json.getInt(IMAGE_PIC_ID));
            }

            if (json.has(IMAGE_PIC_URL)) {
                setPicUrl(json.getString(IMAGE_PIC_URL));
            }
            
            if (json.has(IMAGE_PIC_STATUS)) {
                setStatus(json.getInt(IMAGE_PIC_STATUS));
            }
            if (json.has(IMAGE_PIC_TAG)) {
                setTag(json.getInt(IMAGE_PIC_TAG));
            }
            
        } catch (JSONException e) {
            // The exception is only printed, so the partly built object still reaches the caller.
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the "picList" array of a wrapping object; a missing or JSON-null "picList" gives an
     * empty list. Because the loop sits inside the try, a failure at element 3 of 5 returns only
     * elements 0 to 2.
     */
    public static ArrayList<ImageObject> constructList(JSONObject json) {
        JSONArray jArray = null;
        ArrayList<ImageObject> mArray = new ArrayList<ImageObject>();
        try {
            if(!json.isNull("picList")) {
                jArray = json.getJSONArray("picList");
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    mArray.add(new ImageObject(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
    
    /**
     * Expects a non-null array. The try sits inside the loop, so an element that is not a JSON
     * object is skipped and the rest still parse: [{...}, 5, {...}] yields two images.
     */
    public static ArrayList<ImageObject> constructList(JSONArray jArray) {
        ArrayList<ImageObject> mArray = new ArrayList<ImageObject>();
        int size = jArray.length();
        for (int i = 0; i < size; ++i) {

            try {
                mArray.add(new ImageObject(jArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mArray;
    }
}
