/*
 * Static about-company screen: it shows the company_intro layout under a titled bar with a back
 * icon and adds no request or click handling beyond the base class.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.brilelia.business.mall.R;

public class CompanyIntroActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_intro_layout);
		
		initTitleBar(R.string.about_us_company);
		getLeftButton().setImage(R.drawable.comm_back_icon);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
}
