/*
 * A ViewPager whose touch and intercept handlers return false when the superclass throws
 * IllegalArgumentException. The event is dropped as unhandled instead of reaching the caller.
 */
package com.melvozo.mall.view.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 画廊用的 ViewPager：页里的 PhotoView 双指缩放时，ViewPager 处理多点触摸可能因触点序号越界抛出
 * IllegalArgumentException，这里把这次事件当作未处理，画廊不至于崩溃。
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			// Only IllegalArgumentException is caught; any other exception from the superclass
			// still propagates.
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
