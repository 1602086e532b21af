/*
 * Lists products of one kind, given by the type extra, a page at a time and with a search box,
 * much like the event list. The type goes into every ProductListTask and is passed on, together
 * with the product id, to ProductDetailsActivity. searchText holds the last submitted search, so
 * pulls for further pages reuse it. The pageInfo in each reply decides whether the list is
 * replaced, appended to, or page is clamped, and failed replies step page back.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.FoodListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Product;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.ProductListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FoodListActivity extends BaseActivity {

	FoodListAdapter mAdapter;
	PullToRefreshListView mListView;
	private EditText mSearchEv;
	private Button mSearchBtn;
	/**
	 * Read from the type extra; 1 and 2 pick the title, and any other value sets none.
	 */
	private int type;
	private int page = 1;
	/**
	 * The text from the last search tap; it stays empty until the first search and is sent with
	 * every later pull.
	 */
	private String searchText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_layout);
		Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			finish();
		}else{
			type = bundle.getInt("type");
			initViews();
			doProductList("", type);
		}
	}
	
	private void initViews(){
		if(type == 1){
			initTitleBar(R.string.good_food_str);
		}else if(type == 2){
			initTitleBar(R.string.Second_hand_housing);
		}
		
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mListView = (PullToRefreshListView) findViewById(R.id.product_list);
		mListView.getRefreshableView()
				.setDivider(getResources().getDrawable(R.drawable.comm_list_divider_line));
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		mSearchBtn.setOnClickListener(this);
		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mAdapter = new FoodListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the pull-to-refresh header occupies position 0
				Product product = (Product) mAdapter.getItem(arg2-1);
				Intent intent = new Intent(FoodListActivity.this, ProductDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("product_id", product.getProductId());
				bundle.putInt("product_type", type);
				intent.putExtras(bundle);
				FoodListActivity.this.startActivity(intent);
			}
		});
		 mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is requested with the last search text (a failed reply steps the
				// page back).
				page++;
				doProductList(searchText, type);
			}
		});
	}
	
	private void doProductList(String search, int type) {
		tipsDialog(this, getString(R.string.loading_data), false);
		// The page sent is the local page field, not the curPage from any earlier reply.
		ProductListTask mTask = new ProductListTask(search, type, 0, page, Globals.LIST_PAGE_SIZE);
		executeTask(mTask, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.search_box_btn:
			searchText = mSearchEv.getText().toString();
			// After the prompt for empty text, the code still resets paging and sends a request
			// with the empty text.
			if(searchText == null || searchText.equals("")){
				showToast(getString(R.string.search_content));
			}
			page = 1;
			doProductList(searchText,type);
			// Clears the list after the request has started; the page-1 reply then fills it again.
			mAdapter.getList().clear();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onTaskFinished(Object object) {
		toast.dismiss();
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null){
			switch (task.getTaskId()) {
			case TaskID.PRODUCT_LIST_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject resultJson = resp.asJsonObject();
					int resultCode = resultJson.optInt("resultCode");
					String resultMsg = resultJson.optString("resultMsg");
					
					JSONObject pageJson = resultJson.optJSONObject("pageInfo");
					// Without pageInfo both stay 0, so the third branch runs whenever page is at
					// least 1 and sets page to 0; the next pull then asks for page 1 again.
					int currPage = 0;
					int totalPage = 0;
					if(pageJson != null){
						currPage = pageJson.optInt("curPage");
						totalPage = pageJson.optInt("totalPage");
					}
					if(resultCode == 0){
						ArrayList<Product> mArray = Product.constructList(resultJson);
						// Branches on the server's curPage: 1 replaces the list, and 2 up to
						// totalPage append.
						if(currPage == 1){
							mAdapter.setList(mArray);
						}else if(currPage > 1 && currPage <= totalPage){
							mAdapter.addItems(mArray);
							mListView.onRefreshComplete();
						}else if(page > totalPage){
							//已经无下一页
							page = totalPage;
							mListView.onRefreshComplete();
						}
						mAdapter.notifyDataSetChanged();
					}else{
						showToast(resultMsg);
						// A failure shows resultMsg and steps back a page, so the same page is
						// requested on the next pull.
						if(page > 1) page--;
					}
				}else if(page > 1){
					page--;
				}
				// Every reply ends the refresh, whatever the status, resultCode or page.
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

}
