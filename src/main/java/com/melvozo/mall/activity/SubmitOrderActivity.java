/*
 * Collects a buyer's name, quantity, phone, address and note for one item and submits them as an
 * order. onCreate reads the item's objType, objId and price from the launching intent. The submit
 * button checks the fields; doSubmitOrder then packs the item into a JSON array and runs a
 * SubmitOrderTask with this activity as listener. onTaskFinished turns a successful reply into an
 * OrderInfo, passes it to OrderDetailsActivity and closes this screen.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.SubmitOrderTask;
import com.melvozo.mall.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity {

	private EditText mNameEv;
	private EditText mCountEv;
	private EditText mTelEv;
	private EditText mAddrEv;
	private EditText mDescEv;
	private Button mSubmitBtn;
	private Button mRewriteBtn;

	/**
	 * Item identity and unit price come from the intent extras and are sent unchanged with every
	 * submission; a missing key leaves the value at 0.
	 */
	private int objType;
	private int objId;
	private double price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order_layout);
		Bundle extras = getIntent().getExtras();
		// Without extras there is no item to order, so the screen closes before any view is set
		// up.
		if (extras == null) {
			this.finish();
			return;
		}
		objType = extras.getInt("objType");
		objId = extras.getInt("objId");
		price = extras.getDouble("price");
		initViews();
	}

	private void initViews() {

		initTitleBar(R.string.submit_order_str);
		this.getLeftButton().setImage(R.drawable.comm_back_icon);

		mNameEv = (EditText) findViewById(R.id.submit_order_real_name_ev);
		mTelEv = (EditText) findViewById(R.id.submit_order_tel_ev);
		mAddrEv = (EditText) findViewById(R.id.submit_order_addr_ev);
		mCountEv = (EditText) findViewById(R.id.submit_order_count_ev);
		mDescEv = (EditText) findViewById(R.id.submit_order_desc_ev);
		mSubmitBtn = (Button) findViewById(R.id.sure_apply_btn);
		mSubmitBtn.setOnClickListener(this);
		mRewriteBtn = (Button) findViewById(R.id.rewrite_apply_btn);
		mRewriteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String name;
		int count;
		String tel;
		String addr;
		String desc;
		switch (v.getId()) {
		// Checks run in field order and stop at the first empty field, each with its own toast;
		// the note is the only optional field.
		case R.id.sure_apply_btn:
			name = mNameEv.getText().toString();
			if (null == name || name.equals("")) {
				showToast("名称不能为空");
				break;
			}
			// an empty or non-numeric count is treated as 0
			try {
				count = Integer.valueOf(mCountEv.getText().toString());
			} catch (NumberFormatException e) {
				count = 0;
			}
			// Only 0 is rejected here: "abc" becomes 0 and is refused, while any other parsed
			// number goes through as entered.
			if (count == 0) {
				showToast("数量不能为空");
				break;
			}
			tel = mTelEv.getText().toString();
			if (null == tel || tel.equals("")) {
				showToast("电话不能为空");
				break;
			}
			addr = mAddrEv.getText().toString();
			if (null == addr || addr.equals("")) {
				showToast("地址不能为空");
				break;
			}
			desc = mDescEv.getText().toString();
			doSubmitOrder(name, tel, addr, count, desc);
			break;
		case R.id.rewrite_apply_btn:
			mNameEv.setText("");
			mCountEv.setText("");
			mTelEv.setText("");
			mAddrEv.setText("");
			mDescEv.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskFinished(Object taskData) {
		if (toast != null && toast.isShowing()) {
			toast.dismiss();
		}
		BaseTask task = (BaseTask) taskData;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.SUBMIT_ORDER_TASK_ID:
				// Success needs HTTP 200 and a resultCode of 0, and optInt also yields 0 when the
				// key is absent. A 0 result without a result object leaves the screen open with no
				// message, and a non-200 status shows nothing.
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if (resultCode == 0) {
						JSONObject resultJson = json.optJSONObject("result");
						if (null != resultJson) {
							OrderInfo info = new OrderInfo(resultJson);
							Intent intent = new Intent(this,
									OrderDetailsActivity.class);
							intent.putExtra(Globals.EXTRA_ORDERS_OBJECT,
									info);
							startActivity(intent);
							finish();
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

	private void doSubmitOrder(String name, String tel, String addr, int count,
			String desc) {
		tipsDialog(SubmitOrderActivity.this, getString(R.string.loading_data),
				false);
		// The user id comes from saved preferences, not from this screen.
		int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		JSONObject json = new JSONObject();
		// The item goes out as a one-element JSON array string, such as
		// [{"objId":5,"objType":2,"count":3,"price":9.9}] for three units at 9.9.
		JSONArray jArray = new JSONArray();
		try {
			json.put("objId", objId);
			json.put("objType", objType);
			json.put("count", count);
			json.put("price", price);
			jArray.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String item = jArray.toString();
		SubmitOrderTask mTask = new SubmitOrderTask(uid, addr, item, tel, name,
				desc);
		executeTask(mTask, this);
	}

}
