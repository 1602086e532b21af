/*
 * Shows the cart items chosen for checkout with a price total and the user's name and address,
 * then submits them when the confirm button is pressed. onCreate must receive the item list before
 * initViews runs. The type extra decides in onClick how items are sent: as a JSON array of item
 * objects through doCommitOrders, or as a comma-joined list of cart item ids through
 * doCommitCarts. Both submissions run as tasks with this activity as listener, so the outcome
 * arrives in onTaskFinished, which opens the details screen for the first order the server
 * returns.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.adapter.OrderProductListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.CartItem;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.CommitCartTask;
import com.melvozo.mall.train.CommitOrderTask;
import com.melvozo.mall.utils.PreferenceUtils;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity {
	private TextView mNameTv;
	private TextView mAddrTv;
	private Button mConfirmBtn;
	private PullToRefreshListView mListView;
	private OrderProductListAdapter mAdapter;
	private TextView mDescTv;
	/**
	 * Items being confirmed; replaced in onCreate by the list passed in the intent, and read again
	 * on submit.
	 */
	private ArrayList<CartItem> mArray = new ArrayList<CartItem>();
	/**
	 * Submission mode from the intent's type extra: 2 sends item objects, any other value sends
	 * cart item ids.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_layout);
		mArray = (ArrayList<CartItem>) getIntent().getSerializableExtra(
				Globals.EXTRA_CART_OBJECT);
		// Without the cart list there is nothing to confirm, so the screen closes before any view
		// is set up.
		if (mArray == null) {
			finish();
		} else {
			// Bundle.getInt returns 0 when the key is absent, which selects the cart id path.
			type = getIntent().getExtras().getInt("type");
			initViews();
		}
		
	}

	private void initViews() {
		initTitleBar(R.string.orders_confirm_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mListView = (PullToRefreshListView) findViewById(R.id.orders_confirm_list);
		mNameTv = (TextView) findViewById(R.id.order_confirm_name_tv);
		mAddrTv = (TextView) findViewById(R.id.order_confirm_addr_tv);
		mDescTv = (TextView)findViewById(R.id.cart_info_desc_tv);
		mConfirmBtn = (Button) findViewById(R.id.cart_info_go_btn);
		mConfirmBtn.setOnClickListener(this);
		mConfirmBtn.setText(R.string.orders_commit_str);

		mAdapter = new OrderProductListAdapter(this, imageLoader);
		mAdapter.setList(mArray);
		mListView.setAdapter(mAdapter);
		// Adds each item's getPrice once; e.g. two items priced 10.0 and 2.5 give 12.5.
		double sumCost = 0.0;
		for(int i=0; i<mArray.size(); i++){
			sumCost += mArray.get(i).getPrice();
		}
		String spanStr ="总价:"+sumCost+"元";
		SpannableString spannableStr = new  SpannableString(spanStr);
		ForegroundColorSpan span = new  ForegroundColorSpan(
				getResources().getColor(R.color.count_sum_text_color));
		// The span starts after the three-character label and stops before the trailing unit: for
		// "总价:12.5元" (length 8) it colours indices 3 to 7, the number only.
		spannableStr.setSpan(span, 3, spanStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDescTv.setText(spannableStr);

		// With no logged-in user the name and address keep the layout's text.
		User user = UserManager.getInstance().getmUser();
		if(user!=null){
			mNameTv.setText(user.getNickName());
			mAddrTv.setText(user.getHomeAddress());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.cart_info_go_btn:
			if(type ==2){
				// Each element carries the objType, objId and price of one item.
				JSONArray json = new JSONArray();
				try {
					for (int i = 0; i < mArray.size(); i++) {
						CartItem item = mArray.get(i);
						JSONObject jsonobject = new JSONObject();
						jsonobject.put("objType", item.getObjectType());
						jsonobject.put("objId", item.getObjectId());
						jsonobject.put("price", item.getPrice());
						json.put(jsonobject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				doCommitOrders(json);
			}else{
				// Builds the id list with a comma between entries and none after the last, e.g.
				// ids 4, 7, 9 give "4,7,9"; an empty list gives an empty string.
				String items = "";
				for (int i = 0; i < mArray.size(); i++) {
					CartItem item = mArray.get(i);
					if (i == mArray.size() - 1) {
						items = items + (item.getCartItemId());
					} else {
						items = items + (item.getCartItemId()) + ",";
					}
				}
				doCommitCarts(items);
			}
			break;
		default:
			break;
		}
	}

	private void doCommitCarts(String items) {
		tipsDialog(this, getString(R.string.orders_commiting_str), false);
		// The user id comes from stored preferences, not from the in-memory user whose name is
		// shown on screen.
		int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		CommitCartTask mTask = new CommitCartTask(uid, items, "");
		// Runs the task with this activity as listener; the dialog shown above is dismissed in
		// onTaskFinished.
		executeTask(mTask, this);
	}
	
	private void doCommitOrders(JSONArray json){
		tipsDialog(this, getString(R.string.orders_commiting_str), false);
		int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		CommitOrderTask mTask = new CommitOrderTask(json, uid, "");
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object object) {
		// Dismissed before any result handling, so this also happens for a null or unsuccessful
		// response.
		toast.dismiss();
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null)
			switch (task.getTaskId()) {
			case TaskID.COMMIT_ORDER_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					// optInt yields 0 for a missing resultCode, so a reply without one counts as
					// success. Status codes other than 200 leave the screen unchanged.
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						showToast(getString(R.string.orders_commit_succ));
						// Only the first entry of result feeds the details screen; if result is
						// absent the success toast shows and nothing opens. This activity stays on
						// the back stack.
						JSONArray jArray = json.optJSONArray("result");
						if (jArray != null) {
							OrderInfo orders = new OrderInfo(jArray.optJSONObject(0));
							Intent intent = new Intent(this,
									OrderDetailsActivity.class);
							intent.putExtra(Globals.EXTRA_ORDERS_OBJECT, orders);
							startActivity(intent);
						}
					}else {
						showToast(resultMsg);
					}
				}
				break;
			case TaskID.COMMIT_CART_TASK_ID:
				// Handled the same way as an order commit: success opens the details of the first
				// returned order, failure shows the server's message.
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						showToast(getString(R.string.orders_commit_succ));
						JSONArray jArray = json.optJSONArray("result");
						if (jArray != null) {
							OrderInfo orders = new OrderInfo(jArray.optJSONObject(0));
							Intent intent = new Intent(this,
									OrderDetailsActivity.class);
							intent.putExtra(Globals.EXTRA_ORDERS_OBJECT, orders);
							startActivity(intent);
						}
					}else {
						showToast(resultMsg);
					}
				}
				break;
			default:
				break;
			}
	}

}
