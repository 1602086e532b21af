/*
 * Parses a user profile from JSON into fields that only have getters. The one-argument constructor
 * reads everything from the user object. The three-argument one runs it first, then overrides
 * pictures and address with values that the response keeps beside the user object. Being
 * Serializable also requires ImageObject to be serializable.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String NICK_NAME = "nickName";
    public static final String REAL_NAME = "realName";
    public static final String SEX = "sex";
    public static final String BIRTH = "birth";
    public static final String LINK_PHONE = "phone";
    public static final String HOME_ADDRESS = "postalAddress";
    public static final String USER_IMAGES = "picList";

    private int userId;
    private String userName;
    private String nickName;
    private String realName;
    private int sex;
    private String birth;
    private String linkPhone;
    private String homeAddress;
    /**
     * Starts as an empty list, so a user without pictures still has a list.
     */
    private ArrayList<ImageObject> mImages = new ArrayList<ImageObject>();

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * 0 为女，其它为男
     */
    public int getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public ArrayList<ImageObject> getmImages() {
        return mImages;
    }

    /**
     * 缺少的键保持默认值；第一个类型不符的值结束解析
     */
    public User(JSONObject json) {
        try {
            if (json.has(USER_ID)) {
                userId = json.getInt(USER_ID);
            }
            if (json.has(USER_NAME)) {
                userName = json.getString(USER_NAME);
            }
            if (json.has(NICK_NAME)) {
                nickName = json.getString(NICK_NAME);
            }
            if (json.has(REAL_NAME)) {
                realName = json.getString(REAL_NAME);
            }
            if (json.has(SEX)) {
                sex = json.getInt(SEX);
            }
            if (json.has(BIRTH)) {
                birth = json.getString(BIRTH);
            }
            if (json.has(LINK_PHONE)) {
                linkPhone = json.getString(LINK_PHONE);
            }
            if (json.has(HOME_ADDRESS)) {
                homeAddress = json.getString(HOME_ADDRESS);
            }
            if (json.has(USER_IMAGES)) {
                // Passes the whole user object to constructList, not the picList array.
                mImages = ImageObject.constructList(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录等接口把头像列表和默认地址放在 user 之外：picList 不为 null 时作为头像，
     * defaultAddress 不为空时替换 postalAddress
     */
    public User(JSONObject json, JSONArray picList, String defaultAddress) {
        this(json);
        // Replaces any picList read by the first constructor, even when the new array is empty.
        if (picList != null) {
            mImages = ImageObject.constructList(picList);
        }
        // Example: postalAddress "A" with defaultAddress "B" gives homeAddress "B"; a
        // defaultAddress of "" or null keeps "A".
        if (defaultAddress != null && !defaultAddress.equals("")) {
            homeAddress = defaultAddress;
        }
    }
}
