/*
 * Shows a paged, searchable list of businesses in a pull-to-refresh list and opens a detail screen
 * for a tapped entry. Every load goes through doHealthList, which shows a loading dialog and runs
 * a HealthListTask for a search text and a page number. The reply arrives in onTaskFinished, which
 * replaces the list for page 1 or appends a later page that lies within the known total.
 * Pull-down, pull-up and the search button each set curPage before requesting, because the reply
 * handler reads that field to choose between replacing and appending. A failed reply for a later
 * page steps curPage back by one.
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
import com.melvozo.mall.adapter.HealthListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.HealthListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 健康美容
 */
public class HealthListActivity extends BaseActivity {

    private PullToRefreshListView mListView;
    private HealthListAdapter mAdapter;
    private EditText mSearchEv;
    private Button mSearchBtn;
    /**
     * 1-based page of the latest list request. The refresh and search handlers set it before
     * calling doHealthList, and onTaskFinished reads it, so it must already hold the page being
     * asked for.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_list_layout);
        initViews();
        // First load, with no search text and page 1.
        doHealthList("", curPage);

    }

    private void initViews() {
        initTitleBar(R.string.health_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        mSearchEv = (EditText) findViewById(R.id.search_box_ev);
        mSearchBtn = (Button) findViewById(R.id.search_box_btn);
        mAdapter = new HealthListAdapter(this, imageLoader);
        mSearchBtn.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.business_list);
        mListView.setAdapter(mAdapter);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A reload drops any search: the box is emptied, so the text read back two lines
                // down is empty and page 1 is asked for unfiltered.
                curPage = 1;
                mSearchEv.setText("");
                doHealthList(mSearchEv.getText().toString(), curPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request (a failed reply steps it back). The next page keeps
                // whatever search text is in the box.
                curPage += 1;
                doHealthList(mSearchEv.getText().toString(), curPage);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Business mBusiness = (Business) mAdapter.getItem((int) id);
                Intent intent = new Intent(HealthListActivity.this, HealthDetailsActivity.class);
                // The tapped Business is handed to HealthDetailsActivity as an extra under
                // EXTRA_BUSINESS_OBJECT.
                intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, mBusiness);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_box_btn:
                String mSearchContent = mSearchEv.getText().toString();
                // An empty box only shows a hint toast; no request is sent, and curPage and the
                // shown list stay as they are.
                if (mSearchContent == null || mSearchContent.equals("")) {
                    showToast(getString(R.string.search_content));
                    return;
                }

                // A new search restarts at page 1 and empties the shown list at once; the page-1
                // branch of the reply then sets the new results.
                curPage = 1;
                mAdapter.getList().clear();
                doHealthList(mSearchContent, curPage);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTaskStart(Object object) {
        super.onTaskStart(object);
    }

    @Override
    public void onTaskFinished(Object task) {

        // Closes the loading dialog opened by doHealthList, for any finished task and before the
        // null check.
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }

        BaseTask mTask = (BaseTask) task;
        Response resp = mTask.getResponse();
        if (resp == null)
            return;

        if (TaskID.HEALTH_LIST_TASK_ID == mTask.getTaskId()) {
            if (resp.getStatusCode() == 200) {
                JSONObject json = resp.asJsonObject();

                // optInt returns 0 when resultCode is absent, so a reply without it is taken as
                // success.
                int resultCode = json.optInt("resultCode");
                String resultMsg = json.optString("resultMsg");

                if (resultCode == 0) {
                    JSONObject pageJson = json.optJSONObject("pageInfo");
                    PageInfo beforePage = mAdapter.getmPageInfo();
                    ArrayList<Business> mArray = Business.constructList(json);
                    // Page info is kept from each first-page reply (a new search or reload) and
                    // from the first successful reply while there is none.
                    if (beforePage == null || curPage == 1) {
                        PageInfo pageInfo = new PageInfo(pageJson);
                        mAdapter.setmPageInfo(pageInfo);
                    }

                    if (curPage == 1) {
                        mAdapter.setList(mArray);
                    } else {
                        // Pages past the known total are not appended. With totalPage 3, a pull-up
                        // to page 4 that still succeeds adds nothing, and curPage stays at 4.
                        if (curPage > 1 && curPage <= mAdapter.getmPageInfo().getTotalPage()) {
                            mAdapter.addItems(mArray);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(resultMsg);
                    if (curPage > 1) curPage--;
                }

            } else if (curPage > 1) {
                curPage--;
            }
            // Every reply ends the refresh; a page that failed is asked again by the next pull-up.
            mListView.onRefreshComplete();

        }

    }

    private void doHealthList(String name, int curPage) {
        tipsDialog(this, getString(R.string.loading_data), false);
        // Here curPage is the parameter, which shadows the field; callers pass the field's value.
        // PAGE_SIZE and executeTask are inherited, and the reply comes back in onTaskFinished.
        HealthListTask mTask = new HealthListTask(11, name, curPage, PAGE_SIZE);
        executeTask(mTask, this);
    }

}
