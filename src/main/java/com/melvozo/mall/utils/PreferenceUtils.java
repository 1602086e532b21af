package com.melvozo.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置（如 user_id），由 MallApplication 启动时调用 init 传入 Context
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "mall_preferences";

    private static PreferenceUtils instance;

    private SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new PreferenceUtils(context.getApplicationContext());
    }

    public static synchronized PreferenceUtils getInstance() {
        return instance;
    }

    /**
     * 没有保存过时返回 0
     */
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    /**
     * 清除全部保存的设置
     */
    public void clear() {
        mPreferences.edit().clear().commit();
    }
}
