package com.melvozo.mall.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放拖动的大图控件。图片按控件大小等比缩放居中，双指缩放(最大为适配大小的 MAX_ZOOM 倍)，
 * 单指拖动，松手时的速度交给 FlingAnimation 继续滑动；图片比控件小的方向保持居中，大的方向边缘不离开控件。
 */
public class GestureImageView extends ImageView {

	private static final float MAX_ZOOM = 5f;
	private static final long FRAME_TIME = 16;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private final FlingAnimation flingAnimation = new FlingAnimation();
	private Animation animation;
	private long lastFrameTime;

	/** 当前图片的适配缩放和位置是否已按控件大小算好；为 false 时下次布局或绘制时重新适配 */
	private boolean layout = false;
	private float fitScale = 1f;
	private float scale = 1f;
	/** 图片中心在控件中的坐标 */
	private float centerX;
	private float centerY;

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			if (animation != null && animation.update(GestureImageView.this, now - lastFrameTime)) {
				lastFrameTime = now;
				postDelayed(this, FRAME_TIME);
			} else {
				animation = null;
			}
		}
	};

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		flingAnimation.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float dx, float dy) {
				moveBy(dx, dy);
			}

			@Override
			public void onComplete() {
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				animationStop();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				moveBy(-distanceX, -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				flingAnimation.setVelocityX(velocityX);
				flingAnimation.setVelocityY(velocityY);
				animationStart(flingAnimation);
				return true;
			}
		});
	}

	/**
	 * 传 false 让下一次布局或绘制时按控件大小重新适配图片(缩放和位置)
	 */
	public void setLayout(boolean layout) {
		this.layout = layout;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed || !layout) {
			setupImage();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!layout) {
			setupImage();
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private void setupImage() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		scale = fitScale;
		centerX = getWidth() / 2f;
		centerY = getHeight() / 2f;
		layout = true;
		applyMatrix();
	}

	private void moveBy(float dx, float dy) {
		centerX += dx;
		centerY += dy;
		applyMatrix();
	}

	/**
	 * 以 (focusX, focusY) 为中心缩放到 newScale
	 */
	private void zoomTo(float newScale, float focusX, float focusY) {
		newScale = Math.max(fitScale, Math.min(newScale, fitScale * MAX_ZOOM));
		float ratio = newScale / scale;
		centerX = focusX + (centerX - focusX) * ratio;
		centerY = focusY + (centerY - focusY) * ratio;
		scale = newScale;
		applyMatrix();
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		if (!layout || d == null) {
			return;
		}
		float width = d.getIntrinsicWidth() * scale;
		float height = d.getIntrinsicHeight() * scale;
		centerX = clampCenter(centerX, width, getWidth());
		centerY = clampCenter(centerY, height, getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(centerX - width / 2, centerY - height / 2);
		setImageMatrix(matrix);
	}

	private static float clampCenter(float center, float size, int viewSize) {
		if (size <= viewSize) {
			return viewSize / 2f;
		}
		return Math.max(viewSize - size / 2, Math.min(size / 2, center));
	}

	private void animationStart(Animation animation) {
		this.animation = animation;
		lastFrameTime = SystemClock.uptimeMillis();
		removeCallbacks(animator);
		postDelayed(animator, FRAME_TIME);
	}

	private void animationStop() {
		animation = null;
		removeCallbacks(animator);
	}
}
