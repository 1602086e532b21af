/*
 * Displays a bitmap through a matrix that is rebuilt from two parts: mBaseMatrix fits and centers
 * the image in the view, and mSuppMatrix holds the user's zoom and pan. Every gesture updates
 * mSuppMatrix and calls applyMatrix, which combines both, pulls the image back inside the view,
 * and reports whether it is at a horizontal edge. The touch handler uses that result and the
 * current scale to decide whether the parent may take over horizontal swipes. Setting a bitmap or
 * a changed layout resets both parts.
 */
package com.melvozo.mall.view.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 画廊翻页中的可缩放图片。图片适配控件居中显示；双指缩放(1 到 MAX_SCALE 倍)，双击在原大和 2 倍之间切换，
 * 放大后单指拖动。没有放大、或拖到左右边缘时，横向滑动交给外层的 ViewPager 翻页。
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/** 适配居中 */
	private final Matrix mBaseMatrix = new Matrix();
	/** 用户的缩放和拖动 */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * mDrawMatrix is rebuilt from the base followed by the user matrix on every applyMatrix.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mRect = new RectF();
	/**
	 * Scratch array for reading matrix entries in getScale.
	 */
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// The factor is clamped so the resulting scale stays within 1 to MAX_SCALE: at
				// scale 2.5 a pinch factor of 1.5 is cut to 1.2, giving exactly 3.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are the previous position minus the current one, so they are
				// negated to move the image with the finger.
				mSuppMatrix.postTranslate(-distanceX, -distanceY);
				boolean atEdge = applyMatrix();
				// 到了边缘就让 ViewPager 接着翻页
				getParent().requestDisallowInterceptTouchEvent(!atEdge);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2× the image jumps to 2×, otherwise it returns to 1×: from 1 the factor is
				// 2, and from 2.5 it is 0.4, both around the tapped point.
				float factor = (getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f) / getScale();
				mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			resetMatrix();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			// 放大时或双指缩放时不让 ViewPager 拦截
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
		}
		mScaleDetector.onTouchEvent(event);
		// During a pinch the gesture detector is not fed, so two-finger movement does not also pan
		// or count as a double tap.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		// The value is relative to the fitted size, so 1 means the image just fits the view.
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * 回到适配居中、原大
	 */
	private void resetMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// The fit keeps the aspect ratio and centers the image: a 2000×1000 image in a 1000×1000
		// view is scaled by 0.5 and shifted down 250 px.
		mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		mSuppMatrix.reset();
		applyMatrix();
	}

	/**
	 * 把图片限制在控件里(比控件小的方向居中)后应用；返回横向是否已到边缘
	 */
	private boolean applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return true;
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.mapRect(mRect);
		float dx = offset(mRect.left, mRect.right, getWidth());
		float dy = offset(mRect.top, mRect.bottom, getHeight());
		// The correction is also added to the user matrix, so the next gesture starts from the
		// clamped position instead of building on the overshoot.
		mSuppMatrix.postTranslate(dx, dy);
		mDrawMatrix.postTranslate(dx, dy);
		setImageMatrix(mDrawMatrix);
		// The image counts as at the edge when a horizontal correction was needed or when it is no
		// wider than the view, and onScroll then lets the parent intercept.
		return dx != 0 || mRect.width() <= getWidth();
	}

	private static float offset(float start, float end, int viewSize) {
		float size = end - start;
		if (size <= viewSize) {
			// An image that fits is centered: spanning −100 to 800 in a 1000 px view, it is 900
			// wide, so the offset is 50 + 100 = 150 and it ends up at 50 to 950.
			return (viewSize - size) / 2 - start;
		}
		// A larger image is only pushed back so that no gap opens at either side; when it already
		// covers the view, no shift is made.
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
