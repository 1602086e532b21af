/*
 * Lists group-buy offers page by page and loads more when the user pulls up at the end. onCreate
 * sets up the list and requests page 1; each pull-up raises the page counter and sends another
 * request. onTaskFinished replaces the adapter's list for page 1 or appends later pages that fall
 * within the server's page total. Tapping a row opens the details screen with that offer.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.GroupBuyListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.GroupBuy;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.GroupBuyListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *团购列表页面
 */
public class GroupBuyListActivity extends BaseActivity {
	private GroupBuyListAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * The 1-based page that the next request asks for.
	 */
	private int page = 1;
	private int PAGE_SIZE = 20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_list_layout);
		initViews();
		doGroupBuyList();
	}

	private void initViews() {
		initTitleBar(R.string.groupbuy_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		mListView = (PullToRefreshListView) findViewById(R.id.groupbuy_list);
		mAdapter = new GroupBuyListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		// Only pulling from the end is enabled, so the pull-down handler below is never reached.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Row positions run one ahead of adapter indexes, so row 1 maps to item 0.
				GroupBuy buy = (GroupBuy) mAdapter.getItem(arg2-1);
				Intent intent = new Intent(GroupBuyListActivity.this, GroupBuyDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_GROUPBUY_OBJECT, buy);
				startActivity(intent);
			}

		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request is sent and is stepped back if the
				// request fails.
				page += 1;
				doGroupBuyList();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	private void doGroupBuyList(){
		// The waiting dialog stays up until onTaskFinished dismisses it.
		tipsDialog(this, getString(R.string.loading_data), false);
		GroupBuyListTask mTask = new GroupBuyListTask(page, "", 0);
		executeTask(mTask, this);
	}
	@Override
	public void onTaskFinished(Object object) {
		toast.dismiss();
		// The refresh indicator is reset before the response is checked, so it also stops on
		// failures.
		mListView.onRefreshComplete();
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if(resp != null){
			switch(task.getTaskId()){
			case TaskID.GROUPBUY_LIST_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					if(resultCode == 0){
						// The list is parsed from the whole response object, not from the "result"
						// field.
						ArrayList<GroupBuy> mArray = GroupBuy.constructList(resp.asJsonObject());
						int pageTotal = json.optInt("pageTotal");
						// Page 1 replaces the list. With a pageTotal of 3, pages 2 and 3 are
						// appended, while page 4 leaves the list unchanged.
						if(page == 1){
							mAdapter.setList(mArray);
						}else if(page <= pageTotal && page > 1){
							mAdapter.addItems(mArray);
						}
						mAdapter.notifyDataSetChanged();
					}else{
						showToast(json.optString("resultMsg"));
						if(page > 1) page--;
					}
				}else if(page > 1){
					page--;
				}
				break;
			}
		}
	}
}
