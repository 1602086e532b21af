/*
 * Runs only BaseActivity's onCreate setup. It sets no content view, so no title bar or other views
 * are initialised.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;

public class AccountActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
