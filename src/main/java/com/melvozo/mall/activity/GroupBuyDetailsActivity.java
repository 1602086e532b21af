/*
 * Shows one group-buy offer passed in the intent and lets the user buy it. onCreate closes when no
 * offer is given; otherwise it builds the image options, fills the views from the offer and starts
 * two requests, for merchant details and product details. Their responses, and the response of the
 * add-to-cart request started by the buy button, all arrive in onTaskFinished, which tells them
 * apart by task id. A successful add-to-cart response becomes a single cart item that is handed to
 * the order confirmation screen. The merchant response fills the business text and the business
 * field, which is passed on when the merchant name is tapped.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.CartItem;
import com.melvozo.mall.entity.GroupBuy;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.BusinessDetailsTask;
import com.melvozo.mall.train.ProductDetailsTask;
import com.melvozo.mall.train.ShoppingCarListTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupBuyDetailsActivity extends BaseActivity {
	private TextView mCostTv, mCountTv, mOriginalCostTv, mBusinessIntroTv,
			mBusinessNameTv, mGroupBuyIntroTv;
	private ImageView mGroupBuyIm;
	private GroupBuy buy;
	private Business business;
	private Button mBuyBtn;
	/**
	 * Rounded-corner display options for the offer picture; they are set in onCreate before
	 * initViews uses them.
	 */
	DisplayImageOptions options;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_details_layout);
		buy = (GroupBuy) getIntent().getSerializableExtra(Globals.EXTRA_GROUPBUY_OBJECT);
		if(buy == null){
			finish();
			return;
		}
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_im)
				.showImageForEmptyUri(R.drawable.default_loading_im)
				.showImageOnFail(R.drawable.default_loading_im)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
		initViews();
		// Both requests are sent one after the other, and each response is handled by its own case
		// in onTaskFinished.
		doBusinessInfo(buy.getBusinessId());
		doProductInfo(buy.getProductId());

	}
	private void initViews() {
		initTitleBar(R.string.groupbuy_details_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mCostTv = (TextView) findViewById(R.id.groupbuy_details_cost_tv);
		mOriginalCostTv = (TextView) findViewById(R.id.groupbuy_details_original_cost_tv);
		mCountTv = (TextView) findViewById(R.id.groupbuy_details_count_tv);
		mBusinessIntroTv = (TextView) findViewById(R.id.groupbuy_business_intro_tv);
		mBusinessNameTv = (TextView) findViewById(R.id.groupbuy_business_name_tv);
		mBusinessNameTv.setOnClickListener(this);
		mGroupBuyIm = (ImageView) findViewById(R.id.groupbuy_details_im);
		mGroupBuyIntroTv = (TextView) findViewById(R.id.groupbuy_intro_tv);
		mBuyBtn = (Button) findViewById(R.id.groupbuy_details_buy_btn);
		mBuyBtn.setOnClickListener(this);
		// The offer price is prefixed with a currency sign, the original price is shown as a bare
		// number, and the buyer count is shown with a text suffix.
		mCostTv.setText("￥" + buy.getPrice());
		mOriginalCostTv.setText(buy.getProductPrice()+"");
		mCountTv.setText(buy.getApplyNum()+"人购买");
		String url = "";
		// Only the first picture is shown. When there are none, the empty URI makes the loader
		// show the drawable set by showImageForEmptyUri.
		if(buy.getmArray().size() > 0) url = buy.getmArray().get(0).getPicUrl();
		imageLoader.displayImage(url, mGroupBuyIm, options);

		// The description is HTML and is rendered through Html.fromHtml.
		mGroupBuyIntroTv.setText(Html.fromHtml(buy.getDesc()));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.groupbuy_details_buy_btn:
			User user = UserManager.getInstance().getmUser();
			// A missing user or a user id of 0 counts as not logged in. The login screen opens and
			// nothing is added, so the user must tap buy again afterwards.
			if(user == null || user.getUserId() == 0){
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// The price goes through its text form and Float.valueOf to get the float that
			// doAddCart takes.
			String price = String.valueOf(buy.getPrice());
			doAddCart(user.getUserId(), buy.getId(), Float.valueOf(price));
			break;
		case R.id.groupbuy_business_name_tv:
			Intent intent = new Intent(this, BusinessDetailsActivity.class);
			// business is set only by a successful merchant response; before that the extra
			// carries null.
			intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, business);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void doAddCart(int uid, int id, float price){
		// Opens the waiting dialog that onTaskFinished dismisses when the cart response comes
		// back.
		tipsDialog(this, getString(R.string.add_event_to_cart), false);
		// The group-buy type here must match the "type" extra and the object type set on the CartItem
		// when this request succeeds.
		ShoppingCarListTask mTask = new ShoppingCarListTask(uid, id, Globals.OBJ_TYPE_TEAM_BUYING, price);
		executeTask(mTask, this);
	}
	private void doProductInfo(int productId){
		ProductDetailsTask mTask = new ProductDetailsTask(productId);
		executeTask(mTask, this);
	}
	private void doBusinessInfo(int businessId){
		BusinessDetailsTask mTask = new BusinessDetailsTask(businessId);
		executeTask(mTask, this);
	}
	public void onTaskFinished(Object object) {
		// Only doAddCart opens a dialog here, so the merchant and product responses can arrive
		// while none is showing, which is why showing is checked first.
		if(toast != null && toast.isShowing()) toast.dismiss();
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		// A null response, or any status other than 200 below, is dropped without a message.
		if(resp != null){
			switch(task.getTaskId()){
			case TaskID.CART_PUT_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					// optInt returns 0 when "resultCode" is missing, so a reply without it is
					// treated as success.
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode == 0){
						Intent intent = new Intent(GroupBuyDetailsActivity.this, OrderConfirmActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type", 8);
						// The item is built from "result", then the offer itself, its id, the
						// team-buying type and the offer price are set over it, so the
						// confirmation screen sees the offer's price.
						CartItem item = new CartItem(json.optJSONObject("result"));
						item.setBuy(buy);
						item.setObjectId(buy.getId());
						item.setObjectType(Globals.OBJ_TYPE_TEAM_BUYING);
						item.setPrice(buy.getPrice());
						// The cart extra holds a list, so the single item is wrapped in a
						// one-element list.
						ArrayList<CartItem> array = new ArrayList<CartItem>();
						array.add(item);
						intent.putExtra(Globals.EXTRA_CART_OBJECT, array);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						showToast(resultMsg);
					}
				}
				break;

			case TaskID.BUSINESS_DETAIL_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode == 0){
						// "result" is the merchant itself, with its pictures under "pic".
						JSONObject businessJson = json.optJSONObject("result");
						JSONArray picJson = businessJson.optJSONArray("pic");
						business = new Business(businessJson, 0, picJson);
						mBusinessIntroTv.setText("商家介绍:"+business.getBusinessIntro());
						mBusinessNameTv.setText("商家名称:"+business.getBusinessName());
					}else{
						showToast(resultMsg);
					}
				}
				break;
			case TaskID.PRODUCT_DETAIL_TASK_ID:
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					// Product details are only checked for an error code; no product data is
					// shown.
					if(resultCode != 0){
						showToast(resultMsg);
					}
				}
				break;
			}
		}
	}
}
