/*
 * Shows one private item's details. onCreate reads a Private from the intent and finishes at once
 * if it is absent; otherwise it builds the views and requests the item's details by id. The reply
 * comes back through onTaskFinished, which parses a fresh Private and fills the name, prices,
 * buyer count, business name, description and image carousel. The buy and call buttons read the
 * intent's Private, not the parsed one, so their id, price and phone number come from whatever the
 * previous screen passed.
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
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.entity.Private;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.PrivateDetailsTask;
import com.melvozo.mall.view.flow.CircleFlowIndicator;
import com.melvozo.mall.view.flow.FlowAdapter;
import com.melvozo.mall.view.flow.ViewFlow;

import java.util.ArrayList;

import org.json.JSONObject;

public class PrivateDetailsActivity extends BaseActivity{
	
	/**
	 * Set once in onCreate from the intent extra. onClick relies on it being non-null, which holds
	 * because a null value finishes the activity before any listener is attached.
	 */
	private Private mPrivate;
	
	private ViewFlow viewFlow;
    private CircleFlowIndicator indic;
    private FlowAdapter mAdapter;
    
    private TextView mNameTv;
    private TextView mRealPriceTv;
    private TextView mCurrPriceTv;
    private TextView mBusiNameTv,mBuyCountTv,mDescTv;
    
    private Button mBuyBtn,mTelBtn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_details_layout);	
		
        mPrivate = (Private)getIntent().getSerializableExtra(Globals.EXTRA_PRIVATE_OBJECT);
        
		if(mPrivate == null)
            finish();
		else
		{
		    initViews();
		    
		    doPrivateDetails(mPrivate.getPrivateId());
		}
	}
	
	private void initViews()
	{
		initTitleBar(R.string.private_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        
        getRightButton().setImage(R.drawable.comm_share_icon);
		
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
        indic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(0);
        
        // The adapter starts empty, and onTaskFinished fills it with the reply's images.
        mAdapter = new FlowAdapter(this, imageLoader);
        viewFlow.setAdapter(mAdapter);
        
        mNameTv = (TextView)findViewById(R.id.private_details_name_tv);
        mRealPriceTv = (TextView)findViewById(R.id.private_details_real_price_tv);
        mCurrPriceTv = (TextView)findViewById(R.id.private_details_curr_price_tv);
        mBusiNameTv = (TextView)findViewById(R.id.private_details_busi_name_tv);
        mBuyBtn = (Button)findViewById(R.id.private_details_buy_btn);
        mBuyBtn.setOnClickListener(this);
        mTelBtn = (Button)findViewById(R.id.private_details_tel_btn);
        mTelBtn.setOnClickListener(this);
        mBuyCountTv = (TextView)findViewById(R.id.private_details_buy_count_tv);
        mDescTv = (TextView)findViewById(R.id.private_details_desc_tv);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId())
		{
			case R.id.private_details_buy_btn:
				// Hands the order screen three extras under the keys objId, objType and price. The
				// price is the intent Private's current price, so a sentinel price of 0 or -1 is
				// passed as is.
				Intent i = new Intent(this, SubmitOrderActivity.class);
				Bundle b = new Bundle();
				b.putInt("objId",mPrivate.getPrivateId());
				b.putInt("objType",Globals.OBJ_TYPE_PRIVATE);
				b.putDouble("price", mPrivate.getCurrentPrice());
				i.putExtras(b);
				startActivity(i);
				break;
			case R.id.private_details_tel_btn:
				// ACTION_CALL places the call directly rather than opening the dialer, using the
				// tel value from the intent's Private.
				Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPrivate.getTel()));        
				startActivity(it);
				break;
		}
	}
	
	@Override
    public void onTaskFinished(Object object) {
        // Closes toast if it is still showing. This happens before the reply is checked, so it
        // closes even when the reply is null or not 200.
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }
        BaseTask task = (BaseTask) object;
        Response resp = task.getResponse();

        if (resp != null)
        {
            switch (task.getTaskId()) {
                case TaskID.PRIVATE_DETAILS_TASK_ID:
                    // Only a 200 reply is read; any other status leaves the screen as laid out and
                    // shows no message.
                    if(resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg =json.optString("resultMsg") ;
                        
                        // resultCode 0 means success. optInt yields 0 when the key is missing, so
                        // a reply without resultCode is also treated as success.
                        if(resultCode == 0)
                        {
                            JSONObject resultJson = json.optJSONObject("result");
                            
                            Private p = new Private(resultJson);
                            
                            mNameTv.setText(p.getPrivateName());
                            mRealPriceTv.setText(String.valueOf(p.getRealPrice()));
                            // ORs the strike-through bit into the paint's current flags, so flags
                            // already set on that paint are kept.
                            mRealPriceTv.getPaint().setFlags(mRealPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            double price = p.getCurrentPrice();
                            // Picks the label by sentinel value: 0 and -1 each get their own fixed
                            // label, and any other price shows as price/units. For example, 12.5
                            // with units u reads "12.5/u".
                            if(price==0){
                           	 mCurrPriceTv.setText("免费");
                            }else if(price==-1){
                           	 mCurrPriceTv.setText("面议");
                            }else{
                           	 mCurrPriceTv.setText(String.valueOf(p.getCurrentPrice())+"/"+p.getUnits());
                            }
                            mBuyCountTv.setText(p.getBuyCount()+"人购买");
                            // The business name is set only when the reply carries a business;
                            // otherwise the text keeps its layout value.
                            if(p.getBusiness()!=null){
	                            mBusiNameTv.setText(p.getBusiness().getBusinessName());
                            }
                            mDescTv.setText(p.getPrivateDesc());
                            ArrayList<ImageObject> imageObjects = p.getImageObjects();
                            // Auto-scrolling starts only when there is at least one image. The
                            // side buffer is sized to the image count, so three images give a
                            // buffer of 3.
                            if(imageObjects.size() > 0)
                            {   
                                viewFlow.setmSideBuffer(imageObjects.size());
                                viewFlow.startAutoFlowTimer();
                                viewFlow.setTimeSpan(5000);
                            }
                            
                            // The list is handed over and the adapter notified even when there are
                            // no images.
                            mAdapter.setList(imageObjects);
                            mAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // Shows the server's message for a non-zero resultCode and leaves the
                            // fields unfilled.
                            showToast(resultMsg);
                        }
                        
                    }
                    break;
                default:
                    break;
            }
        }
    }
	
	private void doPrivateDetails(int privateId)
    {
        // Shows a loading tip before the task runs. The result returns to onTaskFinished through
        // the listener passed as this, keyed by PRIVATE_DETAILS_TASK_ID.
        tipsDialog(this, getString(R.string.loading_data),false);
        PrivateDetailsTask mTask = new PrivateDetailsTask(privateId);
        executeTask(mTask, this);
    }
}
