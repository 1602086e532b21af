/*
 * Shows one order's details and lets the user cancel it. onCreate needs an OrderInfo in the
 * intent. It sets up image options and views, then asks the server for the full order by id.
 * onTaskFinished replaces the passed-in object with the server's copy and fills in status, code,
 * totals, buyer, address and the item block. The right title button sends a delete request for the
 * same order, and a successful reply closes the screen. Each request shows a progress dialog that
 * onTaskFinished dismisses.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.EasyLife;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.entity.Private;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.DeleteOrdersTask;
import com.melvozo.mall.train.OrderDetailsTask;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
	/**
	 * Starts as the intent's order, used for its id, and is replaced by the server's copy once
	 * details load.
	 */
	private OrderInfo orders;
	private TextView mStatusTv;
	private TextView mCodeTv;
	private TextView mTotalPriceTv;
	private Button mPayBtn;
	
	private TextView mNameTv;
	private TextView mAddrTv;
	
	private TextView mGoodNameTv;
	private ImageView mGoodImage;
	private TextView mBusiNameTv;
	private TextView mPriceTv;
	private TextView mCountTv;
	/**
	 * Image display options built in onCreate and used for the item picture.
	 */
	DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_layout);
		orders = (OrderInfo) getIntent().getSerializableExtra(Globals.EXTRA_ORDERS_OBJECT);
		// Without an order there is no id to load, so the screen closes.
		if(orders==null){
			finish();
		}else{
			// Uses the same placeholder while loading, for an empty URI and on failure. Caches in
			// memory and on disk, honours EXIF orientation and rounds corners with radius 20.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_im)
				.showImageForEmptyUri(R.drawable.default_loading_im)
				.showImageOnFail(R.drawable.default_loading_im)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
			initViews();
			
			// The views must exist before this request, because its result writes straight into
			// them.
			doOrderDetails(orders.getOrderId());
		}
	}
	private void initViews() {
		initTitleBar(R.string.order_detail_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		
		mStatusTv = (TextView) findViewById(R.id.order_detail_status_tv);
		mCodeTv = (TextView) findViewById(R.id.order_detail_code_tv);
		mTotalPriceTv = (TextView) findViewById(R.id.order_detail_sum_tv);
		mPayBtn = (Button) findViewById(R.id.order_detail_payment_btn);
		// The pay button is wired here, but onClick only passes the view on to the base class.
		mPayBtn.setOnClickListener(this);
		
		mNameTv = (TextView) findViewById(R.id.order_detail_name_tv);
		mAddrTv = (TextView) findViewById(R.id.order_detail_addr_tv);
		
		mGoodNameTv = (TextView) findViewById(R.id.order_details_good_name_tv);
		mGoodImage = (ImageView)findViewById(R.id.order_details_good_im);
		mBusiNameTv = (TextView) findViewById(R.id.order_details_busi_name);
		mPriceTv = (TextView) findViewById(R.id.order_details_price_tv);
		mCountTv = (TextView) findViewById(R.id.order_details_count_tv);
	}
	
	private void doOrderDetails(int orderId){
		tipsDialog(this, getString(R.string.loading_data), false);
		OrderDetailsTask mTask = new OrderDetailsTask(orderId);
		executeTask(mTask, this);
	}
	
	@Override
	protected void onClickRightBtn() {
		// The title bar's right button cancels the order.
		deleteOrders();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	private void deleteOrders() {
		tipsDialog(this, "正在取消", false);
		// Takes the user id from the in-memory user, whereas the order list and confirm screens
		// read it from preferences.
		int uid = UserManager.getInstance().getmUser().getUserId();
		// Uses the order id of the current object, which is the server's copy once details have
		// loaded.
		DeleteOrdersTask mTask = new DeleteOrdersTask(uid, orders.getOrderId());
		executeTask(mTask, this);
	}
	
	@Override
	public void onTaskFinished(Object object) {
		// Dismissed only when present and showing, so a reply arriving after the dialog closed is
		// still handled.
		if (toast!=null &&toast.isShowing()) {
			toast.dismiss();
		}
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.ORDER_DETAILS_TASK_ID: // 订单详情
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						// The detail result is a single object, unlike the confirm screen's result
						// array.
						orders = new OrderInfo(json.optJSONObject("result"));
						mCodeTv.setText(String.format(
								getString(R.string.orders_code_str),
								orders.getOrderCode()));
						// Status 1 shows as waiting for payment; any other value shows as already
						// paid.
						if (orders.getStatus() == 1) {
							mStatusTv.setText(String
									.format(getString(R.string.orders_status_str),
											getString(R.string.orders_status_waiting_payment)));
						} else {
							mStatusTv
									.setText(String
											.format(getString(R.string.orders_status_str),
													getString(R.string.orders_status_payment_already)));
						}
						// The total is unit price times count, e.g. 25.0 × 3 = 75.0. It is shown
						// as "75.0" through String.valueOf inside the payment-sum format, prefixed
						// with ￥.
						double totalPrice = orders.getPrice()
								* orders.getCount();
						mTotalPriceTv.setText("￥"
								+ String.format(
										getString(R.string.orders_payment_sum),
										String.valueOf(totalPrice)));
						// Shows the order user's real name and the order's own address, not the
						// logged-in user's profile.
						mNameTv.setText(orders.getUser().getRealName());
						mAddrTv.setText(orders.getAddress());
						// objType 10 reads the item from getEasyLife(); any other type reads it
						// from getPrivateItem(). The merchant line keeps its layout text when no
						// business is attached.
						if(orders.getObjType()==Globals.OBJ_TYPE_EASYLIFE){
							EasyLife life = orders.getEasyLife();
							mGoodNameTv.setText(life.getEasyLifeName());
							imageLoader.displayImage(life.getListPic(), mGoodImage, options);
							if(life.getBusiness()!=null){
								mBusiNameTv.setText("商家:"+life.getBusiness().getBusinessName());
							}
						}else{
							Private privateItem = orders.getPrivateItem();
							mGoodNameTv.setText(privateItem.getPrivateName());
							imageLoader.displayImage(privateItem.getListPic(), mGoodImage, options);
							if(privateItem.getBusiness()!=null){
								mBusiNameTv.setText("商家:"+privateItem.getBusiness().getBusinessName());
							}
						}
						// Price and count are per-unit values taken from the order, shown after
						// the item block.
						mPriceTv.setText("价格:"+orders.getPrice());
						mCountTv.setText("数量:"+orders.getCount());
					} else {
						showToast(resultMsg);
					}
				}
				break;
			case TaskID.DELETE_ORDERS_TASK_ID: // 删除订单
				// Non-200 replies do nothing here, so the screen stays open.
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json 
							.optInt("resultCode"); 
					String resultMsg = json 
							.optString("resultMsg"); 
					if (resultCode == 0) { 
						Toast.makeText(this, "订单取消成功", Toast.LENGTH_SHORT).show();
						// Closing returns to the previous screen once the order is cancelled.
						finish();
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
}
