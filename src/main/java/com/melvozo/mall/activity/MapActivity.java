/*
 * Shows the map layout under a title bar whose left button gets the back icon; nothing here loads
 * map data or reads a location.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;

import com.brilelia.business.mall.R;

/**
 * 地图页面。地图由外部渲染器绘制，布局里的 bmapView 是它的占位视图。
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        initTitleBar(R.string.map_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);
    }
}
