/*
 * Shows the logged-in user's collected events: onCreate builds the list and sends a request with
 * the user's id, and a successful reply's result array replaces the adapter's whole list. Tapping
 * a row opens EventDetailsActivity with that event's id under the key event_id. No refresh
 * listener is set here, so the list loads once per creation.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.adapter.EventListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.CollectListTask;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectListActivity extends BaseActivity {

	private PullToRefreshListView mListView;
	private EventListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_list_layout);

		initViews();
		doCollectList();
	}

	private void initViews() {
		initTitleBar(R.string.my_collect_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mListView = (PullToRefreshListView) findViewById(R.id.collect_event_list);
		mAdapter = new EventListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted down by one before indexing the adapter, so position 1 is
				// the first event.
				Event event = (Event) mAdapter.getItem(position - 1);

				Intent intent = new Intent(CollectListActivity.this,
						EventDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("event_id", event.getEventId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void doCollectList() {
		tipsDialog(this, getString(R.string.loading_data), false);

		User user = UserManager.getInstance().getmUser();
		// Without a user no task is started, so nothing fills the list.
		if (user != null) {
			CollectListTask mTask = new CollectListTask(user.getUserId());
			executeTask(mTask, this);
		}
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
			case TaskID.COLLECT_LIST_TASK_ID:
				if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json
							.optString("resultMsg");
					if (resultCode == 0) {
						JSONArray resultJson = json
								.optJSONArray("result");
						// A missing result array leaves the list unchanged; otherwise the parsed
						// events replace it rather than being appended.
						if (resultJson != null) {
							ArrayList<Event> mArray = Event
									.constructList(resultJson);
							mAdapter.setList(mArray);
							mAdapter.notifyDataSetChanged();
						}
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
