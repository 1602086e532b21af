/*
 * Lists mall info entries page by page, filtered by a mall type chosen in a spinner, and opens the
 * details screen for a tapped entry. onCreate builds the views, then requests the type list and
 * the first page for type id 0. Both requests report to onTaskFinished, which tells them apart by
 * task id: type results are added to the spinner adapter, and list results replace the adapter
 * contents on page 1 or are appended on later pages. curPage and lastTypeIndex are shared by the
 * spinner listener, the refresh listener and the result handler, and each request is built from
 * their values at the moment it is sent.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.Spinner;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.MallInfoAdapter;
import com.melvozo.mall.adapter.MallTypeAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Mall;
import com.melvozo.mall.entity.MallInfo;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.MallListTask;
import com.melvozo.mall.train.MallTypeListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshBase.Mode;
import com.melvozo.mall.view.list.PullToRefreshBase.OnRefreshListener2;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MallListActivity extends BaseActivity {

	private PullToRefreshListView mListView;
	private Spinner mTypeSpinner;
	/**
	 * Spinner entries; the first one, added in initViews, is the entry with id 0 that stands for
	 * all types.
	 */
	private ArrayList<Mall> mTypeArray = new ArrayList<Mall>();

	private MallInfoAdapter mAdapter;
	private MallTypeAdapter mTypeAdapter;
	/**
	 * Spinner position of the current type; pull-up paging reads it so the next page keeps the
	 * same filter.
	 */
	private int lastTypeIndex;

	// 记录当前页码
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_list_layout);
		initViews();
		doTypeList();
		doMallInfoList(0);
	}

	private void initViews() {
		initTitleBar(R.string.mall_info_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		mListView = (PullToRefreshListView) findViewById(R.id.mall_list);
		mTypeSpinner = (Spinner) findViewById(R.id.mall_list_type_spinner);

		// Mall id 0 is the all-types choice; onCreate and pull-down send the same 0.
		Mall mall = new Mall();
		mall.setMallId(0);
		mall.setMallName(getString(R.string.eating_type_all));
		mTypeArray.add(mall);
		mTypeAdapter = new MallTypeAdapter(this, mTypeArray);
		mTypeSpinner.setAdapter(mTypeAdapter);
		lastTypeIndex = 0;
		mTypeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Comparing with lastTypeIndex skips selections of the position already in
						// use, including the spinner's first report of position 0.
						if (lastTypeIndex != arg2) {
							lastTypeIndex = arg2;
							Mall mall = (Mall) mTypeAdapter.getItem(arg2);
							// A new type starts again from page 1.
							curPage = 1;
							doMallInfoList(mall.getMallId());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down goes back to page 1 and moves the spinner back to its first entry
				// before asking for all types.
				curPage = 1;
				mTypeSpinner.setSelection(0, true);
				doMallInfoList(0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page advances before the request is sent; onTaskFinished steps it back when
				// the request fails.
				curPage++;
				// The next page is of the type chosen in the spinner.
				Mall mall = (Mall) mTypeAdapter.getItem(lastTypeIndex);
				doMallInfoList(mall.getMallId());
			}
		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 - 1 maps the list position to the adapter index, so a tap on the first
				// entry, reported as 1, opens adapter item 0.
				MallInfo info = (MallInfo) mAdapter.getItem(arg2 - 1);
				Intent intent = new Intent(MallListActivity.this,
						MallDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_MALLINFO_OBJECT, info);
				startActivity(intent);
			}
		});

		mAdapter = new MallInfoAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onTaskStart(Object object) {
		super.onTaskStart(object);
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
			case TaskID.MALL_LIST_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json
							.optInt("resultCode");
					String resultMsg = json
							.optString("resultMsg");
					if (resultCode == 0) {
						JSONObject pageJson = json
								.optJSONObject("pageInfo");
						// Page info is stored from each first-page response (a new type starts
						// from page 1), so its totalPage bounds later appends.
						PageInfo beforePage = mAdapter.getPageInfo();
						ArrayList<MallInfo> mArray = MallInfo
								.constructList(json);
						// Worked example with totalPage 3: pull-ups give curPage 2 and 3, whose
						// items are appended; at curPage 4 neither branch runs, so nothing is
						// added, but the refresh still completes.
						if (beforePage == null || curPage == 1) {
							PageInfo info = new PageInfo(pageJson);
							mAdapter.setPageInfo(info);
						}
						if (curPage == 1) {
							// Page 1 replaces the list, which also drops entries of a previously
							// chosen type.
							mAdapter.setList(mArray);
						} else if (curPage > 1
								&& curPage <= mAdapter.getPageInfo().getTotalPage()) {
							mAdapter.addItems(mArray);
						}
						mAdapter.notifyDataSetChanged();
						// onRefreshComplete is called on every path of this case, so the pull
						// indicator is hidden whatever the outcome.
						mListView.onRefreshComplete();
					} else {
						showToast(resultMsg);
						// A failed pull-up asks for the same page again next time.
						if (curPage > 1) curPage--;
						mListView.onRefreshComplete();
					}
				} else {
					// A non-200 status gets the same page rollback as a failed result code, but
					// shows no message.
					if (curPage > 1) curPage--;
					mListView.onRefreshComplete();
				}
				break;
			// Type results are added only when resultCode is 0; otherwise the spinner keeps the
			// entries it already has.
			case TaskID.MALL_TYPE_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json
							.optInt("resultCode");
					if (resultCode == 0) {
						ArrayList<Mall> array = Mall.constructList(json);
						mTypeAdapter.addItems(array);
						mTypeAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求商场信息列表数据
	 * 
	 * @param mallId
	 */
	private void doMallInfoList(int mallId) {
		tipsDialog(this, getString(R.string.loading_data), false);
		// Built from curPage at call time, so callers set the page before calling.
		MallListTask mTask = new MallListTask(mallId, curPage, PAGE_SIZE, "");
		executeTask(mTask, this);
	}

	/**
	 * 请求商场类型列表数据
	 */
	private void doTypeList() {
		// No loading dialog is opened for this request.
		MallTypeListTask mTask = new MallTypeListTask();
		executeTask(mTask, this);
	}
}
