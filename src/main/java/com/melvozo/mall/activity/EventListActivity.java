/*
 * Lists events a page at a time in a pull-to-refresh list that loads more from the bottom, with a
 * search box that filters by name. The field page is shared by the first load, the search button
 * and the pull handler, and each request sends its current value. onTaskFinished replaces the
 * adapter's list for page 1 and appends for later pages, stepping page back when a later page
 * fails. Tapping a row opens EventDetailsActivity with that event's id.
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
import com.melvozo.mall.adapter.EventListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EventListTask;
import com.melvozo.mall.utils.LogUtils;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventListActivity extends BaseActivity {

	 private PullToRefreshListView mListView;
	 private EventListAdapter mAdapter;
	/**
	 * Counts from 1; it goes up by one before each pull request and back to 1 on a new search.
	 */
	private int page = 1;
	private int pageSize = Globals.LIST_PAGE_SIZE;
	private EditText mSearchEv;
	private Button mSearchBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_list_layout);
		initViews();
		// The first load sends an empty name.
		doEventList("");
	}
	
	private void initViews(){
		 initTitleBar(R.string.event_str);
		 getLeftButton().setImage(R.drawable.comm_back_icon);
		 mListView = (PullToRefreshListView) findViewById(R.id.event_list);
	     mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.comm_list_divider_line));
		 mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		 mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		 mSearchBtn.setOnClickListener(this);
		 mAdapter =  new EventListAdapter(this, imageLoader);
		 mListView.setAdapter(mAdapter);
		 // Only pulling up at the end of the list triggers onRefresh, which loads the next page.
		 mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the pull-to-refresh header occupies position 0
				Event event = (Event) mAdapter.getItem(arg2-1);
				Intent intent = new Intent(EventListActivity.this, EventDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The details screen reads this key and closes itself when the id is 0.
				bundle.putInt("event_id", event.getEventId());
				intent.putExtras(bundle);
				EventListActivity.this.startActivity(intent);
			}
		});
		 mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is requested with the search text, so it continues the last
				// search (a failed reply steps the page back).
				page++;
				doEventList(mSearchEv.getText().toString());
			}
		});
	}
	
	private void doEventList(String name) {
		tipsDialog(this, getString(R.string.loading_data), false);
		EventListTask mTask = new EventListTask(page, pageSize, name);
		executeTask(mTask, this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.search_box_btn:
			String searchText = mSearchEv.getText().toString();
			// Empty text shows a prompt and sends no request.
			if(searchText == null || searchText.equals("")){
				showToast(getString(R.string.search_content));
				break;
			}
			// For example, after pulling to page 3, a search sets page to 1 and clears the list,
			// so the reply's page-1 branch replaces the contents.
			page = 1;
			mAdapter.getList().clear();
			doEventList(searchText);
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
			case TaskID.EVENT_LIST_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					// pageTotal is only logged; paging does not stop at it.
					int pageTotal = json.optInt("pageTotal");
					
					if(resultCode == 0){
						ArrayList<Event> mArray = Event.constructList(json);
						LogUtils.log("EventListActivity", page + "-----" + pageTotal);
						// Pages past the first are appended (an empty page past the end adds
						// nothing); page 1 replaces the list.
						if(page > 1){
							mAdapter.addItems(mArray);
						}else{
							mAdapter.setList(mArray);
						}
						mAdapter.notifyDataSetChanged();
					}else{
						tipsDialog(this, resultMsg, true);
						// For example, a pull from page 2 asks for page 3; if that fails, page
						// drops back to 2 and the next pull asks for 3 again.
						if(page > 1) page--;
					}
				}else if(page > 1){
					page--;
				}
				// Ends the pull indicator on every reply, success, error or non-200.
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

}
