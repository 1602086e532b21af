/*
 * Shows a swipeable gallery of images that the launching intent supplies. onCreate reads a
 * serialized image list and a start index from the extras and closes at once when the list is
 * missing or empty. Otherwise initViews attaches the inner adapter to the pager and jumps to that
 * index. The adapter inflates one page per image on demand and starts an asynchronous load of its
 * URL through the shared imageLoader. The loader's callbacks then show or hide a spinner, toast a
 * failure message or put the bitmap into the zoomable view.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.view.zoom.PhotoView;
import com.melvozo.mall.view.zoom.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
	private Intent intent;
	private ArrayList<View> listViews = null;
	private ViewPagerFixed pager;
	private MyPageAdapter adapter;
	private int position;
	private ArrayList<ImageObject> mImageObjects = new ArrayList<ImageObject>();
	private TextView positionTextView;
	/**
	 * The image list and the "position" int are both expected from the caller;
	 * HealthDetailsActivity supplies them under the same keys when a picture is tapped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		mImageObjects = (ArrayList<ImageObject>) getIntent().getSerializableExtra(Globals.EXTRA_IMAGES_OBJECT);
		if(mImageObjects == null || mImageObjects.size() == 0){
			finish();
			return;
		}
		// When the "position" key is absent, getInt returns 0, so the gallery opens on the first
		// image.
		position = getIntent().getExtras().getInt("position");
		initViews();
	}

	private void initViews(){
		initTitleBar(R.string.image_show_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		adapter = new MyPageAdapter(mImageObjects);
		pager.setAdapter(adapter);
		// This runs after setAdapter because the pager clamps the index against the adapter's
		// count; an index past the end lands on the last page.
		pager.setCurrentItem(position);
	}
	/**
	 * Feeds pages to the pager; the count comes from the list given at construction or to
	 * setImages.
	 */
	class MyPageAdapter extends PagerAdapter {
		private int size;
		private ArrayList<ImageObject> images;
		public MyPageAdapter(ArrayList<ImageObject> images) {
			this.images = images;
			// The count is cached here. Changes made to the list later are not seen unless
			// setImages is called again.
			size = images == null ? 0 : images.size();
		}

		public void setImages(ArrayList<ImageObject> images) {
			this.images = images;
			size = images == null ? 0 : images.size();
		}

		public int getCount() {
			return size;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
			// destroy and rebuild all pages instead of reusing them.
			return POSITION_NONE;
		}

		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			// The page object is the inflated layout itself, as returned by instantiateItem, so it
			// can be removed directly.
			arg0.removeView((View) arg2);
		}

		public void finishUpdate(View arg0) {
		}

		public Object instantiateItem(ViewGroup arg0, int arg1) {
			// The layout is inflated without a parent and attached to the container only after the
			// load has been started.
			View imageLayout = View.inflate(GalleryActivity.this, R.layout.item_pager_image, null);
			final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.pager_item_im);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// loadImage is not bound to a view; the listener below places the bitmap and drives
			// the spinner.
			imageLoader.loadImage(mImageObjects.get(arg1).getPicUrl(), new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					spinner.setVisibility(View.VISIBLE);
				}
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					String message = null;
					switch (arg2.getType()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
					}
					Toast.makeText(GalleryActivity.this, message, Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1,
											  Bitmap arg2) {
					// When the bitmap is null the spinner stays visible and the view is left
					// empty.
					if(arg2!=null){
						spinner.setVisibility(View.GONE);
						photoView.setImageBitmap(arg2);
					}
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
			arg0.addView(imageLayout, 0);
			// Returning the layout lets isViewFromObject match pages by identity.
			return imageLayout;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == ((View) arg1);
		}

		public void setPrimaryItem(ViewGroup arg0, int arg1, Object arg2) {
			super.setPrimaryItem(arg0, arg1, arg2);
		}

	}
}
