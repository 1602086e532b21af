/*
 * A screen with no layout of its own; onCreate only calls the base class.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;

public class ProductTypeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
