/*
 * Shows one news item passed in the intent: its title, formatted creation time, HTML body and
 * first image, which opens full screen when tapped. onCreate finishes at once when the extra is
 * missing. Otherwise it builds the image options before calling initViews, because initViews
 * displays the image with them.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.entity.News;
import com.melvozo.mall.utils.DateTimeUtils;

public class NewsDetailsActivity extends BaseActivity {

	private TextView mTitleTv;
	private TextView mTimeTv;
	private ImageView mTitleIm;
	private TextView mContentTv;
	/**
	 * Built in onCreate: the same loading placeholder for loading, empty and failed images, memory
	 * and disk caching, and corners rounded by 20 pixels.
	 */
	DisplayImageOptions options;
	
	private News news;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details_layout);
		news = (News) getIntent().getSerializableExtra(
				Globals.EXTRA_NEWS_OBJECT);
		if (news == null) {
			finish();
		} else {
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading_im)
			.showImageForEmptyUri(R.drawable.default_loading_im)
			.showImageOnFail(R.drawable.default_loading_im).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20)).build();
			initViews();
		}
	}

	private void initViews() {
		initTitleBar(R.string.news_details_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		
		mTitleTv = (TextView) findViewById(R.id.news_details_title_tv);
		mTimeTv = (TextView) findViewById(R.id.news_details_time_tv);
		mTitleIm = (ImageView) findViewById(R.id.news_details_im);
		mContentTv = (TextView) findViewById(R.id.news_details_content_tv);
		
		mTitleTv.setText(news.getNewsName());
		mTimeTv.setText("发布时间:" + DateTimeUtils.getTimeString(news.getCreateTime()));
		
		// Html.fromHtml turns the content's HTML into styled text, so tags are rendered rather
		// than shown as text.
		mContentTv.setText(Html.fromHtml(news.getNewsContent()));
		
		// With no images the URL stays empty, and the loader then shows the empty-URI placeholder
		// set in options.
		String url = "";
		if (news.getmImages().size() > 0) {
			url = news.getmImages().get(0).getPicUrl();
		}
		imageLoader.displayImage(url, mTitleIm, options);
		// The tap is routed to this activity's onClick, which matches it by the image view's id.
		mTitleIm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.news_details_im:
			Intent intent;
			// Same first-image rule as in initViews; when there is no image, the empty URL is
			// still passed under "image_url".
			String url = "";
			if (news.getmImages().size() > 0) {
				url = news.getmImages().get(0).getPicUrl();
			}
			intent = new Intent(this, ImageShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("image_url", url);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTaskFinished(Object object) {
		super.onTaskFinished(object);
	}
}
