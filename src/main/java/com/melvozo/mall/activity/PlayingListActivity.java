/*
 * Shows a paged, pull-to-refresh list of Playing entries, filtered by category, ordered by time or
 * score, and optionally searched by name. The fields curPage, type and order, together with the
 * search box text, form the current query. Each trigger updates them and calls doPlayingList with
 * the full set: startup, pull down, pull up, a radio change, a category tap or the search button.
 * onTaskFinished receives both the category list and each page. Categories become a row of
 * tappable labels with a sliding highlight. A page either replaces the adapter's list when it is
 * page 1 or is appended to it. Tapping a row opens PlayingDetailsActivity with that Playing.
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
import com.melvozo.mall.adapter.PlayingListAdapter;
import com.melvozo.mall.adapter.TypeAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.entity.Playing;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EntityTypeListTask;
import com.melvozo.mall.train.PlayingListTask;
import com.melvozo.mall.view.list.PullToRefreshBase;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Paged list of Playing entries. It can be narrowed by category, ordered by time or score, and
 * searched by name. Categories come from EntityTypeListTask and pages from PlayingListTask.
 */
public class PlayingListActivity extends BaseActivity
{
    /**
     * The 1-based page of the last request. It is reset to 1 for every new query, raised before a
     * pull-up request, and lowered again when that request fails.
     */
    private int curPage = 1;
    private PullToRefreshListView mListView;
    private PlayingListAdapter mAdapter;

    private RadioGroup mFilterGroup;
    private RadioButton mFilterTimeButton;

    private EditText mSearchEv;
    private Button mSearchBtn;

    private ArrayList<EntityType> mTypes = new ArrayList<EntityType>();
    private TypeAdapter mTypeAdapter;
    private int lastTypeIndex;
    private ArrayList<String> mFilters = new ArrayList<String>();
    private int lastFilterIndex;

    private String order = "time"; // time、score

    private LinearLayout mCategoryLayout;
    private TextView mCurTv;

    /**
     * The selected category id; 0 stands for the "all" entry built by getFirstType.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_list_layout);

        initViews();

        // Both the category request and the page request are sent here, and onTaskFinished handles
        // each by task ID in whatever order they finish.
        doPlayingTypeList();

        // The first page is requested with no name filter, category 0 and time order.
        doPlayingList("", curPage, PAGE_SIZE, type, order);
    }

    private void initViews()
    {
        initTitleBar(R.string.playing_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);

        // Screen width in pixels, used by imgTransMod to tell when a category label runs past the
        // right edge.
        disWidth = getWindowManager().getDefaultDisplay().getWidth();
        mListView = (PullToRefreshListView) findViewById(R.id.playing_list);
        mFilterGroup = (RadioGroup) findViewById(R.id.playing_list_filter_group);
        mFilterGroup.setOnCheckedChangeListener(mCheckedChangeListener);

        mFilterTimeButton = (RadioButton) findViewById(R.id.playing_list_filter_time);

        mCategoryLayout = (LinearLayout) findViewById(R.id.playing_list_cate_layout);

        imgTransBg = (ImageView) findViewById(R.id.imgTransBg);
        horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);

        mSearchEv = (EditText) findViewById(R.id.search_box_ev);
        mSearchBtn = (Button) findViewById(R.id.search_box_btn);
        mSearchBtn.setOnClickListener(this);

        // mTypes starts with only the "all" entry; the visible category row is built later from
        // the task result in onCategoryFinish.
        mTypes.add(getFirstType());

        mTypeAdapter = new TypeAdapter(PlayingListActivity.this, mTypes);
        lastTypeIndex = 0;

        // BOTH enables pulling down to reload and pulling up to fetch the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                curPage = 1;
                // Pulling down resets the whole query, not only the page: the search text, the
                // category and, below, the order.
                mSearchEv.setText("");
                type = 0;
                // If score was checked, this change runs mCheckedChangeListener synchronously. That
                // sets order to "time" and sends its own page-1 request before the one below. If
                // time was already checked, no callback runs.
                mFilterTimeButton.setChecked(true);
                // mFirstTv is set only after categories have loaded, so before that the highlight
                // is left where it is.
                if (null != mFirstTv)
                {
                    imgTransMod(mFirstTv);
                }

                // The list is not cleared here; the page-1 response replaces it through setList.
                doPlayingList(mSearchEv.getText()
                                .toString(),
                              curPage,
                              PAGE_SIZE,
                              type,
                              order);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // The page is raised before the request is sent, and onTaskFinished lowers it
                // again on failure so the next pull-up asks for the same page.
                curPage++;
                doPlayingList(mSearchEv.getText()
                                .toString(),
                              curPage,
                              PAGE_SIZE,
                              type,
                              order);
            }

        });
        mAdapter = new PlayingListAdapter(this, imageLoader);
        mListView.setAdapter(mAdapter);

        String[] filters = getResources().getStringArray(R.array.choose_filter_type);
        for (int i = 0; i < filters.length; i++)
        {
            mFilters.add(filters[i]);
        }

        ArrayAdapter<String> mFilterAdapter = new ArrayAdapter<String>(this,
                                                                       R.layout.spinner_textview,
                                                                       mFilters);
        mFilterAdapter.setDropDownViewResource(R.layout.spinner_drop);

        lastFilterIndex = 0;

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id)
            {
                // position is offset by the pull-to-refresh header
                Playing playing = (Playing) mAdapter.getItem(position - 1);
                Intent intent = new Intent(PlayingListActivity.this,
                                PlayingDetailsActivity.class);
                intent.putExtra(Globals.EXTRA_PLAYING_OBJECT, playing);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the local "all" category with id 0. It is inserted at index 0 of the loaded category
     * list, so the first label shown means no category filter.
     */
    private EntityType getFirstType()
    {
        EntityType etype = new EntityType();
        etype.setEntityTypeId(0);
        etype.setEntityTypeName(getString(R.string.eating_type_all));
        return etype;
    }

    private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
    {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Switches on the group's id, so only the filter group is handled. checkedId then
            // picks the order, and any button other than time means score.
            switch (group.getId())
            {
                case R.id.playing_list_filter_group:
                {
                    order = checkedId == R.id.playing_list_filter_time ? "time"
                                    : "score";
                    curPage = 1;
                    // The adapter's list is emptied before the request, so the page-1 response
                    // starts from nothing, and a failing request leaves the list empty.
                    mAdapter.getList()
                                    .clear();
                    doPlayingList(mSearchEv.getText()
                                    .toString(),
                                  curPage,
                                  PAGE_SIZE,
                                  type,
                                  order);
                    break;
                }
            }
        }

    };

    private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(AdapterView<?> parent,
                        View view,
                        int position,
                        long id)
        {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }

    };

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.search_box_btn:
                String mSearchContent = mSearchEv.getText()
                                .toString();
                // An empty search only shows a hint and sends nothing. A non-empty search keeps
                // the current category and order and restarts at page 1.
                if (null == mSearchContent || mSearchContent.equals(""))
                {
                    showToast(getString(R.string.search_content));
                }
                else
                {
                    curPage = 1;
                    mAdapter.getList()
                                    .clear();
                    doPlayingList(mSearchContent, curPage, PAGE_SIZE, type, order);
                }
                break;
        }
    }

    private HorizontalScrollView horiScroll;
    private ImageView imgTransBg;
    private int disWidth;
    /**
     * Added to and subtracted from the label's screen x in imgTransMod; nothing in this code
     * changes it from 0.
     */
    private int offset = 0;
    private boolean hasOffset = false;
    /**
     * The "all" label, which pull-down uses to move the highlight back to the start.
     */
    private TextView mFirstTv;

    private void onCategoryFinish(ArrayList<EntityType> types)
    {
        for (int i = 0; i < types.size(); i++)
        {
            // This local shadows the type field, which is why the click handler writes the field
            // through PlayingListActivity.this.
            final EntityType type = types.get(i);
            final TextView tv = (TextView) View.inflate(this,
                                                        R.layout.cate_text_layout,
                                                        null);
            tv.setText(type.getEntityTypeName());
            tv.setTag(type);
            mCategoryLayout.addView(tv);

            // The first label, the "all" entry, starts selected: it becomes both the current and
            // the first label and is drawn in white.
            if (i == 0)
            {
                mCurTv = tv;
                mFirstTv = tv;
                mCurTv.setTextColor(getResources().getColor(R.color.white));
            }

            tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Moves the highlight before reloading. mCurTv is already set because the
                    // first label was registered earlier in this loop.
                    imgTransMod(tv);

                    EntityType type = (EntityType) tv.getTag();
                    mAdapter.getList()
                                    .clear();
                    // The tapped category is kept for later pages, orders and searches, and the
                    // list starts again from page 1.
                    PlayingListActivity.this.type = type.getEntityTypeId();
                    curPage = 1;
                    doPlayingList(mSearchEv.getText()
                                    .toString(),
                                  curPage,
                                  PAGE_SIZE,
                                  type.getEntityTypeId(),
                                  order);
                }
            });
        }
    }

    // slides the highlight under the selected category and scrolls it into view
    private void imgTransMod(TextView endTxt)
    {
        // Centers the highlight under each label. For example, a current label at left 0 with
        // width 100 and a highlight 80 wide give startMid 50 and startLeft 10. A target at left
        // 100 with width 120 gives endMid 160 and endLeft 120, so the highlight slides from 10 to
        // 120.
        int startMid = mCurTv.getLeft() + mCurTv.getWidth() / 2;
        int startLeft = startMid - imgTransBg.getWidth() / 2;

        int endMid = endTxt.getLeft() + endTxt.getWidth() / 2;
        int endLeft = endMid - imgTransBg.getWidth() / 2;

        TranslateAnimation move = new TranslateAnimation(startLeft, endLeft, 0,
                                                         0);
        move.setDuration(100);
        // fillAfter keeps the highlight at its end position after the 100 ms animation instead of
        // letting it snap back.
        move.setFillAfter(true);
        imgTransBg.startAnimation(move);

        int[] location = new int[2];
        // location[0] is the label's x on the screen, not inside the scroll view, so it reflects
        // the current scroll.
        endTxt.getLocationOnScreen(location);

        // A label cut off on the left is scrolled so that its left edge starts the visible area.
        if (location[0] - offset < 0)
        {
            horiScroll.smoothScrollTo(endTxt.getLeft(), 0);
        }
        else if (location[0] + endTxt.getWidth() > disWidth)
        {
            // A label running past the right edge is scrolled by its overflow: with x 700, width
            // 120 and a 720 px screen, it scrolls by 100.
            horiScroll.smoothScrollBy(location[0] + offset + endTxt.getWidth()
                            - disWidth, 0);
        }
        else
        {
            // A fully visible label leaves the scroll position as it is.
            horiScroll.smoothScrollTo(horiScroll.getScrollX(), 0);
        }

        // Colors are swapped before mCurTv moves on, so the previous label turns gray and the new
        // one white.
        mCurTv.setTextColor(getResources().getColor(R.color.gray));
        endTxt.setTextColor(getResources().getColor(R.color.white));
        mCurTv = endTxt;
    }

    @Override
    public void onTaskStart(Object object)
    {
        super.onTaskStart(object);
    }

    @Override
    public void onTaskFinished(Object object)
    {
        if (toast != null && toast.isShowing())
        {
            toast.dismiss();
        }

        BaseTask task = (BaseTask) object;
        Response resp = task.getResponse();
        if (null != resp)
        {
            switch (task.getTaskId())
            {
                case TaskID.TYPE_LIST_TASK_ID:
                {
                    if (resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");

                        if (resultCode == 0)
                        {
                            ArrayList<EntityType> types = EntityType.constructList(json);
                            // The server's categories follow the local "all" entry, so index 0 in
                            // the row is always "all".
                            types.add(0, getFirstType());
                            onCategoryFinish(types);
                        }
                    }
                    break;
                }

                case TaskID.PLAYING_LIST_TASK_ID:
                {
                    if (resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");

                        if (resultCode == 0)
                        {
                            JSONObject pageJson = json.optJSONObject("pageInfo");

                            // The previous page info is read before it is overwritten, so the
                            // append check below compares against the total the server reported
                            // earlier.
                            PageInfo beforePage = mAdapter.getPageInfo();
                            ArrayList<Playing> mArray = Playing.constructList(json);

                            if (pageJson != null)
                            {
                                PageInfo pageInfo = new PageInfo(pageJson);
                                mAdapter.setPageInfo(pageInfo);
                            }

                            // Page 1 replaces the list, and later pages are appended only while
                            // curPage is within the previous total. For example, page 4 of a
                            // 3-page result is dropped, yet the list still refreshes and curPage
                            // stays at 4.
                            if (curPage == 1)
                            {
                                mAdapter.setList(mArray);
                            }
                            else if (beforePage != null
                                            && curPage <= beforePage.getTotalPage())
                            {
                                mAdapter.addItems(mArray);
                            }
                            mAdapter.notifyDataSetChanged();
                            mListView.onRefreshComplete();
                        }
                        else
                        {
                            showToast(resultMsg);
                            // A failed pull-up asks for the same page again next time.
                            if (curPage > 1) curPage--;
                            mListView.onRefreshComplete();
                        }
                    }
                    else
                    {
                        // A non-200 status also rolls back a pull-up and stops the refresh,
                        // without showing a message.
                        if (curPage > 1) curPage--;
                        mListView.onRefreshComplete();
                    }
                    break;
                }
            }
        }
    }

    private void doPlayingTypeList()
    {
        // The category request is scoped to Playing entries and starts without a loading tip.
        EntityTypeListTask mTask = new EntityTypeListTask(Globals.OBJ_TYPE_PLAYING);
        executeTask(mTask, this);
    }

    private void doPlayingList(String name, int cur, int pageSize, int type, String order)
    {
        tipsDialog(this, getString(R.string.loading_data), false);
        // The task takes its arguments in a different order from this method: type, page, page
        // size, order, then name.
        PlayingListTask mTask = new PlayingListTask(type,
                                                    cur,
                                                    pageSize,
                                                    order,
                                                    name);
        executeTask(mTask, this);
    }
}
