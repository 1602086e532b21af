package com.melvozo.mall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转字符串
 */
public class DateUtils {

    public static String dateToString(Date date, DateStyle dateStyle) {
        return new SimpleDateFormat(dateStyle.getValue()).format(date);
    }
}
