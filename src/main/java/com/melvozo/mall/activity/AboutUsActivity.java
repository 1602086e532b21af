/*
 * Displays the about-us screen and opens CompanyIntroActivity when the company row is tapped.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilelia.business.mall.R;

public class AboutUsActivity extends BaseActivity {
    RelativeLayout mAboutLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        initViews();
    }

    private void initViews(){
        initTitleBar(R.string.about_us_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        mAboutLayout = (RelativeLayout)findViewById(R.id.about_us_company);
        // The activity itself is the listener, so row taps arrive in the same onClick as the
        // title-bar buttons.
        mAboutLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // super.onClick handles the title-bar buttons. The switch below adds only the company row,
        // and any other id falls through and does nothing.
        super.onClick(v);
        int btnId = v.getId();
        switch (btnId){
            case R.id.about_us_company:
                startActivity(new Intent(AboutUsActivity.this,CompanyIntroActivity.class));
                break;
        }
    }
}
