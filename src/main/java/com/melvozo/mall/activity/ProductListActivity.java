/*
 * Lists the products of one business. onCreate reads business_id from the extras, finishes if
 * there are none, and otherwise requests the list. Each successful reply replaces the whole list,
 * and tapping a row opens ProductDetailsActivity with that product's id.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.ProductListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Product;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.ProductListTask;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductListActivity extends BaseActivity {
	PullToRefreshListView  mListView;
	ProductListAdapter mAdapter;
	/**
	 * Comes from the business_id extra. Bundle.getInt gives 0 when the key is absent, and that 0
	 * is sent in the request as is.
	 */
	private int businessId;
	/**
	 * Never changed in this class, so every request asks for page 1.
	 */
	private int page = 1;
	/**
	 * Taken from Globals.LIST_PAGE_SIZE and sent with each request as the page size.
	 */
	private int PAGE_SIZE = Globals.LIST_PAGE_SIZE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_layout);
		
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle == null) {
			finish();
		} else {
			businessId = bundle.getInt("business_id");
			initViews();
			doProductList("",businessId);
		}
	     
	}
	
	private void initViews()
	{
		initTitleBar(R.string.product_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
	     mListView = (PullToRefreshListView)findViewById(R.id.product_list);
	     mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.comm_list_divider_line));
	     mAdapter = new ProductListAdapter(this, imageLoader);
	     mListView.setAdapter(mAdapter);
	     mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Subtracts one from the list position before reading the adapter, so a tap at
				// position 1 opens item 0. Only product_id is passed, so the details screen reads
				// product_type as 0 and hides its call button.
				Product product = (Product)mAdapter.getItem(arg2-1);
            	Intent intent = new Intent(ProductListActivity.this,ProductDetailsActivity.class);
            	Bundle bundle = new Bundle();
            	bundle.putInt("product_id",product.getProductId());
            	intent.putExtras(bundle);
            	startActivity(intent);
			}
		});
		
	}
	
	 private void doProductList(String name,int businessid)
	 {
		 tipsDialog(this, getString(R.string.loading_data),false);
		        // Sends the name, a fixed 0, the business id, the page and PAGE_SIZE. The reply is
		        // read in onTaskFinished under PRODUCT_LIST_TASK_ID.
		        ProductListTask mTask = new ProductListTask(name,0,businessid, page, PAGE_SIZE);
		        executeTask(mTask, this);
	 }
	@Override
    public void onTaskFinished(Object object) {
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }
        BaseTask task = (BaseTask) object;
        Response resp = task.getResponse();

        if (resp != null)
        {
            switch (task.getTaskId()) {
                case TaskID.PRODUCT_LIST_TASK_ID:
                    if(resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg =json.optString("resultMsg") ;
                        
                        if(resultCode == 0)
                        {
							ArrayList<Product> mArray =Product.constructList(json);
							// setList replaces the rows rather than appending, which matches a
							// list that only ever loads one page.
							mAdapter.setList(mArray);
						    mAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // A non-zero resultCode shows the server's message, while a non-200
                            // status shows nothing and leaves the list unchanged.
                            showToast(resultMsg);
                        }
                        
                    }
                    break;
                default:
                    break;
            }
        }
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
