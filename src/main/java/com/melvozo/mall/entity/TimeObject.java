/*
 * Wraps a millisecond timestamp from a server time object. The value is read as a long, so times
 * beyond the int range keep their full value.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 服务器的时间对象 {"time": 毫秒}
 */
public class TimeObject implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TIME = "time";

    private long time;

    public long getTime() {
        return time;
    }

    /**
     * json 为 null 或没有 "time" 时为 0
     */
    public TimeObject(JSONObject json) {
        if (json != null) {
            time = json.optLong(TIME);
        }
    }
}
