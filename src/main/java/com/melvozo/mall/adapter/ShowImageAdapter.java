/*
 * Feeds a list-style view with one full-screen image per URL, showing a cached bitmap at once when
 * one exists and otherwise starting an asynchronous load with a progress bar. getView reuses row
 * views through a ViewHolder tag, clears the previous image, then either sets the cached bitmap or
 * hands a callback to ImageUtility.loadImage. On success the callback sets the bitmap and hides
 * the default image; on a null bitmap it shows that row's reload bar and passes it to the
 * registered ReloadClick listener. The static mImageShowing flag records whether the most recently
 * bound row was served from the cache.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.brilelia.business.mall.R;
import com.melvozo.mall.ui.image.show.ImageUtility;
import com.melvozo.mall.ui.image.show.ScaleImageView;

import java.util.ArrayList;

public class ShowImageAdapter extends BaseAdapter {
	/**
	 * Static, so it is shared by every adapter instance and overwritten on each bind; it reflects
	 * only the last getView call that had a non-empty URL.
	 */
	public static boolean mImageShowing = false;
	private LinearLayout reload_tv;

	/**
	 * Callback subclass that records the row position at the moment the load was requested.
	 */
	class BitmapAjaxCallbackExt extends BitmapAjaxCallback {
		int mPosition;

		public BitmapAjaxCallbackExt(int position) {
			mPosition = position;
		}

	}

	private Context mContext;
	private ArrayList<String> images;
	private int mScreenWidth;
	private int mScreenHeight;
	private ReloadClick reload;

	public ShowImageAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		images = list;
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Usable height is the full screen height minus ceil(25 * density) pixels, e.g. 1920 -
		// ceil(25 * 3.0) = 1845 on a density-3 screen.
		mScreenHeight = context.getResources().getDisplayMetrics().heightPixels
				- (int) Math.ceil(25 * context.getResources()
						.getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered; otherwise its holder comes back
		// from the tag set below.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.show_image_adapter, parent,
					false);
			viewHolder.mScaleImage = (ScaleImageView) convertView
					.findViewById(R.id.gallery_image);
			viewHolder.mDefaultImage = (ImageView) convertView
					.findViewById(R.id.default_image);
			viewHolder.mTextView = (TextView) convertView
					.findViewById(R.id.btn_reload_text);
			viewHolder.mProgressBar = (ProgressBar) convertView
					.findViewById(R.id.progressbar_waitting);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final View view = convertView;
		reload_tv = (LinearLayout) convertView.findViewById(R.id.btn_reload);

		final String img_url = images.get(position);

		// Clearing the drawable and retagging with the URL keeps a recycled row from showing the
		// previous row's bitmap while the new one loads.
		viewHolder.mScaleImage.setImageDrawable(null);
		viewHolder.mScaleImage.setTag(img_url);
		
		// A null or empty URL leaves the row blank and starts no load.
		if (img_url != null && img_url.length() > 0) {
			Bitmap bmp = ImageUtility.getCachedImage(mContext, img_url,
					mScreenWidth, true);
			if (bmp != null) {
				mImageShowing = true;
				viewHolder.mProgressBar.setVisibility(View.GONE);
				viewHolder.mScaleImage.setImageBitmap(bmp);

				view.findViewById(R.id.default_image).setVisibility(View.GONE);
			} else {
				mImageShowing = false;

				viewHolder.mProgressBar.setVisibility(View.VISIBLE);
				// Until the download finishes, the view is sized to the full usable screen.
				viewHolder.mScaleImage.setImageWidth(mScreenWidth);
				viewHolder.mScaleImage.setImageHeight(mScreenHeight);

				ImageUtility
						.loadImage(
								viewHolder.mScaleImage,
								img_url,
								mScreenWidth,
								0,
								new BitmapAjaxCallbackExt(position) {

									@Override
									public void callback(String url,
											ImageView iv, Bitmap bitmap,
											AjaxStatus status) {

										// The default image is hidden only once a bitmap arrives;
										// if none arrives, the reload bar is shown instead.
										if (bitmap != null) {
											iv.setImageBitmap(bitmap);
											view.findViewById(R.id.default_image)
													.setVisibility(View.GONE);
										} else {
											// this row's own bar: the field points at the row bound last
											LinearLayout reload_tv = (LinearLayout) view
													.findViewById(R.id.btn_reload);
											reload_tv
													.setVisibility(View.VISIBLE);
											// The listener is optional; with none set, the reload
											// bar is shown but nothing else happens.
											if (reload != null) {
												reload.reloadClick(reload_tv);
											}
										}

									}
								}, true, viewHolder.mProgressBar);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ProgressBar mProgressBar;
		ScaleImageView mScaleImage;
		TextView mTextView;
		ImageView mDefaultImage;

	}

	/**
	 * Receives the reload bar of a row whose image load returned no bitmap.
	 */
	public interface ReloadClick {
		public void reloadClick(LinearLayout linearlayout);
	}

	public void setOnReloadClickListener(ReloadClick r) {
		reload = r;
	}
}
