/*
 * Lists easy-life items page by page, with category tabs, a search box and pull-to-refresh in both
 * directions. onCreate asks for the category list and the first page at once; onTaskFinished tells
 * the replies apart by task id. The shared fields curPage and type, together with the search box
 * text, decide every list request. Pulling down resets to page 1 with no search, and pulling up
 * asks for the next page. A tab click or a search clears the list and starts again at page 1. Tabs
 * are built only when the categories arrive, with an "all" entry of id 0 placed first, and a
 * background image slides under the selected tab.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.EasyLifeAdapter;
import com.melvozo.mall.adapter.TypeAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.EasyLife;
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EasyLifeListTask;
import com.melvozo.mall.train.EntityTypeListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class EasyLifeListActivity extends BaseActivity {
	
	private PullToRefreshListView mListView;
	private EasyLifeAdapter mAdapter;
	/**
	 * One-based page number shared by every request path; a failed later page steps it back so the
	 * next pull-up asks for it again.
	 */
	private int curPage = 1;
	/**
	 * Category id of the current list; it starts at 0, the id of the "all" entry.
	 */
	private int type;
	private EditText mSearchEv;
	private Button mSearchBtn;
	
	/** 类型 */
	private LinearLayout mCategoryLayout;
	
	private ArrayList<EntityType> mTypes = new ArrayList<EntityType>();
	private TextView mCurTv;

	private ImageView imgTransBg;
	/**
	 * Screen width in pixels, used by imgTransMod to tell whether a tab runs past the right edge.
	 */
	private int disWidth;
	private HorizontalScrollView horiScroll;
	private int offset = 0;
	private boolean hasOffset = false;
	private int lastTypeIndex;
	private TypeAdapter mTypeAdapter;
	private TextView mFirstTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easy_life_layout);
		initViews();
		doEasyLifeTypeList();
		doEasyLifeList("", type, curPage);
	}
	
	private void initViews() {
		
		initTitleBar(R.string.easy_life_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		disWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		mListView = (PullToRefreshListView) findViewById(R.id.easy_life_list);
		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		
		mCategoryLayout = (LinearLayout) findViewById(R.id.easylife_list_cate_layout);
		imgTransBg = (ImageView) findViewById(R.id.imgTransBg);
		horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);
		
		mTypes.add(getFirstEntityType());
		mTypeAdapter = new TypeAdapter(this, mTypes);
		
		// BOTH turns on pull-down and pull-up, which map to the two callbacks of the listener
		// below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new EasyLifeAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		
		mSearchBtn.setOnClickListener(this);
		
		// 下拉刷新、上拉加载
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				curPage = 1;
				// Pull-down empties the search box, so the reloaded first page is the current
				// category without a search.
				mSearchEv.setText("");
				doEasyLifeList("", type, curPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is advanced before the request (and stepped back if it fails), and
				// the current search text and category are kept.
				curPage ++;
				doEasyLifeList(mSearchEv.getText().toString(), type, curPage);
			}
			
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter index is one less than the clicked list position.
				EasyLife easyLife = (EasyLife) mAdapter.getItem(position - 1);
				Intent intent = new Intent(EasyLifeListActivity.this, EasyLifeDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_EASYLIFE_OBJECT, easyLife);
				startActivity(intent);
			}
			
		});
	}
	
	private void onCategoryFinish(ArrayList<EntityType> types) {
		for(int i = 0; i < types.size(); i ++) {
			
			EntityType type = types.get(i);
			// Each tab is inflated from a layout and tagged with its EntityType, which its click
			// handler reads back.
			final TextView tv = (TextView) View.inflate(this, R.layout.cate_text_layout, null);
			tv.setText(type.getEntityTypeName());
			tv.setTag(type);    // 把实体标记到该tv
			
			mCategoryLayout.addView(tv);
			// 把第一个tv变成当前的对象
			if(i == 0) {
				mCurTv = tv;
				mFirstTv = tv;
				mCurTv.setTextColor(getResources().getColor(R.color.white));
			}

			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The slide starts from mCurTv, so it must run before mCurTv changes; the
					// search text is kept when the category changes.
					imgTransMod(tv);
					EntityType etype = (EntityType) tv.getTag();
					mAdapter.getList().clear();
					curPage = 1;
					EasyLifeListActivity.this.type = etype.getEntityTypeId();
					doEasyLifeList(mSearchEv.getText().toString(), etype.getEntityTypeId(), curPage);
				}
			});
			
		}
	}

	private void imgTransMod(TextView endTxt) {
		// The background is centred under each tab: with mCurTv at left 0 and width 100, and a
		// background 60 wide, startLeft is 50-30=20; a target at left 100 and width 80 gives
		// endLeft 140-30=110.
		int startMid = mCurTv.getLeft() + mCurTv.getWidth() / 2;
		int startLeft = startMid - imgTransBg.getWidth() / 2;

		int endMid = endTxt.getLeft() + endTxt.getWidth() / 2;
		int endLeft = endMid - imgTransBg.getWidth() / 2;

		TranslateAnimation move = new TranslateAnimation(startLeft, endLeft, 0, 0);
		move.setDuration(100);

		// fillAfter keeps the background at its end position once the 100 ms slide finishes.
		move.setFillAfter(true);
		imgTransBg.startAnimation(move);

		int[] location = new int[2];
		endTxt.getLocationOnScreen(location);

		// A tab whose screen x lies left of the edge is scrolled to its left; one whose right edge
		// passes the screen width scrolls by the overflow, e.g. x 300, width 100, disWidth 360
		// scrolls by 40; otherwise the scroll stays where it is.
		if (location[0] - offset < 0) {
			horiScroll.smoothScrollTo(endTxt.getLeft(), 0);
		} else if (location[0] + endTxt.getWidth() > disWidth) {
			horiScroll.smoothScrollBy(location[0] + offset + endTxt.getWidth() - disWidth, 0);
		} else
			horiScroll.smoothScrollTo(horiScroll.getScrollX(), 0);
		mCurTv.setTextColor(getResources().getColor(R.color.gray));
		endTxt.setTextColor(getResources().getColor(R.color.white));

		// The new tab becomes the start point for the next slide.
		mCurTv = endTxt;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
			case R.id.search_box_btn:
				String mSearchContent = mSearchEv.getText().toString();
				// An empty search shows a hint and sends no request; a real search starts at page
				// 1 in the current category.
				if(mSearchContent == null || mSearchContent.equals("")) {
					showToast(getString(R.string.search_content));
					return;
				}
				curPage = 1;
				mAdapter.getList().clear();
				doEasyLifeList(mSearchContent, type, curPage);
				break;
		}
	}

	@Override
	public void onTaskFinished(Object object) {
		if(toast != null && toast.isShowing()) {
			toast.dismiss();
		}
		
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null) {
			switch(task.getTaskId()) {
				case TaskID.TYPE_LIST_TASK_ID:
					if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
						JSONObject json = resp.asJsonObject();
						int resultCode = json.optInt("resultCode");
						if (resultCode == 0) {
							ArrayList<EntityType> types = EntityType.constructList(json);
							// The "all" entry is inserted at index 0 so it becomes the first tab
							// and the one highlighted at start.
							types.add(0, getFirstEntityType());
							onCategoryFinish(types);
						}
					}
					break;
				case TaskID.EASYLIFE_LIST_TASK_ID:
					if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
						JSONObject json = resp.asJsonObject();
						int resultCode = json.optInt("resultCode");
						String resultMsg = json.optString("resultMsg");
						if (resultCode == 0) {
							JSONObject pageJson = json.optJSONObject("pageInfo");
							PageInfo beforePage = mAdapter.getmPageInfo();
							ArrayList<EasyLife> mArray = EasyLife.constructList(json);
							// 初始化PageInfo, and renew it from each first page (a new query)
							if (beforePage == null || curPage == 1) {
								PageInfo pageInfo = new PageInfo(pageJson);
								mAdapter.setmPageInfo(pageInfo);
							}
							if (curPage == 1) {
								mAdapter.setList(mArray);
							} else if (curPage > 1
									&& curPage <= mAdapter.getmPageInfo().getTotalPage()) {
								mAdapter.addItems(mArray);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							showToast(resultMsg);
							// A server error shows its message and steps back a later page; a
							// first-page failure leaves curPage at 1.
							if (curPage > 1) curPage--;
						}
					} else if (curPage > 1) {
						curPage--;
					}
					// Every reply ends the refresh; a page that failed is asked again by the next
					// pull-up.
					mListView.onRefreshComplete();
					break;
			}
		}
	}
	
	/**
	 * Synthetic "all" category with id 0, matching the default of type.
	 */
	private EntityType getFirstEntityType() {
		EntityType etype = new EntityType();
		etype.setEntityTypeId(0);
		etype.setEntityTypeName(getString(R.string.eating_type_all));
		return etype;
	}
	
	private void doEasyLifeTypeList() {
		EntityTypeListTask mTask = new EntityTypeListTask(Globals.OBJ_TYPE_EASYLIFE);
		executeTask(mTask, this);
	}
	
	private void doEasyLifeList(String searchContent, int type, int curPage) {
		tipsDialog(this, getString(R.string.loading_data), false);
		// The task takes the category, the page, the PAGE_SIZE constant and the search text, in
		// that order.
		EasyLifeListTask mTask = new EasyLifeListTask(type, curPage, PAGE_SIZE, searchContent);
		executeTask(mTask, this);
	}
	
	private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	};
	
}
