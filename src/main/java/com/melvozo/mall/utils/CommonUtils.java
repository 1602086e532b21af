package com.melvozo.mall.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class CommonUtils {

    /**
     * dp 转像素
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 图片铺满屏幕宽度（减去 padding 像素）时按原比例应有的高度
     */
    public static int getImageScaleHeight(Context context, int width, int height, int padding) {
        int showWidth = context.getResources().getDisplayMetrics().widthPixels - padding;
        return (int) ((long) showWidth * height / width);
    }
}
