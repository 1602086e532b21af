/*
 * Shows a static text screen. It reuses the company intro layout, sets its own title and back
 * icon, and fills the intro TextView with the product description string. initTitleBar must follow
 * setContentView because it looks up the title views.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brilelia.business.mall.R;

public class AboutProductActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_intro_layout);
        initTitleBar(R.string.about_product_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        TextView introTv = (TextView)findViewById(R.id.intro_tv);
        introTv.setText(R.string.about_product);
    }
}
