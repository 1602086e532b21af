/*
 * Lists businesses page by page for the type and coordinates passed in the intent extras, with a
 * search box that filters by name. doBusinessList sends a request for the current page, page size,
 * coordinates, name and type; onTaskFinished either replaces the adapter's list with page one or
 * appends later pages. Pulling up at the list end raises page and asks for more of the current
 * search text, and failed replies step page back so the next pull retries the same page. Tapping a
 * row opens BusinessDetailsActivity with that Business as an extra.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.BusinessListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.BusinessListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class BusinessListActivity extends BaseActivity{
	
	/**
	 * One-based page number; it is only lowered while above 1, so it never drops below 1.
	 */
	private int page = 1;
	private int PAGESIZE = Globals.LIST_PAGE_SIZE;
	
	private int type;
	private double lat;
	private double log;

	private PullToRefreshListView mListView;
	private BusinessListAdapter mAdapter;
	private EditText mSearchEv;
	private Button mSearchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_list_layout);
		
		Bundle bundle = getIntent().getExtras();
		// Missing extras close the screen; otherwise absent keys read as 0 from getInt and
		// getDouble.
		if(bundle == null){
			finish();
		}else{
			type = bundle.getInt("type");
			lat = bundle.getDouble("lat");
			log =bundle.getDouble("log");
			
			initViews();
			doBusinessList("");
		}
		
	}

	private void initViews() {
		initTitleBar(R.string.business_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		mListView = (PullToRefreshListView) findViewById(R.id.business_list);
		mAdapter = new BusinessListAdapter(this,imageLoader);
		mListView.setAdapter(mAdapter);

		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		mSearchBtn.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted down by one before indexing the adapter, so position 1
				// maps to item 0.
				Business business = (Business) mAdapter.getItem(position - 1);

				Intent intent = new Intent(BusinessListActivity.this, BusinessDetailsActivity.class);
				intent.putExtra(
						Globals.EXTRA_BUSINESS_OBJECT, business);
				startActivity(intent);
			}
		});

		// Only a pull from the end triggers a refresh, so the listener below only loads further
		// pages.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number is raised before the request, so the request asks for
						// the next page of the current search (a failed reply steps it back).
						page++;
						doBusinessList(mSearchEv.getText().toString());
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();

		switch (btnId) {
		case R.id.search_box_btn:
			String search = mSearchEv.getText().toString();
			// An empty box shows a prompt and leaves page and list as they are. A non-empty one
			// restarts at page 1 and clears the adapter list, which the page-1 branch of
			// onTaskFinished needs, since it only replaces rows when that list is empty.
			if (search != null && !search.equals("")) {
				page = 1;
				doBusinessList(search);
				mAdapter.getList().clear();
			} else {
				showToast(getString(R.string.search_content));
			}
			break;
		}
	}

	private void doBusinessList(String name) {
		tipsDialog(BusinessListActivity.this,
				getString(R.string.loading_data), false);
		BusinessListTask mTask = new BusinessListTask(page,PAGESIZE,lat,log,name,type);
		executeTask(mTask, BusinessListActivity.this);
	}

	@Override
	public void onTaskFinished(Object object) {

		if (toast != null && toast.isShowing()) {
			toast.dismiss();
		}

		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.BUSINESS_LIST_TASK_ID:
				if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json
							.optString("resultMsg");
					if (resultCode == 0) {
						ArrayList<Business> businesses = Business
								.constructList(json);

						int size = businesses.size();
						// An empty page sets the empty view but keeps any rows already loaded and
						// does not step page back.
						if (size == 0) {
							mListView.setEmptyView(getEmptyView());
						} else {
							// 第一页且列表为空时，直接设置adapter的数据源，否则追加
							if (page == 1 && mAdapter.getList().size() == 0) {
								mAdapter.setList(businesses);
							} else if (page > 1 && PAGESIZE >= size) {
								mAdapter.addItems(businesses);
							}
							mAdapter.notifyDataSetChanged();
						}

					} else {
						showToast(resultMsg);
						// A rejected request shows resultMsg and steps page back, so the next pull
						// asks again for the same page.
						if (page > 1) page--;
					}
				} else if (page > 1) {
					page--;
				}
				// The refresh indicator stops after any reply, whatever the status and
				// resultCode.
				mListView.onRefreshComplete();

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds a fresh view from empty_view on each call, with a fixed message saying the business
	 * data is empty.
	 */
	private View getEmptyView() {
		View view = getLayoutInflater().inflate(R.layout.empty_view, null);
		((TextView) view.findViewById(R.id.empty_view_tv)).setText("商家数据为空");
		return view;
	}

}
