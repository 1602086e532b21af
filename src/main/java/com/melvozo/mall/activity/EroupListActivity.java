/*
 * Lists group-buy products page by page, filtered by a category chosen in a horizontal tab strip.
 * fillTypes builds the tabs from a fixed list. Tapping a tab slides a highlight image under it,
 * scrolls the strip if needed, clears the list and requests page 1 of that category. Pulling up
 * requests the next page, and onTaskFinished stores the page info, replaces or appends the
 * products, keeps the merchant and ends the refresh. Tapping a row opens EroupDeailsActivity with
 * that product and the merchant from the latest reply.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.EroupListAdapter;
import com.melvozo.mall.adapter.TypeAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.entity.Product;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EroupListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 团购列表
 * 
 *
 */
public class EroupListActivity extends BaseActivity {
    
    /**
     * Tab categories, filled once by fillTypes in the order they appear in the strip.
     */
    private ArrayList<EntityType> mTypes = new ArrayList<EntityType>();
    
    private LinearLayout mCategoryLayout;
    
    /**
     * Tab that is highlighted now; imgTransMod animates from it to the tapped tab and then
     * replaces it.
     */
    private TextView mCurTv;

    private PullToRefreshListView mListView;
    
    private EroupListAdapter mAdapter;
    
    private TypeAdapter mTypeAdapter;
    
    /**
     * Merchant taken from the latest list reply and passed on to the details screen; it stays null
     * until a reply with a result arrives.
     */
    private Business business;
    
    /**
     * Page number starting at 1, shared by the pull listener, the tab clicks and onTaskFinished,
     * which compares it against the stored total page count.
     */
    private int curPage = 1;

    /**
     * Category id sent with each request; 0 is the id of the first, all-categories tab.
     */
    private int type = 0;
    
    private int lastTypeIndex;
    
    private TextView mFirstTv;
    
    private ImageView imgTransBg;
    
    /**
     * Products parsed from the latest reply, before they are put into or appended to the adapter.
     */
    private ArrayList<Product> mArray = new ArrayList<Product>();
    
    /**
     * Screen width in pixels, used by imgTransMod to tell whether a tapped tab runs past the right
     * edge.
     */
    private int disWidth;
    
    /**
     * Offset added to the on-screen tab position in imgTransMod's edge checks; at 0 the checks use
     * the bare screen edges.
     */
    private int offset = 0;
    
    private boolean hasOffset = false;
    
    private HorizontalScrollView horiScroll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.eroup_list_layout);
        
        initViews();
        
        // First load: category 0 (all) and page 1.
        doEroupList(type,curPage);
    }
    
    /**
     * 初始化
     */
    private void initViews(){
        
        initTitleBar(R.string.eroup_list_title);
        
        getLeftButton().setImage(R.drawable.comm_back_icon);
        disWidth = getWindowManager().getDefaultDisplay().getWidth();
        
        mListView = (PullToRefreshListView)findViewById(R.id.eroup_list);
        
        mCategoryLayout = (LinearLayout)findViewById(R.id.erouplist_cate_layout);
        
        imgTransBg = (ImageView) findViewById(R.id.imgTransBg);
        
        horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);
        
        mAdapter = new EroupListAdapter(this,imageLoader);
        
        mListView.setAdapter(mAdapter);
        
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        
        fillTypes();
        
        mTypeAdapter = new TypeAdapter(this, mTypes);
        
        lastTypeIndex = 0;
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                

                // The product is looked up with the row id the list reports, not the position
                // argument.
                Product product = (Product)mAdapter.getItem((int)arg3);
                
                Intent intent = new Intent(EroupListActivity.this, EroupDeailsActivity.class);
                
                intent.putExtra(Globals.EXTRA_PRODUCT_OBJECT, product);
                
                // Passes the merchant from the latest reply; it is null if no reply with a result
                // has arrived yet.
                intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, business);
                
                startActivity(intent);
            }
        });
        
        // This is the last mode set, so it is the one in effect after setup.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

      //为PullToRefreshListView设置刷新事件
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

          @Override
          public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
              curPage = 1;
              // Clearing first ensures that page 1 replaces the list rather than adding to it.
              mAdapter.getList().clear();
              doEroupList(type,curPage);
          }

          @Override
          public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
              // The page is incremented before the request and rolled back if the request
              // fails.
              curPage++;
              doEroupList(type,curPage);
          }
        });
    }
    
    private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener(){

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    };
    
    private void onCategoryFinish(ArrayList<EntityType> types) {
        // Each category gets one TextView, with the EntityType stored as its tag so the click
        // handler can read the id back.
        for(int i = 0; i < types.size(); i++){
            final EntityType entityType = types.get(i);
            final TextView tv = (TextView)View.inflate(this, R.layout.cate_text_layout, null);
            tv.setText(entityType.getEntityTypeName());
            tv.setTag(entityType);
            mCategoryLayout.addView(tv);
            // The first tab starts as the current one and is coloured white to mark it selected.
            if(i==0){
            	mCurTv = tv; mFirstTv = tv;
            	mCurTv.setTextColor(getResources().getColor(R.color.white));
            }
          tv.setOnClickListener(new View.OnClickListener() {
      
            @Override
            public void onClick(View v) {

                // The highlight moves before the request is sent, so it reflects the tap even
                // while data loads.
                imgTransMod(tv);
                EntityType selectedType =  (EntityType)tv.getTag();
                
                type = selectedType.getEntityTypeId();
                // A new category restarts at page 1 with an empty list, so no rows from the
                // previous category remain.
                curPage = 1;
				mAdapter.getList().clear();
                doEroupList(type,curPage);
            }
          });
        }
      }
    
    private void imgTransMod(TextView endTxt) {
		// The start and end x values centre the highlight under a tab. For example, a tab at left
		// 100 with width 80 has its centre at 140, and a 60-pixel highlight then starts at 110.
		int start = mCurTv.getLeft() + mCurTv.getWidth()/2;
		int startX = start - imgTransBg.getWidth()/2;
		int end = endTxt.getLeft() + endTxt.getWidth()/2;
		int endX = end - imgTransBg.getWidth()/2;
		
		// Only x changes. setFillAfter keeps the highlight at the end position once the 100 ms
		// animation is over.
		TranslateAnimation amt = new TranslateAnimation(startX, endX, 0, 0);
		amt.setDuration(100);
		amt.setFillAfter(true);
		imgTransBg.startAnimation(amt);
		
		int[] leftLoc = new int[2];
		endTxt.getLocationOnScreen(leftLoc);
		
		// The tapped tab's left edge is off the left of the screen, so the strip scrolls until
		// that tab starts at the left.
		if (leftLoc[0]-offset<0) {
			horiScroll.smoothScrollTo(endTxt.getLeft(), 0);
		} else if ((leftLoc[0]+endTxt.getWidth())> disWidth) {
			// The tab's right edge runs past the screen, so the strip scrolls by the overflow. For
			// example, left 300, width 100 and disWidth 360 scroll it by 40.
			horiScroll.smoothScrollBy(leftLoc[0]+offset+endTxt.getWidth()-disWidth, 0);
		} else {
			horiScroll.smoothScrollTo(horiScroll.getScrollX(), 0);
		}
		
		// The old tab goes gray and the new one white, and the new one becomes current for the
		// next animation.
		mCurTv.setTextColor(getResources().getColor(R.color.gray));
		endTxt.setTextColor(getResources().getColor(R.color.white));
		mCurTv = endTxt;
	}
    
    private void fillTypes() {

        // The ids 0, 11, 12 and 13 are sent as the category in list requests; tab order follows
        // the order of the add calls below.
        EntityType etype1 = new EntityType();
        etype1.setEntityTypeId(0);
        etype1.setEntityTypeName(getString(R.string.eating_type_all));
        
        EntityType etype2 = new EntityType();
        etype2.setEntityTypeId(11);
        etype2.setEntityTypeName("医疗");
        
        EntityType etype3 = new EntityType();
        etype3.setEntityTypeId(12);
        etype3.setEntityTypeName("教育");
        
        EntityType etype4 = new EntityType();
        etype4.setEntityTypeId(13);
        etype4.setEntityTypeName("旅游");
        mTypes.add(etype1);
        mTypes.add(etype2);
        mTypes.add(etype3);
        mTypes.add(etype4);
        
        onCategoryFinish(mTypes);
    }
    
    @Override
  public void onTaskFinished(Object object) {
      // Hides any loading message before the reply is handled.
      if (toast != null && toast.isShowing()) toast.dismiss();
      BaseTask task = (BaseTask) object;

      Response resp = task.getResponse();

      if (resp != null) {
          switch (task.getTaskId()) {

              case TaskID.EROUP_LIST_TASK_ID:
                  if (resp.getStatusCode() == 200) {
                      JSONObject json = resp.asJsonObject();
                      int resultCode = json.optInt("resultCode");
                      String resultMsg = json.optString("resultMsg");
                      if (resultCode == 0) {
                          JSONObject pageJson = json.optJSONObject("pageInfo");
                          // Page info is stored from each first-page response (a new tab starts
                          // from page 1), so later pages are checked against that tab's total.
                          PageInfo beforePage = mAdapter.getmPageInfo();
                          if(beforePage == null || curPage == 1){
                              PageInfo pageInfo = new PageInfo(pageJson);
                              mAdapter.setmPageInfo(pageInfo);
                          }
                          JSONObject resultJson = json.optJSONObject("result");
                          if (resultJson != null) {
                              // Read from every successful reply, so the merchant passed on a row
                              // tap comes from the latest page loaded.
                              business = new Business(resultJson.optJSONObject("merchant"));
                              mArray = Product.constructList(resultJson.optJSONArray("commodityList"));
                              // Page 1 replaces the list and attaches the adapter again. Later
                              // pages are appended only while curPage is within the stored total;
                              // anything beyond that is dropped.
                              if(curPage == 1) {
                                  mAdapter.setList(mArray);
                                  mListView.setAdapter(mAdapter);
                              }else if(curPage > 1 && curPage<=mAdapter.getmPageInfo().getTotalPage()){
                                  mAdapter.addItems(mArray);
                              }
                          }
                          // Refreshes the rows after any replace or append; with no result object
                          // this only repeats the current data.
                          mAdapter.notifyDataSetChanged();//提醒Adapter数据变化  
                      } else {
                          showToast(resultMsg);
                          if (curPage > 1) curPage--;
                      }
                  } else if (curPage > 1) {
                      curPage--;
                  }
                  // Every reply ends the refresh; a page that failed is asked again by the next pull-up.
                  mListView.onRefreshComplete();//关闭下拉刷新
                  
                  break;
          }
      }
  }

    /**
     * 团购列表
     */
    private void doEroupList(int type, int curPage) {
        
        // Shows a loading dialog before each page request.
        tipsDialog(this,getString(R.string.loading_data),false);
        // PAGE_SIZE sets the number of items per page, so page n covers the nth block of that size
        // for the chosen category.
        EroupListTask mTask = new EroupListTask(type, PAGE_SIZE, curPage);
        
        // onTaskFinished acts on replies whose task id is EROUP_LIST_TASK_ID.
        executeTask(mTask,this);

    }
}
