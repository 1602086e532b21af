/*
 * Shows one product's details. onCreate reads product_id and product_type from the extras and
 * finishes when the extras or the id are missing; otherwise it builds the views, requests the
 * product and prepares the image options. onTaskFinished takes the first element of the reply's
 * result array, builds a Product from its commodity object and a Business from its merchant
 * object, then fills the image, name, price, description and business name. The stored Business is
 * what the business text opens, so that tap does nothing until a reply has been parsed.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.entity.Product;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.ProductDetailsTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity {

	/**
	 * 0 stands for "no product". onCreate finishes on 0, which is also what Bundle.getInt returns
	 * when the product_id key is absent.
	 */
	private int productId = 0;
	private Business business;
	
	/**
	 * Controls the call button: only the value 2 shows it. A caller that omits product_type gets
	 * 0, so the button is gone.
	 */
	private int type;
	
	private ImageView mProductIm;
	private TextView mProductName;
	private TextView mCostTv;
	private TextView mDescTv;
	private TextView mBusinessTv;
	private Button mBuybtn;
	
	DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details_layout);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			productId = bundle.getInt("product_id");
			type = bundle.getInt("product_type");
			if (productId == 0) {
				finish();
			} else {
				initViews();
				doProductDetails(productId);
				
				// Uses one placeholder while loading, for an empty URL and on failure. It caches
				// in memory and on disk, honours EXIF orientation and rounds the corners with
				// radius 20.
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
		}
	}
	
	private void initViews()
	{
		initTitleBar(R.string.product_details_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
        
        getRightButton().setImage(R.drawable.comm_share_icon);
        
        mProductIm = (ImageView)findViewById(R.id.product_details_im);
        mCostTv = (TextView)findViewById(R.id.product_details_cost_tv);
        mProductName = (TextView)findViewById(R.id.product_details_title_tv);
        mDescTv = (TextView)findViewById(R.id.product_details_desc_tv);
        mBusinessTv = (TextView)findViewById(R.id.product_details_business_tv);
        mBusinessTv.setOnClickListener(this);
        mBuybtn = (Button)findViewById(R.id.product_details_btn);
        mBuybtn.setOnClickListener(this);
        // initViews runs after onCreate has read type, so this visibility reflects the
        // product_type extra.
        if(type == 2){
        	mBuybtn.setVisibility(View.VISIBLE);
        }else{
        	mBuybtn.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void onClickRightBtn() {
	}
	
	private void doProductDetails(int pId)
    {
        tipsDialog(this, getString(R.string.loading_data),false);
        ProductDetailsTask mTask = new ProductDetailsTask(pId);
        executeTask(mTask, this);
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		int btnId = v.getId();
		switch(btnId)
		{
		case R.id.product_details_business_tv:
			
			if(business != null)
			{
				Intent intent = new Intent(this,BusinessDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, business);
				startActivity(intent);
			}
			
			break;
		case R.id.product_details_btn:
			// Dials a fixed number written here, not one taken from the reply. ACTION_CALL places
			// the call directly.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "15500000000"));        
			startActivity(intent);
			break;
		}
	}
	@Override
    public void onTaskFinished(Object object) {
		toast.dismiss();
        BaseTask task = (BaseTask) object;
        Response resp = task.getResponse();

        if (resp != null)
        {
            switch (task.getTaskId()) {
                case TaskID.PRODUCT_DETAIL_TASK_ID:
                    if(resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg =json.optString("resultMsg") ;
                        
                        if(resultCode == 0)
                        {
                        	JSONArray resultJson = json.optJSONArray("result");
                        	// The first array element carries both the commodity object and the
                        	// data Product reads images from. objectJson is its commodity object,
                        	// and imageJson is the element itself.
                        	JSONObject objectJson = (resultJson.optJSONObject(0)).optJSONObject("commodity");
                        	JSONObject imageJson = resultJson.optJSONObject(0);
                            Product product = new Product(objectJson, imageJson);
                            // Falls back to an empty URL when the product has no images, which the
                            // options above display as the placeholder.
                            String url = "";
                            if(product.getmArray().size()>0){
                            ImageObject image = product.getmArray().get(0);
                            url = image.getPicUrl();
                            }
                            imageLoader.displayImage(url,mProductIm, options);
                            mProductName.setText(product.getProductName());
                            mCostTv.setText("单价:"+product.getPrice());
                            mDescTv.setText(product.getProductDesc());
                            
	                        JSONObject businessJson = resultJson.optJSONObject(0).optJSONObject("merchant");
	                        // Replaced on each successful reply. The business text's click handler
	                        // opens whichever Business was parsed last.
	                        business = new Business(businessJson);
                            mBusinessTv.setText("商家名称:"+business.getBusinessName());
                        }
                        else
                        {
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
