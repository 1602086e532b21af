/*
 * Lists food entries page by page, with a search box, a scrolling row of category labels and a
 * switch between time and score order. Each way of changing the query (search button, category
 * tap, order change) resets to page 1, clears the adapter and sends a list task. Pull-down
 * restores the default query and pull-up asks for the next page. The category row is built when
 * the type list task replies, with an "all" entry of id 0 at its head, and a background image
 * slides under the selected label. Both tasks report through onTaskFinished, which uses curPage to
 * decide whether to replace or append rows.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.EatingListAdapter;
import com.melvozo.mall.adapter.TypeAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Eating;
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EatingListTask;
import com.melvozo.mall.train.EntityTypeListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 美食展示列表页面
 */

public class EatingListActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private EatingListAdapter mAdapter;
	private TypeAdapter mTypeAdapter;
	/**
	 * type is the selected category id, with 0 meaning all; curPage is the 1-based page last asked
	 * for; disWidth is the screen width in pixels, used to keep the selected label on screen.
	 */
	private int type, disWidth, lastTypeIndex, lastFilterIndex, curPage = 1;
	private RadioButton mFilterTimeButton;
	private RadioGroup mFilterGroup;
	private LinearLayout mCategoryLayout;
	private ImageView imgTransBg;
	private TextView mCurTv, mFirstTv;
	private EditText mSearchEv;
	private Button mSearchBtn;
	private ArrayList<EntityType> mTypes = new ArrayList<EntityType>();
	private ArrayList<String> mFilters = new ArrayList<String>();
	private HorizontalScrollView horiScroll;
	private String order = "time";// "time" or "score"
	private int offset = 0;
	private boolean hasOffset = false;

	private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (group.getId() == R.id.eating_list_filter_group) {
				// Any checked id other than the time button selects score order; the rows are
				// cleared and page 1 is requested with the current search text and category.
				order = checkedId == R.id.eating_list_filter_time ? "time" : "score";
				curPage = 1;
				mAdapter.getList().clear();
				doEatingList(mSearchEv.getText().toString(), curPage, PAGE_SIZE, type, order);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eating_list_layout);
		initViews();
		doEatingTypeList();
		doEatingList("", curPage, PAGE_SIZE, type, order);
	}

	private void initViews() {
		initTitleBar(R.string.eating_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		disWidth = getWindowManager().getDefaultDisplay().getWidth();
		mListView = (PullToRefreshListView) findViewById(R.id.eating_list);
		mFilterGroup = (RadioGroup) findViewById(R.id.eating_list_filter_group);
		mFilterGroup.setOnCheckedChangeListener(mCheckedChangeListener);
		mFilterTimeButton = (RadioButton) findViewById(R.id.eating_list_filter_time);
		mCategoryLayout = (LinearLayout) findViewById(R.id.eating_list_cate_layout);
		imgTransBg = (ImageView) findViewById(R.id.imgTransBg);
		horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);
		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		mSearchBtn.setOnClickListener(this);

		// Seeds the type adapter with the "all" entry; the category row gets its own "all" label
		// later, in onCategoryFinish.
		mTypes.add(getFirstType());
		mTypeAdapter = new TypeAdapter(this, mTypes);
		lastTypeIndex = 0;

		String[] filters = getResources().getStringArray(R.array.choose_filter_type);
		for (int i = 0; i < filters.length; i++) {
			mFilters.add(filters[i]);
		}

		ArrayAdapter<String> mFilterAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, mFilters);
		mFilterAdapter.setDropDownViewResource(R.layout.spinner_drop);
		lastFilterIndex = 0;

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Eating eating = (Eating) mAdapter.getItem((int) id);
				Intent intent = new Intent(EatingListActivity.this, EatingDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_EATING_OBJECT, eating);
				startActivity(intent);
			}
		});

		// BOTH turns on pull-down (reset and reload) and pull-up (next page).
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restores the default query: no search text, all categories (type 0),
				// time order, and the highlight slid back to the first label once the row exists.
				// Rows are not cleared here; the page-1 reply replaces them.
				mSearchEv.setText("");
				type = 0;
				mFilterTimeButton.setChecked(true);
				if (mFirstTv != null)
					imgTransMod(mFirstTv);
				curPage = 1;
				doEatingList(mSearchEv.getText().toString(), curPage, PAGE_SIZE, type, order);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page advances before the request (a failed reply steps it back). Whether the
				// result is kept is decided in onTaskFinished against the stored total page count.
				curPage++;
				doEatingList(mSearchEv.getText().toString(), curPage, PAGE_SIZE, type, order);
			}

		});

		mAdapter = new EatingListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Builds the "all categories" entry; its id 0 matches the default type sent when no category
	 * is chosen.
	 */
	private EntityType getFirstType() {
		EntityType etype = new EntityType();
		etype.setEntityTypeId(0);
		etype.setEntityTypeName(getString(R.string.eating_type_all));
		return etype;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_box_btn:
			String mSearchContent = mSearchEv.getText().toString();
			// An empty search shows a prompt and sends no request.
			if (mSearchContent == null || mSearchContent.equals("")) {
				showToast(getString(R.string.search_content));
			} else {
				curPage = 1;
				mAdapter.getList().clear();
				doEatingList(mSearchContent, curPage, PAGE_SIZE, type, order);
			}
			break;
		}
	}

	@Override
	public void onTaskStart(Object object) {
		super.onTaskStart(object);
	}

	/**
	 * Adds one label per type to the category row and keeps each type in its view's tag. The first
	 * label, the "all" entry the caller put at index 0, starts as current and white. A tap slides
	 * the highlight, records the type id and reloads page 1 for that category with the current
	 * search text and order.
	 */
	private void onCategoryFinish(ArrayList<EntityType> types) {
		for (int i = 0; i < types.size(); i++) {
			final EntityType type = types.get(i);
			final TextView tv = (TextView) View.inflate(this, R.layout.cate_text_layout, null);
			tv.setText(type.getEntityTypeName());
			tv.setTag(type);
			mCategoryLayout.addView(tv);
			if (i == 0) {
				mCurTv = tv;
				mFirstTv = tv;
				mCurTv.setTextColor(getResources().getColor(R.color.white));
			}
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imgTransMod(tv);
					EntityType type = (EntityType) tv.getTag();
					// Qualified because the local variable type hides the field.
					EatingListActivity.this.type = type.getEntityTypeId();
					curPage = 1;
					mAdapter.getList().clear();
					doEatingList(mSearchEv.getText().toString(), curPage, PAGE_SIZE, type.getEntityTypeId(), order);
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private void imgTransMod(TextView endTxt) {
		// Start and end are the left edges that centre imgTransBg under the old and new labels;
		// e.g. a label at left 200, 80 wide, with a 60-wide background gives 240 - 30 = 210.
		// fillAfter keeps the image at the end point after the 100 ms slide.
		int startMid = mCurTv.getLeft() + mCurTv.getWidth() / 2;
		int startLeft = startMid - imgTransBg.getWidth() / 2;
		int endMid = endTxt.getLeft() + endTxt.getWidth() / 2;
		int endLeft = endMid - imgTransBg.getWidth() / 2;
		TranslateAnimation move = new TranslateAnimation(startLeft, endLeft, 0.0f, 0.0f);
		move.setDuration(100);
		move.setFillAfter(true);
		imgTransBg.startAnimation(move);
		int[] location = new int[2];
		endTxt.getLocationOnScreen(location);
		// The row is scrolled so the new label is visible: to its left edge if it starts left of
		// the screen, right by the overflow if it ends past disWidth, otherwise left where it is.
		if (location[0] - offset < 0) {
			horiScroll.smoothScrollTo(endTxt.getLeft(), 0);
		} else if (location[0] + endTxt.getWidth() > disWidth) {
			horiScroll.smoothScrollBy(location[0] + offset + endTxt.getWidth() - disWidth, 0);
		} else {
			horiScroll.smoothScrollTo(horiScroll.getScrollX(), 0);
		}
		// The old label turns gray and the new one white; mCurTv then points at the new label for
		// the next slide.
		mCurTv.setTextColor(getResources().getColor(R.color.gray));
		endTxt.setTextColor(getResources().getColor(R.color.white));
		mCurTv = endTxt;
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
			case TaskID.EATING_LIST_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						JSONObject pageJson = json.optJSONObject("pageInfo");
						// Page info is taken from each first-page response (a new search, category
						// or order) and from the first response while the adapter has none.
						final PageInfo beforePage = mAdapter.getPageInfo();
						ArrayList<Eating> mArray = Eating.constructList(json);
						if (beforePage == null || curPage == 1) {
							PageInfo pageInfo = new PageInfo(pageJson);
							mAdapter.setPageInfo(pageInfo);
						}
						// Page 1 replaces the rows. Later pages are appended only while curPage is
						// within the stored totalPage.
						if (curPage == 1) {
							mAdapter.setList(mArray);
						} else if (curPage > 1 && curPage <= mAdapter.getPageInfo().getTotalPage()) {
							mAdapter.addItems(mArray);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(resultMsg);
						// Page 1 is never stepped back below 1.
						if (curPage > 1) curPage--;
					}
				} else if (curPage > 1) {
					curPage--;
				}
				// Every reply ends the refresh; a page that failed is asked again by the next pull-up.
				mListView.onRefreshComplete();
				break;
			case TaskID.TYPE_LIST_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					if (resultCode == 0) {
						ArrayList<EntityType> types = EntityType.constructList(json);
						// The "all" entry goes first, so onCategoryFinish makes it the first
						// selection; a failed type list leaves the row empty with no message.
						types.add(0, getFirstType());
						onCategoryFinish(types);
					}
				}
				break;
			}
		}
	}

	private void doEatingTypeList() {
		// Asks for the categories of food entries only, through the eating object-type constant.
		EntityTypeListTask mTask = new EntityTypeListTask(Globals.OBJ_TYPE_EATING);
		executeTask(mTask, this);
	}

	private void doEatingList(String name, int cur, int pageSize, int type, String order) {
		tipsDialog(EatingListActivity.this, getString(R.string.loading_data), false);
		// The task takes type and page size before the page number, which differs from this
		// method's parameter order.
		EatingListTask mTask = new EatingListTask(name, type, pageSize, cur, order);
		executeTask(mTask, this);
	}
}
