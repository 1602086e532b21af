/*
 * Shows one food entry passed in by intent. It reads the Eating object, asks a details task for
 * the full record, then fills in the name, time, rating, a body of text and images in turn, and a
 * one-row grid of linked businesses. A second rating bar lets the user send a score through a mark
 * task. Both tasks report back through onTaskFinished, which switches on the task id. Tapping an
 * image opens a gallery at that image's index, tapping a business opens its details, and the title
 * bar's right button opens a share dialog.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.MallApplication;
import com.melvozo.mall.adapter.BusinessAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.Eating;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.share.OneKeyShareCallback;
import com.melvozo.mall.share.OnekeyShare;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EatingDetailsTask;
import com.melvozo.mall.train.EatingMarkTask;
import com.melvozo.mall.utils.CommonUtils;
import com.melvozo.mall.utils.DateTimeUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 美食展示详细页面
 */
public class EatingDetailsActivity extends BaseActivity {
	/**
	 * Entry received through the intent. Only its id is used, for the details request and for
	 * marking; the fields shown on screen come from the fresh server result instead.
	 */
	private Eating mEating;
	private TextView mNameTv, mTimeTv;
	private LinearLayout mContentLayout;
	/**
	 * mBar shows the server's rating; mMarkBar takes the user's score and becomes an indicator
	 * once a mark succeeds.
	 */
	private RatingBar mBar, mMarkBar;
	private GridView mBusiGrid;
	private BusinessAdapter mBusiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eating_details_layout);
		mEating = (Eating) getIntent().getSerializableExtra(Globals.EXTRA_EATING_OBJECT);
		// Without an entry there is no id to load, so the screen closes before any view is set up.
		if (mEating == null) {
			finish();
		} else {
			initViews();
			doEatingDetails(mEating.getEatingId());
		}
	}

	/**
	 * Builds a one-key share dialog titled with the app name, using the launcher icon for its
	 * notification; a non-null platform is preset, otherwise the dialog offers the choice.
	 */
	private void showShare(boolean silent, String platform, boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setAddress("12345678901");
		oks.setTitle(getString(R.string.app_name));
		oks.setTitleUrl("http://mob.com");

		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setDialogMode();
		oks.setCallback(new OneKeyShareCallback());

		oks.setInstallUrl("http://www.mob.com");
		oks.setExecuteUrl("kakaoTalkTest://starActivity");

		oks.show(this);
	}

	private void initViews() {
		initTitleBar(R.string.eating_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);

		mContentLayout = (LinearLayout) findViewById(R.id.eating_details_content_layout);
		mNameTv = (TextView) findViewById(R.id.eating_details_name_tv);
		mTimeTv = (TextView) findViewById(R.id.eating_details_time_tv);
		mBar = (RatingBar) findViewById(R.id.eating_details_rating);
		mMarkBar = (RatingBar) findViewById(R.id.eating_details_rating_mark);
		mMarkBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Once a mark has succeeded the bar is an indicator, so later rating changes send
				// nothing. The float is rounded half up, e.g. 3.5 gives (int) 4.0 = 4 and 3.4
				// gives 3.
				if (!mMarkBar.isIndicator()) {
					int score = (int) (rating + 0.5);
					doMarkRatingBar(score);
				}
			}
		});

		mBusiGrid = (GridView) findViewById(R.id.eating_details_grid);
		mBusiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item id indexes the business list the grid's adapter shows.
				Business business = (Business) mBusiAdapter.getItem((int) id);
				Intent intent = new Intent(EatingDetailsActivity.this, BusinessDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, business);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onClickRightBtn() {
		// Opens the share dialog with no preset platform.
		showShare(false, null, false);
	}

	private void initContent(String content, final ArrayList<ImageObject> array) {
		// Text segments are separated by '>' and interleaved with the images in order
		String[] listContent = content.split(">");
		// Loops to the longer of the two lists so that extra items still show; with 3 text
		// segments and 5 images, indices 3 and 4 add only images. Empty segments add no TextView.
		int max = Math.max(listContent.length, array.size());
		for (int i = 0; i < max; i++) {
			if (listContent != null && listContent.length > i && listContent[i] != null && !"".equals(listContent[i])) {
				TextView tv = (TextView) View.inflate(this, R.layout.desc_text_layout, null);
				tv.setText(listContent[i]);
				mContentLayout.addView(tv);
			}
			if (array != null && array.size() > i && array.get(i) != null) {
				final ImageView im = new ImageView(this);
				// The view id holds the image's index, which the click handler passes to the
				// gallery as its start position.
				im.setId(i);
				// Loading is asynchronous: the ImageView is added to the layout at once with no
				// bitmap and only gets its height and image when loading completes. Failure or
				// cancel leaves it empty.
				imageLoader.loadImage(array.get(i).getPicUrl(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						// Height comes from a helper given the bitmap's width and height and a
						// 24dp value in pixels; the width fills the parent.
						int height = CommonUtils.getImageScaleHeight(getApplicationContext(), bitmap.getWidth(), bitmap.getHeight(),
								CommonUtils.dip2px(getApplicationContext(), 24.0f));
						ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
						im.setLayoutParams(params);
						im.setPadding(0, 5, 0, 0);
						im.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
				im.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(EatingDetailsActivity.this, GalleryActivity.class);
						// The whole image list goes to the gallery, not just the tapped image.
						intent.putExtra(Globals.EXTRA_IMAGES_OBJECT, array);
						Bundle bundle = new Bundle();
						bundle.putInt("position", im.getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				mContentLayout.addView(im);
			}
		}
	}

	@Override
	public void onTaskStart(Object object) {
		super.onTaskStart(object);
	}

	@Override
	public void onTaskFinished(Object object) {
		// Closes the progress toast, if one is showing, before the reply is handled.
		if (toast != null && toast.isShowing()) {
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.EATING_DETAILS_TASK_ID:
				// Non-200 replies and a missing result object change nothing on screen; only a
				// nonzero resultCode shows the server's message.
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						JSONObject resultJson = json.optJSONObject("result");
						if (resultJson != null) {
							Eating eating = new Eating(resultJson);
							mNameTv.setText(eating.getEatingName());
							mTimeTv.setText(DateTimeUtils.getTimeString(eating.getmTimeObject().getTime()));
							mBar.setProgress(eating.getRating());
							initContent(eating.getEatingContent(), eating.getmImageObjects());
							// Each business cell is 60dp rounded to pixels, and the grid is made
							// cells × count wide with one column per business, so it lays out as a
							// single row; e.g. 3 businesses at density 2.0 give 120 px cells and a
							// 360 px grid.
							int scaleWidth = (int) (60 * MallApplication.PIXEL_DENSITY + 0.5f);
							mBusiAdapter = new BusinessAdapter(this, eating.getmBusinesses(), imageLoader);
							LinearLayout.LayoutParams mGridLayoutParams = new LinearLayout.LayoutParams(scaleWidth
									* eating.getmBusinesses().size(), LinearLayout.LayoutParams.MATCH_PARENT);
							mBusiGrid.setLayoutParams(mGridLayoutParams);
							mBusiGrid.setAdapter(mBusiAdapter);
							mBusiGrid.setNumColumns(eating.getmBusinesses().size());
						}
					} else {
						showToast(resultMsg);
					}
				}
				break;
			case TaskID.EATING_MARK_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						// Locking the bar stops further scores, because the change listener checks
						// isIndicator.
						mMarkBar.setIsIndicator(true);
						showToast(getString(R.string.marking_succ));
					} else {
						showToast(resultMsg);
					}
				}
				break;
			}
		}
	}

	private void doEatingDetails(int eatingId) {
		tipsDialog(EatingDetailsActivity.this, getString(R.string.loading_data), false);
		EatingDetailsTask mTask = new EatingDetailsTask(eatingId);
		executeTask(mTask, this);
	}

	private void doMarkRatingBar(int score) {
		tipsDialog(EatingDetailsActivity.this, getString(R.string.loading_data), false);
		// Marks with the id of the entry from the intent, not an id parsed from the details reply.
		EatingMarkTask mTask = new EatingMarkTask(mEating.getEatingId(), score);
		executeTask(mTask, this);
	}
}
