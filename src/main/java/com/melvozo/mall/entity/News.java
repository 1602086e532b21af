/*
 * Parses a news entry from JSON and, through constructList, every entry of a response's "result"
 * array. The creation time is flattened to the long "time" value inside the "createDt" object. The
 * pictures are read by handing the whole news object to ImageObject.constructList, which looks for
 * the same "picList" key. Missing keys leave defaults, and the first JSON error is printed and
 * stops parsing.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻的实体类
 * @file News.java
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final String NEWS_ID = "newsId";
    
    // 名称
    public static final String NEWS_NAME = "newsTitle";
    
    // 内容
    public static final String NEWS_CONTENT = "newsDesc";
    
    // 创建时间
    public static final String NEWS_CREATE_TIME = "createDt";
    
    // 图片对象
    public static final String NEWS_PICS = "picList";
    
    // 摘要内容
    public static final String NEWS_SUMMARY = "newsSummary";
    
    // 列表的图片
    public static final String NEWS_IMAGE_URL = "";
    
    // 新闻Id
    private int newsId;
    
    // 新闻名称
    private String newsName;
    
    // 新闻内容
    private String newsContent;
    
    // 创建时间（时间戳）
    private long createTime;
    
    // 图片对像
    private ArrayList<ImageObject> mImages = new ArrayList<ImageObject>();
    
    // 列表数展示的第一张图片
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ArrayList<ImageObject> getmImages() {
        return mImages;
    }

    public void setmImages(ArrayList<ImageObject> mImages) {
        this.mImages = mImages;
    }

    /**
     * All reads share one try, so a non-numeric "newsId" leaves every field at its default, and a
     * failure further down keeps only the fields read before it.
     */
    public News(JSONObject json) {
        try {
            if (json.has(NEWS_ID)) {
                setNewsId(json.getInt(NEWS_ID));
            }

            if (json.has(NEWS_NAME)) {
                setNewsName(json.getString(NEWS_NAME));
            }
            
            if (json.has(NEWS_CONTENT)) {
                setNewsContent(json.getString(NEWS_CONTENT));
            }
            
            if (json.has(NEWS_CREATE_TIME)) {
                // Needs "createDt" to be an object with a numeric "time": {"time": 1500} stores
                // 1500, while a missing "time" throws and skips the pictures.
                setCreateTime(json.getJSONObject(NEWS_CREATE_TIME).getLong("time"));
            }
            
            if(json.has(NEWS_PICS)) {
                // Passes the news object itself, not the array; this works because NEWS_PICS and
                // the key ImageObject.constructList reads are both "picList". A "picList" of JSON
                // null passes the has-check and then gives an empty list.
                setmImages(ImageObject.constructList(json));
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing or JSON-null "result" yields an empty list; an element that is not an object ends
     * the loop with the entries built before it.
     */
    public static ArrayList<News> constructList(JSONObject json) {
        JSONArray jArray = null;
        ArrayList<News> mArray = new ArrayList<News>();
        try {
            if(!json.isNull("result")) {
                jArray = json.getJSONArray("result");
                int size = jArray.length();
                for (int i = 0; i < size; ++i) {
                    mArray.add(new News(jArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArray;
    }
}
