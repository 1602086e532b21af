/*
 * Paged list of second-hand houses narrowed by a location spinner, a type filter spinner and
 * search text, with a title button that opens the sell form. The location spinner starts with one
 * "all" entry whose id is 0 and receives more entries from the location reply; the filter
 * spinner's position is used as the type code. Every list request goes through doHouseList, which
 * reads the shared curPage, locationId and type, so each handler sets these first. onTaskFinished
 * then replaces the list for page 1 or appends later pages, and steps curPage back when a later
 * page fails.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.adapter.HouseListAdapter;
import com.melvozo.mall.adapter.LocationAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.House;
import com.melvozo.mall.entity.Location;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.HouseListTask;
import com.melvozo.mall.train.HouseLocListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 二手房
 */
public class HouseListActivity extends BaseActivity {

    private PullToRefreshListView mListView;
    private HouseListAdapter mAdapter;
    private Spinner mTypeSpinner;
    private Spinner mFilterSpinner;
    private LocationAdapter mTypeAdapter;
    private EditText mSearchEv;
    private Button mSearchBtn;

    /**
     * 1-based page of the latest list request, read by doHouseList and by the reply handler to
     * choose between replacing and appending.
     */
    private int curPage = 1;
    private ArrayList<String> mTypes = new ArrayList<String>();
    /**
     * Type code sent with each request: the filter spinner's position, with 0 as its first entry.
     */
    private int type = 0;

    private ArrayList<Location> mLocations = new ArrayList<Location>();
    /**
     * Id of the selected location; 0 is the "all" entry added in initViews.
     */
    private int locationId = 0;

    /**
     * Positions the shared listener last acted on. A request goes out only when a spinner's
     * position differs, which also absorbs the position-0 callback a Spinner gives when it is
     * first laid out.
     */
    private int lastTypeIndex;
    private int lastFilterIndex;

    private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
            // 类型
                case R.id.house_list_type_spinner:
                    if (lastTypeIndex != position) {
                        lastTypeIndex = position;
                        curPage = 1;
                        // initViews puts the "all" entry into mLocations, so this list is not
                        // empty after setup; the spinner position is used directly as its index.
                        if (mLocations.size() == 0) {
                            locationId = 0;
                        } else {
                            Location location = mLocations.get(position);
                            locationId = location.getLocationId();
                        }
                        // A location change does not clear the shown list first; the page-1 reply
                        // replaces it.
                        doHouseList(mSearchEv.getText().toString(), locationId, type);
                    }
                    break;
                case R.id.house_list_filter_spinner:
                    if (lastFilterIndex != position) {
                        lastFilterIndex = position;
                        type = position;
                        curPage = 1;
                        // A filter change empties the shown list at once, before its reply
                        // arrives.
                        mAdapter.getList().clear();
                        doHouseList(mSearchEv.getText().toString(), locationId, type);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_list_layout);
        initViews();
        doHouseType();
        // Both the location list and page 1 of the houses are requested at start; only the house
        // request shows the loading dialog.
        doHouseList("", 0, type);
    }

    private void initViews() {
        initTitleBar(R.string.house_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        getRightButton().setText(R.string.house_sell_str);
        mListView = (PullToRefreshListView) findViewById(R.id.house_list);

        mTypeSpinner = (Spinner) findViewById(R.id.house_list_type_spinner);

        Location location = new Location();
        location.setLocationId(0);
        location.setLocationName(getString(R.string.eating_type_all));
        mLocations.add(location);
        mTypeAdapter = new LocationAdapter(this, mLocations);
        mTypeSpinner.setAdapter(mTypeAdapter);

        mFilterSpinner = (Spinner) findViewById(R.id.house_list_filter_spinner);

        mSearchEv = (EditText) findViewById(R.id.search_box_ev);
        mSearchBtn = (Button) findViewById(R.id.search_box_btn);

        mSearchBtn.setOnClickListener(this);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                mSearchEv.setText("");
                // Both spinners go back to their first entries; if either was elsewhere, the
                // shared listener sees a changed position and requests page 1 for that selection
                // as well.
                mTypeSpinner.setSelection(0, true);
                mFilterSpinner.setSelection(0, true);
                doHouseList(mSearchEv.getText().toString(), locationId, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage += 1;
                doHouseList(mSearchEv.getText().toString(), locationId, type);
            }
        });

        lastTypeIndex = 0;
        // 类型
        mTypeSpinner.setOnItemSelectedListener(mSelectedListener);

        // Filter entries come from a string array, and the position of the chosen entry becomes
        // type.
        String filters[] = getResources().getStringArray(R.array.house_filter_type);
        for (int i = 0; i < filters.length; i++) {
            mTypes.add(filters[i]);
        }
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, mTypes);
        filterAdapter.setDropDownViewResource(R.layout.spinner_drop);
        mFilterSpinner.setAdapter(filterAdapter);

        lastFilterIndex = 0;
        mFilterSpinner.setOnItemSelectedListener(mSelectedListener);

        mAdapter = new HouseListAdapter(this, imageLoader);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                House mHouse = (House) mAdapter.getItem((int) id);
                Intent intent = new Intent(HouseListActivity.this, HouseDetailsActivity.class);
                // The tapped House goes to HouseDetailsActivity under EXTRA_HOUSE_OBJECT; that
                // screen finishes at once if the extra is missing.
                intent.putExtra(Globals.EXTRA_HOUSE_OBJECT, mHouse);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onClickRightBtn() {
        // The title's right button opens the form for offering a house for sale.
        startActivity(new Intent(this, AddSellInfoActivity.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_box_btn:
                String searchContent = mSearchEv.getText().toString();
                // An empty box only shows a hint; no request is sent, and curPage and both filters
                // stay as they are.
                if (searchContent == null || searchContent.equals("")) {
                    showToast(getString(R.string.search_content));
                    return;
                }

                curPage = 1;
                mAdapter.getList().clear();
                doHouseList(searchContent, locationId, type);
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

        // Closes the loading dialog for any finished task, the location reply included.
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }

        BaseTask mTask = (BaseTask) task;
        Response resp = mTask.getResponse();
        if (resp == null)
            return;

        switch (mTask.getTaskId()) {
        // 二手房列表
            case TaskID.HOUSE_LIST_TASK_ID:
                if (resp.getStatusCode() == 200) {
                    JSONObject json = resp.asJsonObject();

                    int resultCode = json.optInt("resultCode");
                    String resultMsg = json.optString("resultMsg");
                    if (resultCode == 0) {
                        JSONObject pageJson = json.optJSONObject("pageInfo");

                        PageInfo beforePage = mAdapter.getPageInfo();
                        // Page info is taken from each first-page reply (a new filter or search)
                        // and from the first successful reply; without pageInfo it counts 0 pages.
                        if (beforePage == null || curPage == 1) {
                            PageInfo info = new PageInfo(pageJson);
                            mAdapter.setPageInfo(info);
                        }

                        ArrayList<House> mArray = House.constructList(json);

                        if (curPage == 1) {
                            mAdapter.setList(mArray);
                        } else {
                            // Example: with totalPage 2, a pull-up to page 3 that succeeds appends
                            // nothing, and curPage stays at 3.
                            if (curPage > 1 && curPage <= mAdapter.getPageInfo().getTotalPage()) {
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
                break;
        // 二手房类型
            case TaskID.HOUSE_TYPE_TASK_ID:
                // The location reply appends its entries after the "all" entry; an error or
                // non-200 reply leaves only "all". This branch does not end the list refresh.
                if (resp.getStatusCode() == 200) {
                    JSONObject json = resp.asJsonObject();

                    int resultCode = json.optInt("resultCode");
                    if (resultCode == 0) {
                        ArrayList<Location> types = Location.constructList(json);
                        mTypeAdapter.addItems(types);
                        mTypeAdapter.notifyDataSetChanged();
                    }

                    break;
                }
                break;
            default:
                break;
        }

    }

    private void doHouseList(String name, int lid, int type) {
        tipsDialog(this, getString(R.string.loading_data), false);
        // The page comes from the curPage field rather than a parameter, so it must be set before
        // this call.
        HouseListTask mTask = new HouseListTask(name, lid, type, curPage, PAGE_SIZE);
        executeTask(mTask, this);
    }

    private void doHouseType() {
        // Requested once from onCreate, with no loading dialog.
        HouseLocListTask mTask = new HouseLocListTask();
        executeTask(mTask, this);
    }

}
