/*
 * Shows the details of one easy-life item that the launching intent carries, then fetches fresh
 * details from the server and fills the views when the reply arrives. onCreate reads the item,
 * closes the screen if there is none, and otherwise binds the views through initViews before
 * doEasyLifeDetails starts the request. The result returns through onTaskFinished, which sets the
 * text fields and the image flow. The buy and call buttons read the id, price and phone from the
 * intent's copy of the item, not from the reply.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.EasyLife;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EasyLifeDetailsTask;
import com.melvozo.mall.view.flow.CircleFlowIndicator;
import com.melvozo.mall.view.flow.FlowAdapter;
import com.melvozo.mall.view.flow.ViewFlow;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class EasyLifeDetailsActivity extends BaseActivity {
	
	private TextView mNameTv;
	private TextView mRealPriceTv;
	private TextView mCurrPriceTv;
	private TextView mBusiNameTv;
	private TextView mBuyCountTv;
	private TextView mDescTv;
	private Button mBuyBtn;
	private Button mTelBtn;
	private FlowAdapter mAdapter;
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	/**
	 * Item from the intent; its id drives the details request, and onClick reads its id, current
	 * price and phone even after the reply has filled the views.
	 */
	private EasyLife mEasyLife;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.private_details_layout);
		mEasyLife = (EasyLife) getIntent().getSerializableExtra(Globals.EXTRA_EASYLIFE_OBJECT);
		// With no item there is nothing to request, so the screen closes before any view is bound;
		// onClick depends on mEasyLife being non-null.
		if(mEasyLife == null) {
			finish();
		} else {
			initViews();
			doEasyLifeDetails(mEasyLife.getEasyLifeId());
		}
	}
	
	private void initViews() {
		initTitleBar(R.string.easy_life_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);
		// The adapter starts empty; onTaskFinished gives it the image list once the details
		// arrive.
		mAdapter = new FlowAdapter(this, imageLoader);
		viewFlow.setAdapter(mAdapter);
		
		mNameTv = (TextView) findViewById(R.id.private_details_name_tv);
		
		mRealPriceTv = (TextView) findViewById(R.id.private_details_real_price_tv);
		mCurrPriceTv = (TextView) findViewById(R.id.private_details_curr_price_tv);
		
		mBusiNameTv = (TextView) findViewById(R.id.private_details_busi_name_tv);
		
		mBuyBtn = (Button) findViewById(R.id.private_details_buy_btn);
		mBuyBtn.setOnClickListener(this);
		mTelBtn = (Button) findViewById(R.id.private_details_tel_btn);
		mTelBtn.setOnClickListener(this);
		
		mBuyCountTv = (TextView) findViewById(R.id.private_details_buy_count_tv);
		
		mDescTv = (TextView) findViewById(R.id.private_details_desc_tv);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
			case R.id.private_details_buy_btn:
				// The order screen receives the item id, the easy-life type constant and the
				// current price under the keys "objId", "objType" and "price".
				Intent intent = new Intent(this, SubmitOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("objId", mEasyLife.getEasyLifeId());
				bundle.putInt("objType", Globals.OBJ_TYPE_EASYLIFE);
				bundle.putDouble("price", mEasyLife.getCurrPrice());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.private_details_tel_btn:
				// The phone number is appended to the "tel:" scheme, and ACTION_CALL places the
				// call rather than only opening the dialer.
				Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mEasyLife.getTel()));
				startActivity(telIntent);
				break;
		}
	}

	@Override
	public void onTaskFinished(Object object) {
		// Any toast still showing is dismissed first, whatever the reply turns out to be.
		if(toast != null && toast.isShowing()) {
			toast.dismiss();
		}
		
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null) {
			switch(task.getTaskId()) {
				case TaskID.EASYLIFE_DETAILS_TASK_ID:
					// Replies other than HTTP 200 are dropped without a message; optInt returns 0
					// for a missing "resultCode", so such a reply counts as success.
					if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
						JSONObject json = resp.asJsonObject();
						int resultCode = json.optInt("resultCode");
						String resultMsg = json.optString("resultMsg");
						if (resultCode == 0) {
							JSONObject resultJson = json.optJSONObject("result");
							EasyLife p = new EasyLife(resultJson);
							mNameTv.setText(p.getEasyLifeName());
							mRealPriceTv.setText(String.valueOf(p.getRealPrice()));
							// The strike-through flag is OR-ed onto the existing paint flags so
							// the other flags are kept.
							mRealPriceTv.getPaint().setFlags(mRealPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							// For example, a current price of 12.5 with units "kg" shows
							// "12.5/kg".
							mCurrPriceTv.setText(String.valueOf(p.getCurrPrice()) + "/" + p.getUnits());
							
							mBuyCountTv.setText(p.getBuyCount() + "人购买");
							
							// Only the first business is shown; with an empty list the name view
							// keeps its layout text.
							if(p.getBusinesses().size() > 0)
								mBusiNameTv.setText(p.getBusinesses().get(0).getBusinessName());
							mDescTv.setText(p.getEasyLifeDesc());
							
							ArrayList<ImageObject> imageObjects = p.getImageObjects();
							// With no images the auto-flow timer is not started, but the adapter
							// still receives the empty list below.
							if(imageObjects.size() > 0) {
								viewFlow.setmSideBuffer(imageObjects.size());						// 实际图片数量
								viewFlow.startAutoFlowTimer();
								viewFlow.setTimeSpan(5000);
							}
							mAdapter.setList(imageObjects);
							mAdapter.notifyDataSetChanged();
							
						} else {
							showToast(resultMsg);
						}
					}
					break;
			}
		}
	}
	
	private void doEasyLifeDetails(int easyLifeId) {
		// The loading tip goes up before the task runs, and the result is delivered to this
		// activity's onTaskFinished.
		tipsDialog(this, getString(R.string.loading_data), false);
		EasyLifeDetailsTask mTask = new EasyLifeDetailsTask(easyLifeId);
		executeTask(mTask, this);
	}

}
