/*
 * Shows one mall info entry passed in through the intent, plus the list of items fetched for it.
 * onCreate reads the MallInfo extra; without it the screen finishes and nothing else runs. With
 * it, initViews fills the header views and creates the adapter, and then doMallInfoList starts the
 * request, so the adapter exists before any result arrives. doMallInfoList opens a loading dialog
 * and runs a MallDetailsTask. onTaskFinished receives that task, dismisses the dialog and, on a
 * successful result, replaces the adapter's list.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.MallListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.MallInfo;
import com.melvozo.mall.entity.MallItem;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.MallDetailsTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshBase.Mode;
import com.melvozo.mall.view.list.PullToRefreshBase.OnRefreshListener;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 
 * @描述:[MallDetailsActivity]商场详情界面
 */
public class MallDetailsActivity extends BaseActivity {

	/**
	 * Set once in onCreate from the intent extra; every header view and the request id are read
	 * from it.
	 */
	private MallInfo mMallInfo;

	private PullToRefreshListView mListView;
	private MallListAdapter mAdapter;

	private TextView mNameTv;
	private TextView mStartYear;
	private TextView mStartMonthTv;
	private TextView mStartDayTv;

	private TextView mEndYearTv;
	private TextView mEndMonthTv;
	private TextView mEndDayTv;

	private TextView mBusiNameTv;
	private TextView mAddrTv;

	/**
	 * Page number sent with the request; nothing in this class changes it, so the request always
	 * asks for page 1.
	 */
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_details_layout);
		mMallInfo = (MallInfo) getIntent().getSerializableExtra(
				Globals.EXTRA_MALLINFO_OBJECT);
		if (mMallInfo == null) {
			finish();
		} else {
			initViews();
			doMallInfoList(mMallInfo.getMallInfoId());
		}
	}

	private void initViews() {
		initTitleBar(R.string.mall_info_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);
		mListView = (PullToRefreshListView) findViewById(R.id.mall_info_list);
		mListView.setMode(Mode.PULL_FROM_END);
		mNameTv = (TextView) findViewById(R.id.mall_details_title_tv);
		mStartYear = (TextView) findViewById(R.id.mall_item_start_year_tv);
		mStartMonthTv = (TextView) findViewById(R.id.mall_item_start_month_tv);
		mStartDayTv = (TextView) findViewById(R.id.mall_item_start_day_tv);
		mEndYearTv = (TextView) findViewById(R.id.mall_item_end_year_tv);
		mEndMonthTv = (TextView) findViewById(R.id.mall_item_end_month_tv);
		mEndDayTv = (TextView) findViewById(R.id.mall_item_end_day_tv);
		mBusiNameTv = (TextView) findViewById(R.id.mall_item_type_name_tv);
		mAddrTv = (TextView) findViewById(R.id.mall_details_addr_tv);
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// One Calendar in the default time zone serves both dates, and each setTimeInMillis
		// overwrites the last, so the start fields must be read before the end time is set; the
		// start time, end time and nested mall are all dereferenced without checks.
		Calendar calendar = Calendar.getInstance();
		// 设置开放时间
		calendar.setTimeInMillis(mMallInfo.getStartTime().getTime());
		int startYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added; a start time in March gives MONTH 2, shown
		// as 3 followed by the month string.
		int startMonth = calendar.get(Calendar.MONTH) + 1;
		int startDay = calendar.get(Calendar.DAY_OF_MONTH);
		mStartYear.setText(String.valueOf(startYear)
				+ getString(R.string.mall_year_str));
		mStartMonthTv.setText(String.valueOf(startMonth)
				+ getString(R.string.mall_month_str));
		// The day gets no unit string appended, unlike year and month.
		mStartDayTv.setText(String.valueOf(startDay));
		// 设置截止时间
		calendar.setTimeInMillis(mMallInfo.getEndTime().getTime());
		int endYear = calendar.get(Calendar.YEAR);
		int endMonth = calendar.get(Calendar.MONTH) + 1;
		int endDay = calendar.get(Calendar.DAY_OF_MONTH);
		mEndYearTv.setText(String.valueOf(endYear)
				+ getString(R.string.mall_year_str));
		mEndMonthTv.setText(String.valueOf(endMonth)
				+ getString(R.string.mall_month_str));
		mEndDayTv.setText(String.valueOf(endDay));
		mBusiNameTv.setText(mMallInfo.getMall().getMallName());
		mAddrTv.setText(mMallInfo.getMallInfoAddr());
		mNameTv.setText(mMallInfo.getMallInfoName());

		// imageLoader is inherited from BaseActivity.
		mAdapter = new MallListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onClickRightBtn() {
		super.onClickRightBtn();
	}

	@Override
	public void onTaskStart(Object object) {
		super.onTaskStart(object);
	}

	@Override
	public void onTaskFinished(Object object) {
		// Closes the loading dialog opened by doMallInfoList before the result is handled; toast
		// is an inherited field and is checked for null and for being shown first.
		if (toast != null && toast.isShowing()) {
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		// A null response leaves the list as it was and shows no message.
		if (resp != null) {
			switch (task.getTaskId()) {
			// Only the mall details task is handled; any other id is ignored.
			case TaskID.MALL_DETAIL_TASK_ID:
				// Only a 200 body is parsed; other status codes are dropped without a message.
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					// optInt returns 0 when resultCode is missing, and 0 is what counts as success
					// below.
					int resultCode = json
							.optInt("resultCode");
					String resultMsg = json
							.optString("resultMsg");
					if (resultCode == 0) {
						JSONObject pageInfoJson = json
								.optJSONObject("pageInfo");
						if (pageInfoJson != null) {
							// Page info is stored only when the reply carries it, so a reply
							// without it keeps the earlier one.
							PageInfo info = new PageInfo(pageInfoJson);
							mAdapter.setPageInfo(info);
						}
						ArrayList<MallItem> items = MallItem
								.constructList(json);
						// setList replaces the adapter contents rather than appending to them.
						mAdapter.setList(items);
						mAdapter.notifyDataSetChanged();
					} else {
						// Any nonzero resultCode shows the server's resultMsg and leaves the list
						// unchanged.
						showToast(resultMsg);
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
		// The dialog opened here is the one onTaskFinished dismisses.
		tipsDialog(this, getString(R.string.loading_data), false);
		// PAGE_SIZE comes from BaseActivity.
		MallDetailsTask mTask = new MallDetailsTask(mallId, curPage, PAGE_SIZE);
		executeTask(mTask, this);
	}

}
