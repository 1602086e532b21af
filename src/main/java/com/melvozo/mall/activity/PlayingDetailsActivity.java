/*
 * Displays one Playing item passed in the intent and lets the user score it. onCreate reads the
 * Playing, builds the views and sends a details request keyed by its id. The mark bar's listener
 * sends a mark request when the rating changes. Both tasks report to onTaskFinished, which
 * branches on the task ID. A details result fills in the name, time, rating, the interleaved text
 * and image content, and a one-row grid of businesses. A mark result locks the mark bar. Tapping a
 * business opens BusinessDetailsActivity, and tapping an image opens GalleryActivity.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.MallApplication;
import com.melvozo.mall.adapter.BusinessAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.entity.Playing;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.PlayingDetailsTask;
import com.melvozo.mall.train.PlayingMarkTask;
import com.melvozo.mall.utils.CommonUtils;
import com.melvozo.mall.utils.DateTimeUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows one Playing passed in the intent. It loads the full details with PlayingDetailsTask and sends
 * the user's mark with PlayingMarkTask. Both results arrive in onTaskFinished.
 */
public class PlayingDetailsActivity extends BaseActivity
{
    /**
     * Set once in onCreate from the intent. Afterwards only its id is used, for both requests; the
     * values shown on screen come from the Playing parsed out of the details response.
     */
    private Playing mPlaying;

    private TextView mNameTv;
    private TextView mTimeTv;
    private RatingBar mRatingBar;
    private LinearLayout mContentLayout;

    /**
     * Editable bar for sending a mark. It becomes an indicator once the server accepts a mark, and
     * that also stops its listener from submitting again.
     */
    private RatingBar mMarkBar;

    private GridView mBusiGrid;
    /**
     * Created only when a successful details response arrives, so the grid's click listener reads
     * it only after the grid has items.
     */
    private BusinessAdapter mBusiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_details_layout);

        mPlaying = (Playing) getIntent()
                        .getSerializableExtra(Globals.EXTRA_PLAYING_OBJECT);

        // Without the extra there is nothing to load, so the activity closes before any view is
        // looked up or any request is sent.
        if (mPlaying == null)
        {
            finish();
            return;
        }

        initViews();

        doPlayingDetails(mPlaying.getPlayingId());
    }

    private void initViews()
    {
        initTitleBar(R.string.playing_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        getRightButton().setImage(R.drawable.comm_share_icon);

        mNameTv = (TextView) findViewById(R.id.playing_details_name_tv);
        mTimeTv = (TextView) findViewById(R.id.playing_details_time_tv);
        mRatingBar = (RatingBar) findViewById(R.id.playing_details_rating);

        mContentLayout = (LinearLayout) findViewById(R.id.playing_details_content_layout);

        mMarkBar = (RatingBar) findViewById(R.id.playing_details_rating_mark);
        mMarkBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {

            @Override
            public void onRatingChanged(RatingBar ratingBar,
                            float rating,
                            boolean fromUser)
            {
                // only submit a mark while the bar is still editable
                if (!mMarkBar.isIndicator())
                {
                    // The float rating is truncated, so 3.5 stars is sent as 3. The listener also
                    // runs for changes that do not come from the user, and the isIndicator check
                    // is the only guard.
                    int score = (int) rating;
                    doPlayingMark(score);
                }
            }
        });

        mBusiGrid = (GridView) findViewById(R.id.playing_details_grid);
        mBusiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id)
            {
                // The business is looked up by row id rather than by position, and the whole
                // object is passed to the details screen.
                Business business = (Business) mBusiAdapter
                                .getItem((int) id);
                Intent intent = new Intent(PlayingDetailsActivity.this,
                                BusinessDetailsActivity.class);
                intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, business);
                startActivity(intent);
            }
        });
    }

    /**
     * Only defers to the base class; the share icon set in initViews gets no extra handling here.
     */
    @Override
    protected void onClickRightBtn()
    {
        super.onClickRightBtn();
    }

    @Override
    public void onTaskStart(Object object)
    {
        super.onTaskStart(object);
    }

    // content text is split on '>' and interleaved with the images
    private void initContent(String content, final ArrayList<ImageObject> array)
    {
        // String.split drops trailing empty pieces, and empty pieces in between are skipped below,
        // so "a>>b" yields text views for a and b only.
        String[] listContent = content.split(">");
        // The loop runs to the longer of the two lists. For example, "a>b>c" with two images gives
        // max 3 and lays out text a, image 0, text b, image 1, text c in that order.
        int max = Math.max(listContent.length, array.size());
        for (int i = 0; i < max; i++)
        {
            if (null != listContent && listContent.length > i)
            {
                if (null != listContent[i] && !"".equals(listContent[i]))
                {
                    TextView tv = (TextView) View.inflate(this,
                                                          R.layout.desc_text_layout,
                                                          null);
                    tv.setText(listContent[i]);
                    mContentLayout.addView(tv);
                }
            }
            if (null != array && array.size() > i)
            {
                if (null != array.get(i))
                {
                    final ImageView im = new ImageView(this);
                    // The view id holds the image's index in the list, and the click handler
                    // passes it to the gallery as "position".
                    im.setId(i);
                    // The view is added to the layout right away while the bitmap arrives later,
                    // so the layout order follows the loop and not the order in which loads
                    // finish. A failed or cancelled load leaves the view without a bitmap.
                    imageLoader.loadImage(array.get(i)
                                    .getPicUrl(), new ImageLoadingListener()
                    {

                        @Override
                        public void onLoadingStarted(String imageUri, View view)
                        {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                        View view,
                                        FailReason failReason)
                        {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                        View view,
                                        Bitmap loadedImage)
                        {
                            // The height comes from CommonUtils, given the bitmap's width and
                            // height and 24dp converted to pixels. The width below is set to fill
                            // the parent.
                            int scaleHeight = CommonUtils.getImageScaleHeight(getApplicationContext(),
                                                                              loadedImage.getWidth(),
                                                                              loadedImage.getHeight(),
                                                                              CommonUtils.dip2px(getApplicationContext(),
                                                                                                 24.0F));
                            ViewGroup.LayoutParams imlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                        scaleHeight);
                            im.setLayoutParams(imlp);
                            // The top padding of 5 is in pixels, not dp.
                            im.setPadding(0, 5, 0, 0);
                            im.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                        View view)
                        {

                        }

                    });

                    im.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(
                                            PlayingDetailsActivity.this,
                                            GalleryActivity.class);
                            // The gallery receives the whole image list together with the tapped
                            // index, not just the tapped image.
                            intent.putExtra(Globals.EXTRA_IMAGES_OBJECT, array);
                            Bundle b = new Bundle();
                            b.putInt("position", im.getId());
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });

                    mContentLayout.addView(im);
                }
            }
        }
    }

    @Override
    public void onTaskFinished(Object object)
    {
        // Dismisses the inherited toast if it is showing, before either result is handled.
        if (toast != null && toast.isShowing())
        {
            toast.dismiss();
        }

        BaseTask task = (BaseTask) object;
        Response resp = task.getResponse();
        // A null response ends handling with no message, and a status other than 200 is also
        // ignored without a message.
        if (null != resp)
        {
            switch (task.getTaskId())
            {
                case TaskID.PLAYING_DETAILS_TASK_ID:
                {
                    if (resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        // optInt returns 0 when "resultCode" is missing, so a body without it is
                        // handled as success.
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");

                        if (resultCode == 0)
                        {
                            JSONObject resultJson = json.optJSONObject("result");
                            // A success without a "result" object changes nothing on screen.
                            if (resultJson != null)
                            {
                                Playing playing = new Playing(resultJson);

                                mNameTv.setText(playing.getPlayingName());
                                mTimeTv.setText(DateTimeUtils.getTimeString(playing.getCreateTime()
                                                .getTime()));
                                // The rating is applied as raw progress units through setProgress,
                                // not as a star count through setRating.
                                mRatingBar.setProgress(playing.getRating());

                                initContent(playing.getPlayingDesc(),
                                            playing.getImageObjects());

                                // Converts 60 dp to pixels with rounding; at a density of 2.0 this
                                // gives (int) 120.5 = 120.
                                final int densityGrid = (int) (60 * MallApplication.PIXEL_DENSITY + 0.5f);

                                mBusiAdapter = new BusinessAdapter(this,
                                                playing.getBusinesses(),
                                                imageLoader);
                                // The grid is one 60dp column per business wide, and the column
                                // count equals the business count, so all businesses sit in a
                                // single row. For example, 3 businesses at density 2.0 give a
                                // width of 360 px and 3 columns.
                                LinearLayout.LayoutParams mGridLayoutParams = new LinearLayout.LayoutParams(densityGrid
                                                * playing.getBusinesses()
                                                                .size(),
                                                                LinearLayout.LayoutParams.MATCH_PARENT);
                                mBusiGrid.setLayoutParams(mGridLayoutParams);
                                mBusiGrid.setAdapter(mBusiAdapter);
                                mBusiGrid.setNumColumns(playing.getBusinesses()
                                                .size());
                            }
                        }
                        else
                        {
                            showToast(resultMsg);
                        }
                    }
                    break;
                }

                case TaskID.PLAYING_MARK_TASK_ID:
                {
                    if (resp.getStatusCode() == 200)
                    {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");
                        if (resultCode == 0)
                        {
                            // Locking the bar makes it read-only and stops its listener from
                            // sending another mark.
                            mMarkBar.setIsIndicator(true);
                            showToast(getString(R.string.marking_succ));
                        }
                        else
                        {
                            showToast(resultMsg);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void doPlayingDetails(int playingId)
    {
        // Only the details request shows a loading tip; the mark request starts without one.
        tipsDialog(this, getString(R.string.loading_data), false);
        PlayingDetailsTask mTask = new PlayingDetailsTask(playingId);
        executeTask(mTask, this);
    }

    private void doPlayingMark(int score)
    {
        // Uses the id from the intent's Playing, not from the parsed details.
        PlayingMarkTask mTask = new PlayingMarkTask(mPlaying.getPlayingId(),
                                                    score);
        executeTask(mTask, this);
    }

}
