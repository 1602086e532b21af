/*
 * Shows the details of a live event passed as a Living intent extra, and closes at once if the
 * extra is missing. onCreate sets up the views and starts LivingDetailsTask for the event's id.
 * When the task succeeds, onTaskFinished replaces mLiving with the parsed reply and fills the
 * name, time, rating, body and business grid. The mark bar sends a rounded score through
 * LivingMarkTask and is locked after a successful mark. Tapping a business opens
 * BusinessDetailsActivity.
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
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.entity.Living;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.LivingDetailsTask;
import com.melvozo.mall.train.LivingMarkTask;
import com.melvozo.mall.utils.CommonUtils;
import com.melvozo.mall.utils.DateTimeUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 直播详情
 * 
 */
public class LivingDetailsActivity extends BaseActivity {

	private TextView mNameTv;
	private TextView mTimeTv;
	private RatingBar mBar;
	private RatingBar mMarkBar;
	private GridView mBusiGrid;
	private LinearLayout mContentLayout;
	/**
	 * Starts as the intent's object and is replaced by the server's version after loading. Later
	 * clicks and marks use the replacement.
	 */
	private Living mLiving;
	private BusinessAdapter mBusiAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_details_layout);
		mLiving = (Living) getIntent().getSerializableExtra(Globals.EXTRA_LIVING_OBJECT);
		if(mLiving==null){
			finish();
		}else{
			initViews();
			doLivingDetails(mLiving.getLivingId());
		}
	}
	
	private void initViews() {
		initTitleBar(R.string.living_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);
		
		mContentLayout = (LinearLayout) findViewById(R.id.living_details_content_layout);
		mNameTv = (TextView) findViewById(R.id.living_details_name_tv);
		mTimeTv = (TextView) findViewById(R.id.living_details_time_tv);
		mBar = (RatingBar) findViewById(R.id.living_details_rating);
		mMarkBar = (RatingBar) findViewById(R.id.living_details_rating_mark);
		mMarkBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Once a mark succeeds the bar becomes an indicator, so later changes send
				// nothing. Only the user's own taps send a mark, not the rounding below.
				if(fromUser && mMarkBar.isIndicator()==false){
					// The rating is rounded half up. For example, 3.5 gives (int)4.0 = 4 and 2.4
					// gives 2.
					int score = (int) (rating+0.5);
					mMarkBar.setProgress(score);
					doMarkRatingBar(score);
				}
			}
		});
		mBusiGrid = (GridView) findViewById(R.id.living_details_grid);
		mBusiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item id is used as an index into mLiving's business list, the same list
				// given to the adapter.
				Business business = mLiving.getmBusinesses().get((int)id);
				Intent intent = new Intent(LivingDetailsActivity.this, BusinessDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, business);
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Splits the text on '>' and interleaves the pieces with the images by index: text piece i,
	 * then image i. For example, "a>b" with three images gives a, image 0, b, image 1, image 2.
	 * Empty text pieces are skipped without affecting the images.
	 */
	private void initContent(String content,ArrayList<ImageObject> array) {
		String[] listContent = content.split(">");
		int max = Math.max(listContent.length, array.size());
		for(int i=0;i<max;i++){
			if(listContent!=null&&listContent.length>i&&listContent[i]!=null&&!"".equals(listContent[i])){
				TextView tv = (TextView) View.inflate(this, R.layout.desc_text_layout, null);
				tv.setText(listContent[i]);
				mContentLayout.addView(tv);
			}
			if(array!=null&&array.size()>i&&array.get(i)!=null){
				final ImageView im = new ImageView(this);
				// The view's id is set to its index in the image list.
				im.setId(i);
				imageLoader.loadImage(array.get(i).getPicUrl(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						// The height comes from CommonUtils.getImageScaleHeight, given the
						// bitmap's size and 24dp in pixels. The width fills the parent.
						int height = CommonUtils.getImageScaleHeight(getApplicationContext(), arg2.getWidth(), arg2.getHeight(), CommonUtils.dip2px(getApplicationContext(), 24));
						ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
						im.setLayoutParams(params);
						im.setPadding(0, 5, 0, 0);
						im.setImageBitmap(arg2);
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
				// The view is added before its bitmap arrives, so the images keep their order in
				// the body however the loads complete.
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
		// Dismissing is guarded because the dialog may be absent or already closed.
		if(toast!=null&&toast.isShowing()){
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.LIVING_DETAILS_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode==0){
						JSONObject resultJson = json.optJSONObject("result");
						if(resultJson!=null){
							// The server's object replaces the intent's object, so the name,
							// businesses and id used later all come from the reply.
							mLiving = new Living(resultJson);
							mNameTv.setText(mLiving.getLivingName());
							mTimeTv.setText(DateTimeUtils.getTimeString(mLiving.getmTimeObject().getTime()));
							mBar.setProgress(mLiving.getRating());
							initContent(mLiving.getLivingContent(), mLiving.getmImageObjects());
							// Each column is 60dp rounded to pixels. At density 2.0 this is
							// (int)120.5 = 120, so three businesses make the grid 360 pixels wide.
							int scaleWidth = (int)(60 * MallApplication.PIXEL_DENSITY+0.5f);
							mBusiAdapter = new BusinessAdapter(this, mLiving.getmBusinesses(),imageLoader);
							LinearLayout.LayoutParams mGridLayoutParams = new LinearLayout.LayoutParams(mLiving.getmBusinesses().size()*scaleWidth,LinearLayout.LayoutParams.MATCH_PARENT);
							mBusiGrid.setLayoutParams(mGridLayoutParams);
							mBusiGrid.setAdapter(mBusiAdapter);
							//设置显示的列数
							mBusiGrid.setNumColumns(mLiving.getmBusinesses().size());
						}
					}else{
						showToast(resultMsg);
					}
				}
				break;
			case TaskID.LIVING_MARK_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode==0){
						// Making the bar an indicator stops further user marks.
						mMarkBar.setIsIndicator(true);
						showToast(getString(R.string.marking_succ));
					}else{
						showToast(resultMsg);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void doLivingDetails(int livingId){
		tipsDialog(this, getString(R.string.loading_data), false);
		LivingDetailsTask mTask = new LivingDetailsTask(livingId);
		executeTask(mTask, this);
	}
	
	private void doMarkRatingBar(int score){
		tipsDialog(this, getString(R.string.loading_data), false);
		// The id comes from mLiving, which after loading is the server's object.
		LivingMarkTask mTask = new LivingMarkTask(mLiving.getLivingId(), score);
		executeTask(mTask, this);
	}

}
