/*
 * Detail screen for one second-hand house that arrives through the intent. The fields of that
 * object are shown at once, and then doHouseDetails asks for the full record by its id.
 * onTaskFinished replaces mHouse with the reply, and initContent builds the description by
 * interleaving text segments with tappable images, each opening the gallery at its own index. The
 * call and register buttons act on whichever House mHouse holds at the moment of the tap.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.House;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.HouseDetailsTask;
import com.melvozo.mall.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 二手房详情
 */
public class HouseDetailsActivity extends BaseActivity {

    private TextView mNameTv;
    private TextView mLocTv;
    private TextView mPriceTv;

    private TextView mCommNameTv;
    private TextView mAreaTv;
    private TextView mApartTv;
    private TextView mDecoTv;

    private Button mTelBtn;
    private Button mApplyBtn;
    private LinearLayout mDescLayout;

    /**
     * Starts as the intent's House and is replaced by the detail reply; the header fields set in
     * initViews are not redrawn after that.
     */
    private House mHouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_details_layout);

        mHouse = (House) getIntent().getSerializableExtra(Globals.EXTRA_HOUSE_OBJECT);
        // Without the extra the activity ends before initViews, which reads mHouse, and no request
        // is sent.
        if (mHouse == null) {
            finish();
        } else {
            initViews();
            doHouseDetails(mHouse.getHouseId());
        }

    }

    private void initViews() {
        initTitleBar(R.string.house_list_title);
        getLeftButton().setImage(R.drawable.comm_back_icon);

        mNameTv = (TextView) findViewById(R.id.house_details_title_tv);
        mLocTv = (TextView) findViewById(R.id.house_details_loc_tv);
        mPriceTv = (TextView) findViewById(R.id.house_details_price_tv);
        mCommNameTv = (TextView) findViewById(R.id.house_details_comm_tv);
        mAreaTv = (TextView) findViewById(R.id.house_details_area_tv);
        mApartTv = (TextView) findViewById(R.id.house_details_apart_tv);
        mDecoTv = (TextView) findViewById(R.id.house_details_deco_tv);

        mTelBtn = (Button) findViewById(R.id.house_details_tel_btn);
        mTelBtn.setOnClickListener(this);

        mApplyBtn = (Button) findViewById(R.id.house_details_add_btn);
        mApplyBtn.setOnClickListener(this);

        mNameTv.setText(mHouse.getHouseName());
        mLocTv.setText(mHouse.getHouseLoc());
        mPriceTv.setText(String.valueOf(mHouse.getHousePrice()));

        mCommNameTv.setText(mHouse.getVillaName());
        mAreaTv.setText(String.valueOf(mHouse.getHouseArea()));
        mApartTv.setText(mHouse.getHouseModel());

        // Decoration codes 0, 1 and 2 each get a fixed label; any other value leaves the text view
        // as the layout defines it.
        if (mHouse.getHouseDeco() == 0) {
            mDecoTv.setText("简单装修");
        } else if (mHouse.getHouseDeco() == 1) {
            mDecoTv.setText("精装修");
        } else if (mHouse.getHouseDeco() == 2) {
            mDecoTv.setText("清水房");
        }

        mDescLayout = (LinearLayout) findViewById(R.id.house_details_desc_layout);

    }

    private void initContent(String content, final ArrayList<ImageObject> array) {
        // Text segment i and image i are laid out in turn, up to the longer of the two lists.
        // Example: content "a>b>c" with two images gives text a, image 0, text b, image 1, text c.
        // Empty segments, as in "a>>b", add no view, and split drops trailing empty ones.
        String listContent[] = content.split(">");

        int max = Math.max(listContent.length, array.size());

        // 用于保存下载图片的控件
        // 用于点击查看大图所用
        for (int i = 0; i < max; i++) {
            if (listContent != null && listContent.length > i && listContent[i] != null && !"".equals(listContent[i])) {
                TextView tv = (TextView) View.inflate(this, R.layout.desc_text_layout, null);
                tv.setText(listContent[i]);
                mDescLayout.addView(tv);
            }

            if (array != null && array.size() > i && array.get(i) != null) {
                final ImageView im = new ImageView(this);
                // The view id holds the image index, which the click handler reads back as the
                // gallery's start position.
                im.setId(i);
                // Loading is asynchronous: the ImageView is added to the layout below right away
                // with no bitmap, and it gets its size and picture only in onLoadingComplete. A
                // failed or cancelled load leaves it empty.
                imageLoader.loadImage(array.get(i).getPicUrl(), new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                     // 获取图片，动态调整大小
                        int height = CommonUtils.getImageScaleHeight(getApplicationContext(), loadedImage.getWidth(), loadedImage.getHeight(), 
                                CommonUtils.dip2px(getApplicationContext(), 24));
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
                        im.setLayoutParams(params);
                        im.setPadding(0, 5, 0, 0);
                        im.setImageBitmap(loadedImage);
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

                im.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HouseDetailsActivity.this, GalleryActivity.class);
                        // The whole image list is passed so the gallery can move through every
                        // image, starting at this one.
                        intent.putExtra(Globals.EXTRA_IMAGES_OBJECT, array);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", im.getId()); // 将图片的位置传给下一个画面
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                mDescLayout.addView(im);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.house_details_tel_btn:
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHouse.getHouseTel())));
                break;
            case R.id.house_details_add_btn:
                Intent intent = new Intent(this, RegisterBuyerActivity.class);
                // The registration screen gets the current House, which is the detailed one once
                // the reply has arrived.
                intent.putExtra(Globals.EXTRA_HOUSE_OBJECT, mHouse);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskFinished(Object task) {
        // Closes the loading dialog from doHouseDetails before the reply is checked.
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }

        BaseTask mTask = (BaseTask) task;
        Response resp = mTask.getResponse();
        if (resp == null)
            return;

        switch (mTask.getTaskId()) {
        // 二手房详情
            case TaskID.HOUSE_DETAILS_TASK_ID:
                if (resp.getStatusCode() == 200) {
                    JSONObject json = resp.asJsonObject();
                    int resultCode = json.optInt("resultCode");
                    String resultMsg = json.optString("resultMsg");
                    if (resultCode == 0) {
                        // The detail record is read from "result"; optJSONObject gives null when
                        // that key is absent.
                        mHouse = new House(json.optJSONObject("result"));
                        // initContent only adds views, so each successful reply appends its
                        // description to mDescLayout.
                        initContent(mHouse.getHouseDesc(), mHouse.getImageObjects());
                    } else {
                        showToast(resultMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void doHouseDetails(int houseId) {
        tipsDialog(this, getString(R.string.loading_data), false);
        HouseDetailsTask mTask = new HouseDetailsTask(houseId);
        executeTask(mTask, this);
    }

}
