/*
 * Shows one image, whose URL comes from the "image_url" intent extra, in a GestureImageView.
 * onCreate reads the URL and builds display options, then initViews sets up the title bar and
 * starts an asynchronous load whose completion callback puts the bitmap into the view.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.view.image.GestureImageView;

/**
 * 大图展示
 * 
 */
public class ImageShowActivity extends BaseActivity {
	
	private GestureImageView mImageView;

	private String imgUrl;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show_layout);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Without extras imgUrl stays null and is passed to loadImage unchanged.
			imgUrl = bundle.getString("image_url");
		}
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading_im)
			.showImageForEmptyUri(R.drawable.default_loading_im)
			.showImageOnFail(R.drawable.default_loading_im)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		initViews();
	}
	
	private void initViews() {
		initTitleBar(getString(R.string.show_image_title));
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mImageView = (GestureImageView) findViewById(R.id.show_iamge);
		// loadImage hands back a bitmap instead of binding a view, so the completion callback sets
		// it on mImageView. A failed or cancelled load leaves the view as it was.
		imageLoader.loadImage(imgUrl, new ImageLoadingListener(){

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap bitmap) {
				// A null bitmap is skipped, so the view keeps its current content.
				if(bitmap!=null){
					// setLayout(false) runs before the new bitmap is set, and this order is kept.
					mImageView.setLayout(false);
				    mImageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}});
	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
