/*
 * Shows a paged list of private items, with pull-down to reload and pull-up to load more. Both
 * gestures adjust mCurPage and call doPrivateList, which requests that page. onTaskFinished
 * replaces the rows for page 1, appends them for later pages and steps the page back when a
 * request fails. Tapping a row opens PrivateDetailsActivity with that row's Private as an extra.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.PrivateListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.entity.Private;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.PrivateListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class PrivateListActivity extends BaseActivity{
	
	/**
	 * The page being requested or last loaded, counted from 1. Pull-down resets it to 1, and
	 * pull-up raises it before the request is sent.
	 */
	private int mCurPage = 1;
	
	private PullToRefreshListView mListView;
	private PrivateListAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_list_layout);	
		
		initViews();
		doPrivateList();
	}
	
	private void initViews()
	{
		initTitleBar(R.string.private_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        
        mListView = (PullToRefreshListView)findViewById(R.id.private_list);
        
        mAdapter = new PrivateListAdapter(this, imageLoader);
        
        // BOTH enables pulls from the top and from the bottom, which drive the two callbacks
        // below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mCurPage = 1;
				doPrivateList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request goes out, so onTaskFinished has to undo it
                // when the reply is not a success.
                mCurPage ++;
				doPrivateList();
			}
        	
        });
        
        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Subtracts one from the list position before reading the adapter, so a tap at
				// position 1 opens item 0.
				Private mPrivate = (Private)mAdapter.getItem(arg2 - 1);
                Intent intent = new Intent(PrivateListActivity.this,PrivateDetailsActivity.class);
                // The whole Private is passed as an extra under the key that
                // PrivateDetailsActivity reads with getSerializableExtra.
                intent.putExtra(Globals.EXTRA_PRIVATE_OBJECT, mPrivate);
                startActivity(intent);
			}
		});
        
        mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
    public void onTaskFinished(Object object) {
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }
        BaseTask task = (BaseTask) object;
        Response resp = task.getResponse();

        if (resp != null)
        {
            switch (task.getTaskId()) {
                // Only a 200 status with resultCode 0 changes the list. Other replies end the pull
                // indicator, and a failed pull-up steps the page back.
                case TaskID.PRIVATE_LIST_TASK_ID:
                    if(resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg =json.optString("resultMsg") ;
                        
                        if(resultCode == 0)
                        {
                            JSONObject pageJson = json.optJSONObject("pageInfo");
                            PageInfo pageInfo = new PageInfo(pageJson);
                            
                            // Page info is stored only on the first successful reply; later
                            // replies keep that first totalPage.
                            PageInfo beforePage = mAdapter.getmPageInfo();
                            if(beforePage == null)
                                mAdapter.setmPageInfo(pageInfo);
                            
                            ArrayList<Private> mArray =Private.constructList(json);
                            // Page 1 replaces the rows. With totalPage 3, pages 2 and 3 append,
                            // while page 4 appends nothing but still notifies the adapter and ends
                            // the pull.
                            if(mCurPage == 1)
                                mAdapter.setList(mArray);
                            else if(mCurPage > 1 && mCurPage <= mAdapter.getmPageInfo().getTotalPage())
                                mAdapter.addItems(mArray);
                            mAdapter.notifyDataSetChanged();
                            mListView.onRefreshComplete();
                        }
                        else
                        {
                            showToast(resultMsg);
                            if(mCurPage > 1) mCurPage--;
                            mListView.onRefreshComplete();
                        }
                        
                    }
                    else
                    {
                        if(mCurPage > 1) mCurPage--;
                        mListView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    }
	
	private void doPrivateList()
    {
        tipsDialog(this, getString(R.string.loading_data),false);
        // Sends an empty first argument with the current page and PAGE_SIZE. The reply is handled
        // in onTaskFinished only under PRIVATE_LIST_TASK_ID.
        PrivateListTask mTask = new PrivateListTask("", mCurPage, PAGE_SIZE);
        executeTask(mTask, this);
    }
}
