/*
 * Shows one event's details, loaded by its id, and lets the user add it to or remove it from their
 * collection, open its picture, or go on to apply. onCreate needs a nonzero event_id extra. It
 * starts the details request, binds the views and, for a logged-in user, asks whether the event is
 * already collected. Every request is run through executeTask with this activity as listener, so
 * all replies come back to onTaskFinished. That method switches on the task id to fill the views
 * or to update isCollected and the collect icon. The event field stays null until a details reply
 * is parsed.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.CheckCollectTask;
import com.melvozo.mall.train.DeleteCollectTask;
import com.melvozo.mall.train.EventAddToCollectTask;
import com.melvozo.mall.train.EventDetailsTask;
import com.melvozo.mall.utils.DateTimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动详情
 *
 */
public class EventDetailsActivity extends BaseActivity {

	/**
	 * Header image; tapping it opens the URL of the event's first picture in ImageShowActivity.
	 */
	private ImageView mEventIm; 
	private Button mApplyBtn;
	/**
	 * Set to the in-progress image for status 0 and the over image for status 1; any other status
	 * leaves it as the layout has it.
	 */
	private ImageView mStatusIm;
	private TextView mTitleTv;
	private TextView mTimeTv;
	private TextView mTelTv;
	private TextView mCostTv;
	/**
	 * Looked up only when the details reply arrives, not in initViews like the other views.
	 */
	private TextView mLinkTv;
	private TextView mDescTv;
	/**
	 * Collect toggle; its left compound drawable shows the collected or not-collected icon to
	 * match isCollected.
	 */
	private TextView mCollectTv;
	
	/**
	 * Null until a details reply with resultCode 0 and a non-null first result object is parsed.
	 */
	private Event event;
	/**
	 * Read from the event_id extra; 0, which getInt also returns when the key is missing, closes
	 * the activity.
	 */
	private int eventId;
	private DisplayImageOptions options;
	/**
	 * Decides what a tap on the collect view sends: false sends an add request, true a delete
	 * request. Only replies with resultCode 0 change it.
	 */
	private boolean isCollected = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_details_layout);
		// Missing extras or an id of 0 finish the activity before any view is bound or request
		// sent.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			eventId = bundle.getInt("event_id");
			if (eventId == 0) {
				finish();
			} else {
				doDetails();
				initViews();
				// Shows the same placeholder while loading, for an empty URI and on failure,
				// caches in memory and on disk, respects EXIF orientation and rounds corners with
				// radius 20.
				options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_loading_im).showImageForEmptyUri(R.drawable.default_loading_im).showImageOnFail(R.drawable.default_loading_im).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
				
				// Without a logged-in user no check request is sent, so the not-collected icon is
				// set here directly.
				User user = UserManager.getInstance().getmUser();
				if(user != null){
					doCheckCollect(user.getUserId());
				}else{
					Drawable lDrawable = getResources().getDrawable(R.drawable.event_not_collect);
					// setCompoundDrawables draws only drawables that already have bounds, so the
					// bounds are set to the drawable's minimum size first.
					lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(), lDrawable.getMinimumHeight());
					mCollectTv.setCompoundDrawables(lDrawable, null, null, null);
				}
			}
		}
	}
	
	private void initViews(){
		initTitleBar(R.string.event_details_str);
		// The right button is handled by onClickRightBtn.
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);
		mEventIm = (ImageView) findViewById(R.id.event_details_im);
		mEventIm.setOnClickListener(this);
		mTitleTv = (TextView) findViewById(R.id.event_details_title_tv);
		mTimeTv = (TextView) findViewById(R.id.event_details_time_tv);
		mTelTv = (TextView) findViewById(R.id.event_details_tel_tv);
		mCostTv = (TextView) findViewById(R.id.event_details_cost_tv);
		
		mStatusIm = (ImageView) findViewById(R.id.event_details_status_im);
		
		mApplyBtn = (Button) findViewById(R.id.event_details_apply_btn);
		
		mCollectTv = (TextView) findViewById(R.id.event_details_collect_tv);
		mCollectTv.setOnClickListener(this);
		mApplyBtn.setOnClickListener(this);
		
		mDescTv = (TextView) findViewById(R.id.event_details_desc_tv);
	}
	
	@Override
	protected void onClickRightBtn() {
		
		// Shares a fixed plain-text invitation through a chooser titled with the activity title;
		// no event data is included.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "好友分享");
		i.putExtra(android.content.Intent.EXTRA_TEXT, "我正在使用乐盒，你也加入吧！！");

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(i, getTitle()));
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the cases below handle only this screen's views.
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.event_details_im://查看图片
			// Does nothing before the details reply has arrived or when the event has no pictures.
			if(event != null && event.getmImageList().size() > 0){
				String url = event.getmImageList().get(0).getPicUrl();
				Intent intent = new Intent(this, ImageShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("image_url", url);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
        case R.id.event_details_collect_tv://加入收藏
        	// Users who are not logged in go to login; otherwise isCollected, first set by the
        	// check reply, picks add or delete.
        	User	user = UserManager.getInstance().getmUser();
        	if(user == null){
        		startActivity(new Intent(this, LoginActivity.class));
        	}else{
        		if(!isCollected){
            		doCollect(user.getUserId());
        		}else{
        			doDeleteCollect(user.getUserId());
        		}
        	}
			break;
        case R.id.event_details_apply_btn://申请参加
        	user = UserManager.getInstance().getmUser();
        	if(user == null){
        		startActivity(new Intent(this, LoginActivity.class));
        	}else{
        		// Passes whatever the event field holds at the moment of the tap under
        		// Globals.EXTRA_EVENT_OBJECT.
        		Intent intent = new Intent(this, ApplyEventActivity.class);
   			 	intent.putExtra(Globals.EXTRA_EVENT_OBJECT, event);
        		startActivity(intent);
        	}
			break;
        	
		default:
			break;
		}
	}
	/**
	 * DeleteCollectTask takes the user id first, while the add and check tasks take the event id
	 * first.
	 */
	private void doDeleteCollect(int uid) {
		tipsDialog(this, getString(R.string.collecting), false);
		DeleteCollectTask mTask = new DeleteCollectTask(uid, eventId);
		executeTask(mTask, this);
	}
	private void doDetails() {
		tipsDialog(this, getString(R.string.loading_data), false);
		EventDetailsTask mTask = new EventDetailsTask(eventId);
		executeTask(mTask, this);
	}
	private void doCollect(int uid) {
		tipsDialog(this, getString(R.string.collecting), false);
		EventAddToCollectTask mTask = new EventAddToCollectTask(eventId, uid);
		executeTask(mTask, this);
	}
	
	/**
	 * Unlike the other three requests, this one opens no tip dialog.
	 */
	private void doCheckCollect(int uid) {
		CheckCollectTask mTask = new CheckCollectTask(eventId, uid);
		executeTask(mTask, this);
	} 

	@Override
	public void onTaskFinished(Object object) {
		// Closes the tip opened for the request, if it is still showing; a null response is then
		// ignored entirely.
		if(toast != null && toast.isShowing()){
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null){
			switch (task.getTaskId()) {
			// Task ids are handled as details, add, check and delete, matching the isCollected
			// value each case sets.
			case TaskID.EVENT_DETAIL_TASK_ID:
				// Views are filled only for status 200 with resultCode 0; any other reply leaves
				// the screen as it is.
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					if(resultCode == 0){
						JSONArray jArray = json.optJSONArray("result");
						// An empty or missing result closes the screen, since there is nothing to
						// show.
						if(jArray == null){
							finish();
							break;
						}
						// Only the first element of the result array is used.
						JSONObject objectJson = jArray.optJSONObject(0);//获取JSON对象
						if(objectJson == null){
							finish();
							break;
						}
						event = new Event(objectJson);
						
						mTitleTv.setText(event.getEventName());
						// For example, a start of S and an end of E show as getTimeString(S) + "-"
						// + getTimeString(E).
						mTimeTv.setText(DateTimeUtils.getTimeString(event.getStartTime())+"-"+ DateTimeUtils.getTimeString(event.getEndTime()));
						mCostTv.setText(String.valueOf(event.getCost()));
						
						if(event.getStatus() == 0){
							//进行中
							mStatusIm.setImageResource(R.drawable.event_in_progress);
							
						}else if(event.getStatus() == 1){
							//结束
							mStatusIm.setImageResource(R.drawable.event_over);
						}
						mLinkTv = (TextView) findViewById(R.id.event_details_link_man_tv);
						mLinkTv.setText("联系人:"+event.getUserName());
						
						// The description is parsed as HTML, so its markup is rendered rather than
						// shown as text.
						mDescTv.setText(Html.fromHtml(event.getEventDesc()));
						mCostTv.setText("价格:"+String.valueOf(event.getCost()));
						mTelTv.setText("联系电话:"+event.getTel());
						
						// With no pictures the URL stays empty, so the loader shows the empty-URI
						// placeholder from options.
						String imageUrlString = "";
						if(event.getmImageList().size() > 0){
							imageUrlString = event.getmImageList().get(0).getPicUrl();
						}
						imageLoader.displayImage(imageUrlString, mEventIm, options);
						
					}
				}
				break;
			case TaskID.ADD_TO_COLLECT_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					
					if(resultCode == 0){
						// On success the flag and the icon switch to collected; on failure the
						// server's resultMsg is shown and the state stays as it was.
						isCollected = true;
						Drawable lDrawable = getResources().getDrawable(R.drawable.event_collected);
						lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(), lDrawable.getMinimumHeight());
						mCollectTv.setCompoundDrawables(lDrawable, null, null, null);
					}else{
						showToast(resultMsg);
					}
					
				}
				break;
			case TaskID.CHECK_COLLECT_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					
					if(resultCode == 0){
						// The check reply's result.isFav sets the flag; an absent isFav reads as
						// false, so the icon shows not collected.
						isCollected = json.optJSONObject("result").optBoolean("isFav");
						
						if(isCollected){
							Drawable lDrawable = getResources().getDrawable(R.drawable.event_collected);
							lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(), lDrawable.getMinimumHeight());
							mCollectTv.setCompoundDrawables(lDrawable, null, null, null);
						}else{
							Drawable lDrawable = getResources().getDrawable(R.drawable.event_not_collect);
							lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(), lDrawable.getMinimumHeight());
							mCollectTv.setCompoundDrawables(lDrawable, null, null, null);
						}
					}else{
						showToast(resultMsg);
					}
					
				}
				break;
				
			case TaskID.CANCEL_EVENT_COLLECT_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					
					if(resultCode == 0){
						// On success the flag and the icon go back to not collected, so the next
						// tap sends an add request.
						isCollected = false;
						Drawable lDrawable = getResources().getDrawable(R.drawable.event_not_collect);
						lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(), lDrawable.getMinimumHeight());
						mCollectTv.setCompoundDrawables(lDrawable, null, null, null);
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

}
