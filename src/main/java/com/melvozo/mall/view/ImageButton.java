/*
 * A FrameLayout that stacks a centred ImageView under a centred white TextView and shows the
 * image, the text or both, depending on which setter is called. Each content setter re-enables the
 * button and both children, sets which child is visible, and makes the whole frame visible.
 * setView hides both children and adds a caller-supplied view on top instead.
 */
package com.melvozo.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;

public class ImageButton extends FrameLayout {
	private ImageView mImageView;
	private TextView mTextView;

	public ImageButton(Context context) {
		this(context, null, 0);

	}

	public ImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// One LayoutParams instance (wrap content, centred) is shared by both children, so they
		// overlap at the centre of the frame.
		FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLp.gravity = Gravity.CENTER;
		mImageView = new ImageView(context);
		mImageView.setLayoutParams(mLp);
		addView(mImageView);

		mTextView = new TextView(context);
		mTextView.setLayoutParams(mLp);
		mTextView.setTextColor(getResources().getColor(R.color.white));
		// Keeps the label from taking clicks or focus, so presses and focus go to the frame
		// itself.
		mTextView.setClickable(false);
		mTextView.setFocusable(false);
		mTextView.setFocusableInTouchMode(false);
		addView(mTextView);
	}

	/**
	 * Passes the enabled state down to both children, so anything on them that depends on the
	 * enabled state follows the button.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mImageView.setEnabled(enabled);
		mTextView.setEnabled(enabled);
	}

	/**
	 * The two children are only hidden, not removed. Each call adds one more centred view. A later
	 * setImage or setText makes a child visible again, but views added here stay in the frame.
	 */
	public void setView(View view) {
		mImageView.setVisibility(View.GONE);
		mTextView.setVisibility(View.GONE);
		FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLp.gravity = Gravity.CENTER;

		view.setLayoutParams(mLp);
		super.addView(view);
		setEnabled(true);
	}

	public TextView getTextView() {
		return mTextView;
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setImage(int res) {
		setEnabled(true);
		mImageView.setImageResource(res);
		mImageView.setVisibility(VISIBLE);
		mTextView.setVisibility(GONE);
		setVisibility(VISIBLE);
	}

	public void setText(int res) {
		setEnabled(true);
		mTextView.setText(res);
		mTextView.setVisibility(VISIBLE);
		mImageView.setVisibility(GONE);
		setVisibility(VISIBLE);
	}

	public void setText(String res) {
		setEnabled(true);
		mTextView.setText(res);
		mTextView.setVisibility(VISIBLE);
		mImageView.setVisibility(GONE);
		setVisibility(VISIBLE);
	}

	/**
	 * Both children end up visible. The text was added after the image, so it is drawn over it.
	 */
	public void setImageText(String res1, int res2) {
		setEnabled(true);
		mImageView.setImageResource(res2);
		mImageView.setVisibility(VISIBLE);
		mTextView.setText(res1);
		mTextView.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
	}

	/**
	 * res2 becomes the label's background drawable. The ImageView stays hidden.
	 */
	public void setText(String res1, int res2) {
		setEnabled(true);
		mImageView.setVisibility(GONE);
		mTextView.setText(res1);
		mTextView.setBackgroundResource(res2);
		mTextView.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
	}
}
