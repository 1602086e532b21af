/*
 * Lists the user's orders page by page and opens the details screen for a tapped order. The
 * cur_type extra chooses both the title and the status sent with every request. curPage is shared
 * state: pull-down resets it to 1 and clears the list, and pull-up increments it before
 * requesting. onTaskFinished reads it to decide whether to replace or append the results, and
 * rolls it back when a later page fails. Each request runs as a task with this activity as
 * listener.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.OrderListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.OrdersListTask;
import com.melvozo.mall.utils.PreferenceUtils;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrdersListActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private OrderListAdapter mAdapter;
	/**
	 * Order status filter from the cur_type extra; stays 0 when no extras are passed.
	 */
	private int curType;
	/**
	 * The page to request next and to judge the reply against; starts at 1.
	 */
	int curPage=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_list_layout);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			curType = bundle.getInt("cur_type");
		}
		
		initViews();
		doOrdersList(curType);
	}

	private void initViews() {
		// Only types 2 and 1 call initTitleBar; for other values no title is set.
		if (curType == 2) {
			initTitleBar(R.string.history_orders);
		} else if (curType == 1) {
			initTitleBar(R.string.no_completed_orders);
		}
		getLeftButton().setImage(R.drawable.comm_back_icon);
		
		mListView = (PullToRefreshListView) findViewById(R.id.orders_list);
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The order is looked up by the row id cast to int, not by position.
				OrderInfo info = (OrderInfo) mAdapter.getItem((int)id);
				Intent intent = new Intent(OrdersListActivity.this, OrderDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_ORDERS_OBJECT, info);
				startActivity(intent);
			}});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				curPage=1;
				// Clearing before the request means page 1's reply rebuilds the list from empty.
				mAdapter.getList().clear();
				mAdapter.notifyDataSetChanged();
				doOrdersList(curType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request so that the reply is matched to the new page.
				curPage++;
				doOrdersList(curType);
			}
		});
		mAdapter = new OrderListAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onTaskFinished(Object object) {
		if (toast!=null &&toast.isShowing()) {
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.ORDERS_LIST_TASK_ID: // 订单列表
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					if (resultCode == 0) {
						JSONObject pageJson = json.optJSONObject("pageInfo");
						PageInfo beforePage = mAdapter.getPageInfo();
						// Page info is stored only from the first reply that carries it; pull-down
						// does not reset it.
						if(pageJson!=null && beforePage==null){
							PageInfo info = new PageInfo(pageJson);
							mAdapter.setPageInfo(info);
						}
						ArrayList<OrderInfo> mArray = OrderInfo.constructList(json);
						// Page 1 replaces the list. Later pages are appended only while within the
						// stored total page count (any page while none is stored) and are dropped
						// otherwise.
						if(curPage==1){
							mAdapter.setList(mArray);
						}else if(curPage>1 && (mAdapter.getPageInfo()==null || curPage<=mAdapter.getPageInfo().getTotalPage())){
							mAdapter.addItems(mArray);
						}
						mAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}else{
						// A failed pull-up asks for the same page again next time.
						if(curPage>1) curPage--;
						mListView.onRefreshComplete();
					}
				}else{
					// A non-200 reply rolls back a pull-up the same way.
					if(curPage>1) curPage--;
					mListView.onRefreshComplete();
				}
				break;
			default:
				break;
			}
		}
	}

	private void doOrdersList(int status){
		tipsDialog(this, getString(R.string.loading_data), false);
		int userId = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		// Sends the curPage field rather than a parameter, with the base class's PAGE_SIZE.
		OrdersListTask mTask = new OrdersListTask(userId, curPage, PAGE_SIZE, status);
		executeTask(mTask, this);
	}
}
