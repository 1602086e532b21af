/*
 * Orders screen with no code beyond what BaseActivity provides.
 */
package com.melvozo.mall.activity;

public class MyOrdersActivity extends BaseActivity {
}
