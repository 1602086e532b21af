/*
 * Shows the details of one group-buy product. onCreate reads the product and merchant from the
 * launching Intent, closes the screen if there is no product, and otherwise builds the views and
 * starts a details task for the product id. The reply reaches onTaskFinished, where the parsed
 * result replaces mProduct and fills the name, the price, the header image and a column that
 * alternates description text with product images. Tapping an image opens GalleryActivity at that
 * image, and the shop button calls the merchant's phone number from the Intent.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.entity.Product;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EroupDetailsTask;
import com.melvozo.mall.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class EroupDeailsActivity extends BaseActivity {

    private TextView mEroupNameTv;

    private TextView mEroupPriceTv;

    private ImageView mEroupImageIv;

    private LinearLayout mContentLayout;

    private Product mProduct;
    
    /**
     * Merchant handed over by the list screen; only its phone number is read, in onClick.
     */
    private Business business;
    
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.eroup_details_layout);

        mProduct = (Product) getIntent().getSerializableExtra(Globals.EXTRA_PRODUCT_OBJECT);
        business = (Business)getIntent().getSerializableExtra(Globals.EXTRA_BUSINESS_OBJECT);
        // Without a product there is no id to request, so the screen closes at once.
        if (mProduct == null) {

            finish();
        } else {

            initViews();

            // Only the product id from the extra is used here; the fields shown come from the
            // details response, which replaces mProduct.
            doEroupDetails(mProduct.getProductId());
        }
    }

    /**
     * 初始化
     */
    private void initViews() {

        initTitleBar(R.string.eroup_list_title);

        getLeftButton().setImage(R.drawable.comm_back_icon);

        getRightButton().setImage(R.drawable.comm_share_icon);

        mEroupNameTv = (TextView) findViewById(R.id.eroup_details_name_tv);

        mEroupPriceTv = (TextView) findViewById(R.id.eroup_details_price_tv);

        mEroupImageIv = (ImageView) findViewById(R.id.eroup_detail_im);

        mContentLayout = (LinearLayout) findViewById(R.id.eroup_details_content_layout);
        
        findViewById(R.id.eroup_details_shop_btn).setOnClickListener(this);
    }

    /**
     * Interleaves the ">"-separated description parts with the product images.
     *
     * @param content
     * @param array
     */
    private void initContent(String content, final ArrayList<ImageObject> array) {

        // Java's split drops trailing empty strings, so "Intro>Details>" gives two parts, "Intro"
        // and "Details".
        final String[] listContent = content.split(">");

        // The loop covers the longer of the two lists, so two text parts and three images give
        // text, image, text, image, image.
        int max = Math.max(listContent.length, array.size());

        for (int i = 0; i < max; i++) {
            // Empty parts are skipped: content ">Details" splits into "" and "Details", and only
            // the second becomes a TextView.
            if (listContent != null
                    && listContent.length > i
                    && listContent[i] != null
                    && !"".equals(listContent[i])) {
                TextView tv = (TextView)View.inflate(this, R.layout.desc_text_layout, null);
                tv.setText(listContent[i]);
                mContentLayout.addView(tv);
            }
            
            if(array != null && array.size() > i && array.get(i) != null){
                final ImageView im = new ImageView(this);
                // The loop index becomes the view id, which the click listener reads back as the
                // gallery start position.
                im.setId(i);
                // Loading is asynchronous: the ImageView is added to the layout straight away, and
                // its size and bitmap are set only when onLoadingComplete runs.
                imageLoader.loadImage(array.get(i).getPicUrl(), new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                        // The display height comes from CommonUtils, using the bitmap's width and
                        // height and a 24dp value converted to pixels.
                        int height = CommonUtils.getImageScaleHeight(getApplicationContext(), bitmap.getWidth(), bitmap.getHeight(), CommonUtils.dip2px(getApplicationContext(), 24));
                        
                        // Full width with the computed height, so each image fills the column.
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
                        
                        im.setLayoutParams(params);
                        
                        im.setPadding(0, 5, 0, 0);
                        
                        im.setImageBitmap(bitmap);
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                
                im.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(EroupDeailsActivity.this, GalleryActivity.class);
                        
                        // The whole image list is passed along, and the gallery starts at the
                        // tapped image's index in it.
                        intent.putExtra(Globals.EXTRA_IMAGES_OBJECT, array);
                        
                        Bundle bundle = new Bundle();
                        
                        bundle.putInt("position", im.getId());
                        
                        intent.putExtras(bundle);
                        
                        startActivity(intent);
                    }
                });
                
                mContentLayout.addView(im);
            }
            
            
        }
    }
    
    @Override
    public void onClick(View v) {

        super.onClick(v);
        
        if(v.getId() == R.id.eroup_details_shop_btn){
            
            // ACTION_CALL places the call directly instead of opening the dialer, which on Android
            // needs the CALL_PHONE permission.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + business.getBusinessTel())));
            
        }
    }

    @Override
    public void onTaskStart(Object object) {

        super.onTaskStart(object);
    }

    @Override
    public void onTaskFinished(Object object) {
        // Hides any loading message before the reply is handled, whatever its result.
        if (toast != null && toast.isShowing()) toast.dismiss();
        BaseTask task = (BaseTask) object;

        Response resp = task.getResponse();

        if (resp != null) {
            switch (task.getTaskId()) {

                case TaskID.PRODUCT_DETAIL_TASK_ID:

                    // Only HTTP 200 replies are read; any other status leaves the screen
                    // unchanged.
                    if (resp.getStatusCode() == 200) {
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");
                        // A resultCode of 0 marks success; any other code shows the server's
                        // resultMsg as a toast.
                        if (resultCode == 0) {
                            JSONObject resultJson = json.optJSONObject("result");
                            if (resultJson != null) {
                                // The product rebuilt from the reply replaces the one from the
                                // Intent, and all fields shown below are read from it.
                                mProduct = new Product(resultJson, null);
                                
                                // initContent appends to mContentLayout, so each successful reply
                                // adds its views after any already there.
                                initContent(mProduct.getProductDesc(), mProduct.getmArray());
                                mEroupNameTv.setText(mProduct.getProductName());
                                double price = mProduct.getPrice();
                                // Two price values are shown as words: 0 gives the free label and
                                // -1 the negotiable label. Any other value is shown as a number,
                                // for example 25.5 gives "价格:25.5".
                                if(price == 0) {
                                    mEroupPriceTv.setText("价格:免费");
                                } else if(price == -1){
                                    mEroupPriceTv.setText("价格:面议");
                                } else {
                                    mEroupPriceTv.setText("价格:"+mProduct.getPrice());
                                }
                                imageLoader.displayImage(mProduct.getListPic(), mEroupImageIv, options);
                            }
                        } else {
                            showToast(resultMsg);
                        }
                    }

                    break;
            }
        }
    }
    
    
    

    /**
     * 商家团购详情
     * 
     * @param productId
     */
    private void doEroupDetails(int productId) {

        // Shows a loading dialog before the request is sent.
        tipsDialog(this,getString(R.string.loading_data),false);

        EroupDetailsTask mTask = new EroupDetailsTask(productId);
        
        // The activity is passed as the listener, and onTaskFinished acts on replies whose task id
        // is PRODUCT_DETAIL_TASK_ID.
        executeTask(mTask,this);
    }
}
