package com.melvozo.mall.utils;

import java.util.Date;

/**
 * 时间显示
 */
public class DateTimeUtils {

    /**
     * 毫秒时间转成 年-月-日
     */
    public static String getTimeString(long time) {
        return DateUtils.dateToString(new Date(time), DateStyle.YYYY_MM_DD_1);
    }
}
