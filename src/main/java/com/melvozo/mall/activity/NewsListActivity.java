/*
 * Lists news of one kind, chosen by the "news_key" intent extra, and searches them by title.
 * onCreate finishes when the intent has no extras. Otherwise it reads the kind, sets up the views
 * and requests the list with an empty title. The search button sends the typed title with the same
 * kind, and onTaskFinished replaces the adapter's list with each successful result.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.NewsListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.News;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.NewsListTask;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsListActivity extends BaseActivity {

	private PullToRefreshListView mListView;

	private Button mSearchBtn;
	private EditText mSearchEv;
	private NewsListAdapter mAdapter;

	/**
	 * Page number sent with each request; nothing here changes it, so every request asks for page
	 * 1.
	 */
	private int page = 1;
	/**
	 * Read from "news_key"; getInt returns 0 when the key is missing, and 0 matches neither title
	 * branch in initViews.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_layout);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			type = bundle.getInt("news_key");
			initViews();
			doNewsListTask("", type);
		}
	}

	private void initViews() {
		if (type == 1) {
			initTitleBar(R.string.news_str_1);
		} else if (type == 2) {
			initTitleBar(R.string.news_str);
		}
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mListView = (PullToRefreshListView) findViewById(R.id.news_list);
		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		mSearchBtn.setOnClickListener(this);
		mAdapter = new NewsListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 - 1 maps the list position to the adapter index, as in the mall list.
				News news = (News) mAdapter.getItem(arg2 - 1);
				Intent intent = new Intent(NewsListActivity.this,
						NewsDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_NEWS_OBJECT, news);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.search_box_btn:
			String name = mSearchEv.getText().toString();
			if (name == null || name.equals("")) {
				showToast(getString(R.string.search_content));
			} else {
				// The current rows are cleared and redrawn right after the search is sent, and
				// onTaskFinished later fills the list with the results.
				doNewsListTask(name, type);
				mAdapter.getList().clear();
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private void doNewsListTask(String title, int type) {
		tipsDialog(this, getString(R.string.loading_data), false);
		// Uses Globals.LIST_PAGE_SIZE, not the PAGE_SIZE from BaseActivity that the mall screens
		// use.
		NewsListTask mTask = new NewsListTask(page, Globals.LIST_PAGE_SIZE, title, type);
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object object) {
		// Closes the loading dialog opened by doNewsListTask.
		toast.dismiss();
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			// Only the news list task is handled; any other id is ignored.
			case TaskID.NEWS_LIST_TASK_ID:
				// Only a 200 body is parsed; a nonzero resultCode shows resultMsg and keeps the
				// current list.
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json
							.optInt("resultCode");
					String resultMsg = json
							.optString("resultMsg");
					if (resultCode == 0) {
						ArrayList<News> mArray = News.constructList(json);
						// setList replaces the list, so each reply shows only its own results.
						mAdapter.setList(mArray);
						mAdapter.notifyDataSetChanged();
					} else {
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
