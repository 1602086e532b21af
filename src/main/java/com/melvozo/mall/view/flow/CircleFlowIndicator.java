package com.melvozo.mall.view.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每个视图一个灰点，橙色圆点随滚动移到当前视图的位置，整排水平居中。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final float mRadius;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow mViewFlow;
	/** 当前位置，滚动中带小数 */
	private float mCurrentPosition;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaintInactive.setColor(0xFFBBBBBB);
		mPaintActive.setColor(0xFFFF6600);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int horizontalScrollPos, int verticalScrollPos, int oldHorizontalScrollPos,
			int oldVerticalScrollPos) {
		if (mViewFlow.getWidth() > 0) {
			mCurrentPosition = (float) horizontalScrollPos / mViewFlow.getWidth();
			invalidate();
		}
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrentPosition = position;
		// 视图个数可能变了
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (mViewFlow == null || mViewFlow.getAdapter() == null) {
			return 0;
		}
		return mViewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 圆心间距 4 个半径
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + (count > 0 ? (count * 4 - 2) * mRadius : 0));
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float rowWidth = (count * 4 - 2) * mRadius;
		float left = (getWidth() - rowWidth) / 2 + mRadius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * 4 * mRadius, cy, mRadius, mPaintInactive);
		}
		canvas.drawCircle(left + mCurrentPosition * 4 * mRadius, cy, mRadius, mPaintActive);
	}
}
