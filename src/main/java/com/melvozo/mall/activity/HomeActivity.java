/*
 * Home screen with an image carousel that advances on a timer under a circle indicator, and eight
 * tiles whose clicks this activity handles. onClick dispatches on the view id and starts a list
 * screen for tiles 1, 3, 4, 5 and 6. Tiles 2, 7 and 8 are registered as well but have no case in
 * the switch, so they reach only the base class's onClick.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilelia.business.mall.R;
import com.melvozo.mall.view.flow.CircleFlowIndicator;
import com.melvozo.mall.view.flow.ViewFlow;

/**
 * 宜商圈主界面activity
 */
public class HomeActivity extends BaseActivity {

    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_layout);
        initViews();
    }

    private void initViews() {

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(0);
        viewFlow.setmSideBuffer(5);

        viewFlow.startAutoFlowTimer();
        viewFlow.setTimeSpan(5000L);

        // Each tile uses this activity as its listener; which screen opens is decided by view id
        // in onClick.
        findViewById(R.id.home_page_im_1).setOnClickListener(this);
        findViewById(R.id.home_page_im_2).setOnClickListener(this);
        findViewById(R.id.home_page_im_3).setOnClickListener(this);
        findViewById(R.id.home_page_im_4).setOnClickListener(this);
        findViewById(R.id.home_page_im_5).setOnClickListener(this);
        findViewById(R.id.home_page_im_6).setOnClickListener(this);
        findViewById(R.id.home_page_im_7).setOnClickListener(this);
        findViewById(R.id.home_page_im_8).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 街区商品
            case R.id.home_page_im_1:
                startActivity(new Intent(this, ProductListActivity.class));
                break;
            // 街区活动
            case R.id.home_page_im_3:
                startActivity(new Intent(this, EventListActivity.class));
                break;
            // 餐饮娱乐
            case R.id.home_page_im_4:
                // Tiles 4 and 5 start BusinessListActivity with the same plain intent and no
                // extras, so both open the same screen.
                startActivity(new Intent(this, BusinessListActivity.class));
                break;
            // 住宿商户
            case R.id.home_page_im_5:
                startActivity(new Intent(this, BusinessListActivity.class));
                break;
            // 周边吃喝
            case R.id.home_page_im_6:
                startActivity(new Intent(this, NearByListActivity.class));
                break;
            default:
                break;
        }
    }
}
