/*
 * Shows one merchant's details. onCreate takes the merchant from the intent, closing when it is
 * absent, then sets up the views and requests the full details by id. onTaskFinished fills the
 * name, address and contact phone, loads a header image and passes the intro text and picture list
 * to initContentV2. initContentV2 lays text pieces and pictures alternately into a vertical
 * container. Tapping a picture opens the gallery at that picture's index, and tapping the call
 * control dials the number stored from the response.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.BusinessDetailsTask;
import com.melvozo.mall.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *医保商户详情页面
 */
public class HealthDetailsActivity extends BaseActivity {
	private TextView mBusinessNameTv, mBusinessAddressTv, mBusinessTelTv;
	private LinearLayout mContentLayout;
	private Business mBusiness;
	/**
	 * The number to dial; it stays null until a details response sets it.
	 */
	private String curTel;
	private ImageView mHeadIm;
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_details_layout);
		mBusiness = (Business) getIntent().getSerializableExtra(Globals.EXTRA_BUSINESS_OBJECT);
		if(mBusiness == null){
			finish();
			return;
		}
		initViews();
		doBusinessDetails(mBusiness.getBusinessId());

		// These options are used only for the header image in onTaskFinished.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_im)
				.showImageForEmptyUri(R.drawable.default_loading_im)
				.showImageOnFail(R.drawable.default_loading_im)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	private void initViews() {
		initTitleBar(R.string.health_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);
		mBusinessNameTv = (TextView) findViewById(R.id.business_name);
		mBusinessAddressTv = (TextView) findViewById(R.id.business_address);
		mBusinessTelTv = (TextView) findViewById(R.id.business_tel_1);
		mContentLayout = (LinearLayout) findViewById(R.id.business_details_content_layout);
		// Only the second phone view reacts to taps; the first one only shows text.
		findViewById(R.id.business_tel_2).setOnClickListener(this);
		mHeadIm = (ImageView) findViewById(R.id.health_details_im);
	}

	// 动态处理图片和简介
	private void initContentV2(String content, final ArrayList<ImageObject> array) {
		// When either the text or the picture list is missing, nothing is added.
		if(content == null || array == null) return;
		// The intro is split on ">". For "a>b>c" with two pictures, max is 3 and the order becomes
		// text a, picture 0, text b, picture 1, text c.
		String[] listContent = content.split(">");
		final int max = Math.max(listContent.length, array.size());
		for (int i = 0; i < max; i++) {
			// Empty pieces, such as the middle of "a>>b", are skipped, but their picture slot is
			// still filled.
			if(listContent!= null && listContent.length > i && listContent[i] != null && !"".equals(listContent[i])) {
				TextView tv = (TextView) View.inflate(this, R.layout.desc_text_layout, null);
				tv.setText(listContent[i]);
				mContentLayout.addView(tv);
			}
			if(array != null && array.size()>i && array.get(i) != null){
				final ImageView im = new ImageView(this);
				// The loop index is kept as the view id so that the click handler can pass it as
				// the gallery start position.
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
						// The height comes from CommonUtils using the bitmap's size and a 24dp
						// value, so the view is given layout params only once its bitmap has
						// loaded.
						int height = CommonUtils.getImageScaleHeight(getApplicationContext(),
								arg2.getWidth(), arg2.getHeight(), CommonUtils.dip2px(getApplicationContext(), 24));
						im.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));

						im.setImageBitmap(arg2);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});				//添加监听图片大图事件
				im.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HealthDetailsActivity.this, GalleryActivity.class);
						// The whole picture list is passed, so the gallery can swipe through every
						// picture and not only the tapped one.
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
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.business_tel_2){
			// Nothing happens until a response has set a non-empty number; ACTION_CALL dials
			// directly and needs the CALL_PHONE permission.
			if(curTel != null && ! curTel.equals("")){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + curTel));
				startActivity(intent);
			}
		}
	}
	@Override
	public void onTaskStart(Object object) {
		super.onTaskStart(object);
	}
	@Override
	public void onTaskFinished(Object object) {
		if(toast != null && toast.isShowing()) toast.dismiss();
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if(resp != null){
			switch(task.getTaskId()){
			case TaskID.BUSINESS_DETAIL_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode == 0){
						Business business = Business.constructListForBusinessDetails(json);
						if(business != null){
							// The dialed number comes from getBusinessTel, while the text shown
							// uses getLinkManTel.
							curTel = business.getBusinessTel();
							mBusinessNameTv.setText(business.getBusinessName());
							mBusinessAddressTv.setText("地址：" + business.getBusinessAddr());
							mBusinessTelTv.setText("联系电话：" + business.getLinkManTel());
							initContentV2(business.getBusinessIntro(), business.getmArray());
							imageLoader.displayImage(business.getListPic(), mHeadIm, options);
						}
					}else{
						showToast(resultMsg);
					}
				}
				break;
			}
		}
	}
	private void doBusinessDetails(int businessId){
		// The waiting dialog opened here is dismissed at the start of onTaskFinished.
		tipsDialog(this, getString(R.string.loading_data), false);
		BusinessDetailsTask mTask = new BusinessDetailsTask(businessId);
		executeTask(mTask, this);
	}
}
