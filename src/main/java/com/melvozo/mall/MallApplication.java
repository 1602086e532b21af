/*
 * Runs once per process before any activity. It stores the screen density for dp conversion, sets
 * up preferences and the shared image loader, and creates one location client for all pages. The
 * home-page flag lives only in memory, so it is false again after the process restarts.
 */
package com.melvozo.mall;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melvozo.mall.utils.PreferenceUtils;

/**
 * 应用入口：初始化配置存储和图片加载器，记录屏幕密度，持有共用的定位客户端。
 */
public class MallApplication extends Application {
    /**
     * 屏幕密度，dp 换算成像素用：px = dp * PIXEL_DENSITY
     */
    public static float PIXEL_DENSITY;

    /**
     * 各页面共用的定位客户端
     */
    public LocationClient mLocationClient;

    /**
     * 离开登录页时置位，账户页未登录时据此回到首页而不是再次打开登录页
     */
    private boolean gotoHomePage;

    @Override
    public void onCreate() {
        super.onCreate();
        // PIXEL_DENSITY reads 0 until this line runs, so dp conversions made earlier in the
        // process come out as 0.
        PIXEL_DENSITY = getResources().getDisplayMetrics().density;
        PreferenceUtils.init(this);
        // The shared ImageLoader singleton needs this init before it can display any image,
        // including through BaseFragment's imageLoader field.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mLocationClient = new LocationClient(this);
    }

    public boolean isGotoHomePage() {
        return gotoHomePage;
    }

    public void setGotoHomePage(boolean gotoHomePage) {
        this.gotoHomePage = gotoHomePage;
    }
}
