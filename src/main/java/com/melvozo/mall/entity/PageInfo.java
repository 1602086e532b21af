/*
 * Reads the total page count from a pagination object; a missing or non-numeric totalPage also
 * gives 0 through optInt.
 */
package com.melvozo.mall.entity;

import org.json.JSONObject;

/**
 * 分页信息，读自返回的 "pageInfo"
 */
public class PageInfo {

    public static final String TOTAL_PAGE = "totalPage";

    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * json 为 null 时总页数为 0
     */
    public PageInfo(JSONObject json) {
        if (json != null) {
            totalPage = json.optInt(TOTAL_PAGE);
        }
    }
}
