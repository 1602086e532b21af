/*
 * Shows a paged list of living items that can be narrowed by category, by search text and by a
 * time or score order. onCreate starts two tasks, one for the category list and one for page 1 of
 * items, and both replies come back through onTaskFinished, which tells them apart by task id. The
 * fields type, curPage and order hold the current query. A category tab, the order radio group,
 * the search button or a pull-down sets them, usually resets curPage to 1 and clears the adapter,
 * then calls doLivingList. Pull-up only raises curPage, and the reply either replaces the
 * adapter's list or appends to it depending on whether curPage is 1.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.melvozo.mall.adapter.LivingListAdapter;
import com.melvozo.mall.adapter.TypeAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.Living;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EntityTypeListTask;
import com.melvozo.mall.train.LivingListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class LivingListActivity extends BaseActivity {

	private PullToRefreshListView mListView;
	private LivingListAdapter mAdapter;
	private RadioGroup mFilterGroup;
	private RadioButton mFilterTimeButton;
	/**
	 * Category id sent with each list request; 0 is the "all" entry built by getFirstEntityType.
	 */
	private int type ;
	/**
	 * One-based page number of the latest request; onTaskFinished reads it to choose between
	 * replacing and appending, so it must match the request in flight.
	 */
	private int curPage;
	/**
	 * Either "time" or "score", chosen by the filter radio group.
	 */
	private String order ;
	
	private EditText mSearchEv;
	private Button mSearchBtn;
	
	//分类
	private LinearLayout mCategoryLayout;
	
	private ArrayList<EntityType> mTypes = new ArrayList<EntityType>();
	private TypeAdapter mTypeAdapter;
	private int lastTypeIndex;
	private int lastFilterIndex;
	
	private HorizontalScrollView horiScroll;
	
	//当前选中的TextView
	private TextView mCurTv;
	
	//选择的第一个TextView
	private TextView mFirstTv;
	
	/**
	 * Screen width in pixels, used by imgTransMod to tell whether a tapped tab reaches past the
	 * right edge.
	 */
	private int disWidth;
	
	//背景图片
	private ImageView imgTransBg;			//图标滑动
	
	/**
	 * Any change of order restarts from page 1 with an empty list, keeping the current search text
	 * and category.
	 */
	private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(group.getId() == R.id.living_list_filter_group){				
				order = (checkedId==R.id.living_list_filter_time)?"time":"score";
				curPage = 1;
				mAdapter.getList().clear();
				
				doLivingList(mSearchEv.getText().toString(),type, curPage, order);
			}
		}
	};
	
	private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_list_layout);
		
		curPage = 1;
		type = 0;
		order = "time";
		
		initViews();
		
		doLivingTypeList();
		
		doLivingList("",type,curPage, order); 
	}

	private int offset;
	private boolean hasOffset = false;
	/**
	 * Binds the views and wires the list's tap handler and both pull directions; no request is
	 * sent here, because onCreate sends them afterwards.
	 */
	private void initViews(){
		
		initTitleBar(R.string.living_list_title);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		disWidth = getWindowManager().getDefaultDisplay().getWidth();
		mListView = (PullToRefreshListView) findViewById(R.id.living_list);
		mFilterGroup = (RadioGroup) findViewById(R.id.living_list_filter_group);
		mFilterGroup.setOnCheckedChangeListener(mCheckedChangeListener);
		mFilterTimeButton = (RadioButton) findViewById(R.id.living_list_filter_time);
		mCategoryLayout = (LinearLayout) findViewById(R.id.living_list_cate_layout);
		
		imgTransBg = (ImageView) findViewById(R.id.imgTransBg);
		horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);
		
		//搜索
		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		
		
		mAdapter = new LivingListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mTypes.add(getFirstEntityType());
		mTypeAdapter = new TypeAdapter(this,mTypes);
		lastTypeIndex = 0;
		
		String[] filters = getResources().getStringArray(R.array.choose_filter_type);
		ArrayAdapter<String> aparray = new ArrayAdapter<String>(this, R.layout.spinner_textview,filters);
		aparray.setDropDownViewResource(R.layout.spinner_drop);
		lastFilterIndex = 0;
		
		mSearchBtn.setOnClickListener(this);
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click id is used as the adapter index, and the chosen Living is handed to
				// the detail screen as an extra.
				Living living = (Living) mAdapter.getItem((int)id);
				Intent intent = new Intent(LivingListActivity.this,LivingDetailsActivity.class);
				intent.putExtra(Globals.EXTRA_LIVING_OBJECT, living);
				startActivity(intent);
			}
		});
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down drops the search text and goes back to the first category ("all").
				curPage = 1;
				mSearchEv.setText("");
				type = 0;
				// If the time button was not already checked, checking it fires
				// mCheckedChangeListener, which clears the list and asks for page 1 on its own.
				mFilterTimeButton.setChecked(true);
				
				if(mFirstTv != null){
					imgTransMod(mFirstTv);
				}
				doLivingList(mSearchEv.getText().toString(),type, curPage, order);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page number goes up on every pull-up, even past the last page;
				// onTaskFinished throws away pages beyond the total and steps back after a failure.
				curPage += 1;
				doLivingList(mSearchEv.getText().toString(),type, curPage, order);
			}

		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_box_btn:
			String mSearchContent = mSearchEv.getText().toString();
			if(mSearchContent == null || mSearchContent.equals("")){
				showToast(getString(R.string.search_content));
				return;
			}
			curPage =  1;
			mAdapter.getList().clear();
			doLivingList(mSearchEv.getText().toString(),type, curPage, order);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds one tab per category in reply order. The list already holds the "all" entry at index 0,
	 * so the first tab is "all" and starts highlighted as both the current and the first tab.
	 * Tapping a tab moves the highlight and reloads page 1 for that tab's category id.
	 */
	private void onCategoryFinish(ArrayList<EntityType> types){
		for(int i = 0; i < types.size(); i++){
			EntityType item = types.get(i);
			
			final TextView tv = (TextView) View.inflate(this, R.layout.cate_text_layout, null);
			tv.setText(item.getEntityTypeName());
			tv.setTag(item);
			mCategoryLayout.addView(tv);
			
			if(i == 0){
				mCurTv = tv;
				mFirstTv = tv;
				mCurTv.setTextColor(getResources().getColor(R.color.white));
			}
			
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					//移动背景图片
					imgTransMod(tv);
					
					EntityType entityType = (EntityType) tv.getTag();
					type = entityType.getEntityTypeId();
					curPage = 1;
					mAdapter.getList().clear();
					doLivingList(mSearchEv.getText().toString(),type,curPage, order);
				}
			});
			
		}
	}
	
	/**
	 * Slides the highlight image between tab centres. Example: a current tab at left 0 with width
	 * 100 and an image 60 wide give a start of 50-30=20. A target at left 200 with width 100 gives
	 * an end of 220, so the image moves from 20 to 220 over 100 ms and stays there. The strip then
	 * scrolls so that endTxt is visible. Last, the colours swap and endTxt becomes mCurTv.
	 */
	private void imgTransMod(TextView endTxt){
		//移动背景图片
		int startMid = mCurTv.getLeft() + (mCurTv.getWidth()/2);
		int startLeft = startMid - (imgTransBg.getWidth()/2);
		
		int endMid = endTxt.getLeft() + (endTxt.getWidth()/2);
		int endLeft = endMid - (imgTransBg.getWidth()/2);
		
		TranslateAnimation move = new TranslateAnimation(startLeft, endLeft, 0, 0);
		move.setDuration(100);
		move.setFillAfter(true);
		imgTransBg.startAnimation(move);
		
		int[] location = new int[2];
		endTxt.getLocationOnScreen(location);
		if((location[0] - offset) < 0)
		{
			horiScroll.smoothScrollTo(endTxt.getLeft(), 0);
		}
		else if((location[0] + endTxt.getWidth()) > disWidth)
		{
			horiScroll.smoothScrollBy(location[0] +offset+ endTxt.getWidth() - disWidth, 0);
		}
		else
		{
			horiScroll.smoothScrollTo(horiScroll.getScrollX(), 0);
		}

		mCurTv.setTextColor(getResources().getColor(R.color.gray));
		endTxt.setTextColor(getResources().getColor(R.color.white));
		
		//更替
		mCurTv = endTxt;
	}
	
	//获得玩乐分类
	private void doLivingTypeList(){
		// The reply comes back in onTaskFinished as task id TYPE_LIST_TASK_ID.
		EntityTypeListTask mTask = new EntityTypeListTask(Globals.OBJ_TYPE_LIVING);
		executeTask(mTask, this);
	}
	
	//玩乐列表接口
	private void doLivingList(String searchContent,int type, int curPage ,String order){
		
		tipsDialog(this,getString(R.string.loading_data), false);
		LivingListTask mTask = new LivingListTask(searchContent,type,PAGE_SIZE, curPage, order);
		executeTask(mTask, this);
	}
	
	/**
	 * Built "all" category with id 0, used as the first tab and as the default type.
	 */
	private EntityType getFirstEntityType(){
		EntityType etype = new EntityType();
		etype.setEntityTypeId(0);
		etype.setEntityTypeName(getString(R.string.eating_type_all));
		return etype;
	}
	
	@Override
	public void onTaskFinished(Object object) {
		// The loading dialog is closed on every reply, before the response is checked.
		if(toast != null && toast.isShowing()){
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null)
		{
			switch (task.getTaskId()) {
			//分类接口
			case TaskID.TYPE_LIST_TASK_ID:
				if(resp.getStatusCode() == 200)
				{
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					if(resultCode == 0)
					{
						// Tabs are built only on HTTP 200 with resultCode 0; otherwise no category
						// tabs are added.
						ArrayList<EntityType> types = EntityType.constructList(json);
						//全部
						types.add(0, getFirstEntityType());
						onCategoryFinish(types);
					}						
				}
				break;
			case TaskID.LIVING_LIST_TASK_ID:
				if(resp.getStatusCode() == 200)
				{
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode == 0){
						JSONObject pageJson = json.optJSONObject("pageInfo");
						
						// Page info is stored from each first-page reply (a new category, search or
						// order starts from page 1), so later pages are checked against its total.
						PageInfo beforePage = mAdapter.getPageInfo();
						ArrayList<Living> mArray = Living.constructList(json);
						if(beforePage == null || curPage == 1)
						{
							PageInfo pageInfo = new PageInfo(pageJson);
							mAdapter.setPageInfo(pageInfo);
						}
						// Page 1 replaces the list. Later pages are appended only while curPage is
						// within totalPage; for example, with totalPage 3 the reply to a pull-up
						// for page 4 is dropped and the list stays unchanged.
						if(curPage == 1)
						{
							mAdapter.setList(mArray);
						}
						else
						{
							if(curPage > 1 && curPage <= mAdapter.getPageInfo().getTotalPage()){
								mAdapter.addItems(mArray);
							}
						}
						mAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}else{
						showToast(resultMsg);
						// A failed pull-up asks for the same page again next time.
						if(curPage > 1) curPage -= 1;
						mListView.onRefreshComplete();
					}						
				}
				else
				{
					// A non-200 reply steps curPage back in the same way as a failed result, so
					// the next pull-up asks for that page again.
					if(curPage > 1) curPage -= 1;
					mListView.onRefreshComplete();
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	

}
