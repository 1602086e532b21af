/*
 * Holds the numeric error code of a failed response; optInt also gives 0 when resultCode is not
 * numeric.
 */
package com.melvozo.mall.net;

import org.json.JSONObject;

/**
 * 出错时服务器返回的错误码，读自 "resultCode"，没有时为 0
 */
public class ErrorCode {

    public static final String ERROR_ID = "resultCode";

    private int id;

    public ErrorCode(JSONObject json) {
        if (json != null) {
            id = json.optInt(ERROR_ID);
        }
    }

    public int getId() {
        return id;
    }
}
