/*
 * Plain holder pairing a bitmap and a label with the click listener to run.
 */
package com.melvozo.mall.share;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

	public  Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
