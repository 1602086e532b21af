package com.melvozo.mall.ui.image.show;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度占满、高度按图片宽高比算出的 ImageView。图片还没到时按 setImageWidth/setImageHeight 给的尺寸占位。
 */
public class ScaleImageView extends ImageView {

	private int mImageWidth;
	private int mImageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWidth(int width) {
		mImageWidth = width;
		requestLayout();
	}

	public void setImageHeight(int height) {
		mImageHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int imageWidth = d != null ? d.getIntrinsicWidth() : mImageWidth;
		int imageHeight = d != null ? d.getIntrinsicHeight() : mImageHeight;
		if (imageWidth > 0 && imageHeight > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
