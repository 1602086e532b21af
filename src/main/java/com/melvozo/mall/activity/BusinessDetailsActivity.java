/*
 * Shows one business passed in by the starting intent: name, address and phone come straight from
 * that object, then a details request sent with its id fills in a picture and a body built from
 * the intro text and image list. onCreate checks the extra, builds the display options, sets up
 * the views and sends the request. onTaskFinished parses a successful reply into a fresh Business
 * and hands its intro and images to initContent. initContent lays out text segments and images as
 * child views of one LinearLayout, loading each image in the background and sizing its view when
 * the bitmap arrives.
 */
package com.melvozo.mall.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.BusinessDetailsTask;
import com.melvozo.mall.utils.CommonUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class BusinessDetailsActivity extends BaseActivity {

	private Business business;

	private TextView mTitleTv;
	private TextView mAddrTv;
	private TextView mTelTv;
	private ImageView mDetailsIm;
	private TextView mTimeTv;
	private LinearLayout mContentLayout;
	
	/**
	 * Used only for the header picture: the same placeholder stands in while loading, for an empty
	 * URL and on failure, bitmaps are cached in memory and on disk, and corners are rounded with
	 * radius 20.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_details_layout);

		business = (Business) getIntent().getSerializableExtra(
				Globals.EXTRA_BUSINESS_OBJECT);

		// Without the extra there is nothing to show, so the activity closes before any view or
		// request is set up; initViews reads business and needs it non-null.
		if (business == null) {
			finish();
		} else {

			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_loading_im)
					.showImageForEmptyUri(R.drawable.default_loading_im)
					.showImageOnFail(R.drawable.default_loading_im)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();

			initViews();
			doBusinessDetails();
		}
	}

	private void initViews() {
		initTitleBar(R.string.business_details_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		getRightButton().setImage(R.drawable.comm_share_icon);

		mTitleTv = (TextView) findViewById(R.id.business_details_name_tv);
		mAddrTv = (TextView) findViewById(R.id.business_details_addr_tv);
		mTelTv = (TextView) findViewById(R.id.business_detauls_tel_tv);
		mDetailsIm = (ImageView) findViewById(R.id.business_details_im);
		mTimeTv = (TextView) findViewById(R.id.business_details_time_tv);
		mContentLayout = (LinearLayout) findViewById(R.id.business_details_content_layout);

		mTitleTv.setText(business.getBusinessName());
		mAddrTv.setText(business.getBusinessAddr());
		mTelTv.setText(business.getLinkManTel());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onClickRightBtn() {
		super.onClickRightBtn();
	}

	/**
	 * The request carries only the business id; its reply is handled in the
	 * BUSINESS_DETAIL_TASK_ID case of onTaskFinished.
	 */
	private void doBusinessDetails() {
		tipsDialog(BusinessDetailsActivity.this,
				getString(R.string.loading_data), false);
		BusinessDetailsTask mTask = new BusinessDetailsTask(
				business.getBusinessId());
		executeTask(mTask, BusinessDetailsActivity.this);
	}

	@Override
	public void onTaskFinished(Object object) {

		// The toast is dismissed first, before any check, so it closes even when the response is
		// null or unsuccessful.
		if (toast != null && toast.isShowing()) {
			toast.dismiss();
		}

		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.BUSINESS_DETAIL_TASK_ID:
				if (resp.getStatusCode() == HttpURLConnection.HTTP_OK) {
					JSONObject json = resp.asJsonObject();
					// optInt yields 0 when the key is missing, so a reply without resultCode takes
					// the success branch; any non-zero code shows resultMsg instead.
					int resultCode = json.optInt("resultCode");
					String resultMsg = json
							.optString("resultMsg");
					if (resultCode == 0) {
						// This local shadows the field: the field keeps the intent's values
						// already on screen, while picture, intro and images come from this parsed
						// copy. If parsing gives null, nothing more is drawn.
						Business business = Business
								.constructListForBusinessDetails(json);
						if (business != null) {
							imageLoader.displayImage(business.getListPic(),
									mDetailsIm, options);
							
							initContent(business.getBusinessIntro(),business.getmArray());
						}
					} else {
						showToast(resultMsg);
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	// The intro text is split at '>' and each segment is followed by the image at the same index
	private void initContent(String content			,final ArrayList<ImageObject> array){
		// With no '>' the whole intro becomes one text view followed by every image in order.
		// String.split drops trailing empty strings, so "a>b>" gives two segments, while "a>>b"
		// gives three with an empty middle one.
		if(content.contains(">")){
			String[] listContent=content.split(">");
			// Each pass records the current child count as at and, after handling the image,
			// inserts its text at at and its image at at+1; views appended inside the pass
			// therefore end up after that pair.
			for(int i=0;i<listContent.length;i++){
				int at=mContentLayout.getChildCount();
				TextView tv=new TextView(BusinessDetailsActivity.this);
				tv.setLayoutParams(new LinearLayout.LayoutParams( 
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tv.setText(listContent[i]);
				
				final ImageView im=new ImageView(BusinessDetailsActivity.this);
				
				// The last segment, when it still has an image, takes every remaining image.
				// Example: 2 segments and 4 images give tv0, im0; in pass 1 images 2 and 3 are
				// appended first, then tv1 and im1 are inserted before them, giving tv0, im0, tv1,
				// im1, im2, im3.
				if(i<array.size()&&i==listContent.length-1){
					for(int j=i;j<array.size();j++){
						// The last segment's own image goes into im; each further image gets its
						// own view, added after it.
						final ImageView jm=j==i?im:new ImageView(BusinessDetailsActivity.this);
						if(j>i){
							mContentLayout.addView(jm);
						}
						// The view id is the image's index in array.
						jm.setId(j);
						imageLoader.loadImage(array.get(j).getPicUrl(), new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap bitmap) {
								// The view keeps full width and gets the height
								// CommonUtils.getImageScaleHeight computes from the bitmap's width
								// and height and 24dp converted to pixels; if loading fails or is
								// cancelled, the view keeps its earlier layout and shows no image.
								int height=CommonUtils.getImageScaleHeight(getApplicationContext(),bitmap.getWidth(), bitmap.getHeight(), CommonUtils.dip2px(getApplicationContext(), 24));
								jm.setLayoutParams(new LinearLayout.LayoutParams( 
										LayoutParams.MATCH_PARENT, height));
								jm.setImageBitmap(bitmap);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
						});
					}
					
				}else{
					// A segment without an image of its own still shows its text.
					if(i>=array.size()){
						mContentLayout.addView(tv);
						// continue skips the pair insertion below, so no empty image view is added
						// for this segment.
						continue;
					}
					// Reached only when i is below array.size(), so image i belongs to this
					// segment and loads into im, which the insertion below places right after its
					// text.
					if(array.size()!=0){
						im.setId(i);
						imageLoader.loadImage(array.get(i).getPicUrl(), new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap bitmap) {
								int height=CommonUtils.getImageScaleHeight(getApplicationContext(),bitmap.getWidth(), bitmap.getHeight(), CommonUtils.dip2px(getApplicationContext(), 24));
								im.setLayoutParams(new LinearLayout.LayoutParams( 
										LayoutParams.MATCH_PARENT, height));
								im.setImageBitmap(bitmap);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
						});
					}
				}
				// Both views are added now, before any bitmap arrives, so the on-screen order
				// follows the segment order whichever image finishes first.
				mContentLayout.addView(tv,at);
				mContentLayout.addView(im,at+1);
			}
		}else{
			TextView tv=new TextView(BusinessDetailsActivity.this);
			tv.setLayoutParams(new LinearLayout.LayoutParams( 
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			tv.setText(content);
			mContentLayout.addView(tv);
			
			// Without separators, images follow the single text in list order, each appended now
			// and sized on load like those above.
			for(int i=0;i<array.size();i++){
				final ImageView im=new ImageView(BusinessDetailsActivity.this);
				im.setId(i);
				imageLoader.loadImage(array.get(i).getPicUrl(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						int height=CommonUtils.getImageScaleHeight(getApplicationContext(),bitmap.getWidth(), bitmap.getHeight(), CommonUtils.dip2px(getApplicationContext(), 24));
						im.setLayoutParams(new LinearLayout.LayoutParams( 
								LayoutParams.MATCH_PARENT, height));
						im.setImageBitmap(bitmap);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				mContentLayout.addView(im);
			}
		}
	}
}
