package com.melvozo.mall.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次请求的结果：HTTP 状态码与返回的文本
 */
public class Response {

    private int statusCode;

    private String body;

    Response(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 返回内容不是 JSON 对象时给出空对象，不返回 null
     */
    public JSONObject asJsonObject() {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        return "Response [statusCode=" + statusCode + ", body=" + body + "]";
    }
}
