/*
 * Shows one coupon passed in the intent: its name, its description rendered from HTML, its
 * validity range, and its first image, which opens in ImageShowActivity when tapped. The activity
 * closes at once if the extra is missing, and it sends no requests of its own.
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
import com.melvozo.mall.entity.Coupns;
import com.melvozo.mall.utils.DateTimeUtils;

public class CoupnsDetailsActivity extends BaseActivity {

	private ImageView mCoupnsIm;
	private TextView mCoupnsNameTv;
	private TextView mCoupnsDescTv;
	private TextView mCoupnsTimeTv;
	private Coupns mCoupns;

	private DisplayImageOptions options;
	/**
	 * Set only when the coupon has images; the image's click listener is registered in the same
	 * branch, so onClick never sees it unset.
	 */
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupns_details_layout);

		mCoupns = (Coupns) getIntent().getSerializableExtra(
				Globals.EXTRA_COUPNS_OBJECT);

		if (mCoupns == null) {
			finish();
		} else {

			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_loading_im)
					.showImageForEmptyUri(R.drawable.default_loading_im)
					.showImageOnFail(R.drawable.default_loading_im)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
			initViews();
		}
	}

	private void initViews() {
		initTitleBar(R.string.coupns_details_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		mCoupnsNameTv = (TextView) findViewById(R.id.coupns_details_name);
		mCoupnsDescTv = (TextView) findViewById(R.id.coupns_details_desc);
		mCoupnsTimeTv = (TextView) findViewById(R.id.coupns_details_time);
		mCoupnsIm = (ImageView) findViewById(R.id.coupns_details_im);
		
		mCoupnsNameTv.setText(mCoupns.getCoupnsName());
		mCoupnsDescTv.setText(Html.fromHtml(mCoupns.getDesc()));
		// Start and end times are passed as milliseconds to DateTimeUtils.getTimeString and joined
		// with a dash after the label string.
		mCoupnsTimeTv.setText(getString(R.string.coupns_details_time)
				+ DateTimeUtils.getTimeString(mCoupns.getStartTime().getTime())
				+ "-"
				+ DateTimeUtils.getTimeString(mCoupns.getEndTime().getTime()));
		// With no images the image view is hidden and gets no click listener.
		if (mCoupns.getmImages().size() == 0) {
			mCoupnsIm.setVisibility(View.GONE);
		} else {
			url = mCoupns.getmImages().get(0).getPicUrl();
			imageLoader.displayImage(url, mCoupnsIm, options);
			mCoupnsIm.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();

		switch (btnId) {
		// The tapped view is matched by its layout id, and the URL goes to ImageShowActivity under
		// the key image_url.
		case R.id.coupns_details_im:
			Intent intent = new Intent(this, ImageShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("image_url", url);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onTaskFinished(Object object) {
		super.onTaskFinished(object);
	}

}
