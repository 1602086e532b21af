/*
 * Lets the signed-in user edit their real name, phone and home address and sends the change to the
 * server with an UpdateInfoTask. initViews pre-fills the fields from the user held by UserManager.
 * On a successful reply, onTaskFinished builds a new User, stores it back in UserManager and sends
 * a local UPDATE_USER_INFO_ACTION broadcast. Every finish() also broadcasts the user currently in
 * UserManager, so listeners hear from this screen even when it is left without saving.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.UpdateInfoTask;
import com.melvozo.mall.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRealInfoSettingActivity extends BaseActivity {

	private EditText mRealEv;
	private EditText mTelEv;
	private EditText mAddrEv;
	private EditText mEmailEv;
	private Button mSubmitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_info_layout);
		initViews();
	}

	private void initViews() {
		initTitleBar(R.string.user_info);
		this.getLeftButton().setImage(R.drawable.comm_back_icon);
		mRealEv = (EditText) findViewById(R.id.real_name_ev);
		mTelEv = (EditText) findViewById(R.id.real_tel_ev);
		mAddrEv = (EditText) findViewById(R.id.real_addr_ev);
		mSubmitBtn = (Button) findViewById(R.id.submit_btn);
		mSubmitBtn.setOnClickListener(this);

		// With no user in UserManager, the fields simply start empty.
		User user = UserManager.getInstance().getmUser();
		if (user != null) {
			mRealEv.setText(user.getRealName());
			mTelEv.setText(user.getLinkPhone());
			mAddrEv.setText(user.getHomeAddress());
		}
	}

	@Override
	public void finish() {
		// Reads UserManager at closing time, so after a successful update this second broadcast
		// already carries the new user.
		User user = UserManager.getInstance().getmUser();
		Intent intent = new Intent(Globals.UPDATE_USER_INFO_ACTION);
		intent.putExtra(Globals.EXTRA_USER_OBJECT, user);
		LocalBroadcastManager.getInstance(UserRealInfoSettingActivity.this)
				.sendBroadcast(intent);
		super.finish();
	}

	@Override
	protected void onClickLeftBtn() {
		super.onClickLeftBtn();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		String realName;
		String tel;
		String addr;
		switch (btnId) {
		case R.id.submit_btn:
			// Values are sent as typed; none is checked for being empty.
			realName = mRealEv.getText().toString();
			tel = mTelEv.getText().toString();
			addr = mAddrEv.getText().toString();
			doUpdateInfo(realName, tel, addr);
			break;
		default:
			break;
		}

	}

	private void doUpdateInfo(String name, String tel, String addr) {
		tipsDialog(UserRealInfoSettingActivity.this,
				getString(R.string.about_str), false);
		int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		// Only the address, phone and name arguments carry entered values; uid comes from
		// preferences and the other arguments are fixed as shown.
		UpdateInfoTask mTask = new UpdateInfoTask(uid, "", 0, "", "", addr, "",
				tel, name);
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object taskData) {
		toast.dismiss();
		BaseTask task = (BaseTask) taskData;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.UPDATE_INFO_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					// The reply's result object supplies the user, its picList and defaultAddress.
					// The new User is stored before the broadcast so that finish() below reads it
					// too.
					if (resultCode == 0) {
						JSONObject resultJson = json.optJSONObject("result");
						if (null != resultJson) {
							JSONObject userJson = resultJson
									.optJSONObject("user");
							JSONArray jArray = resultJson
									.optJSONArray("picList");
							String address = resultJson
									.optString("defaultAddress");
							User user = new User(userJson, jArray, address);
							UserManager.getInstance().setmUser(user);
							Intent intent = new Intent(
									Globals.UPDATE_USER_INFO_ACTION);
							intent.putExtra(Globals.EXTRA_USER_OBJECT,
									user);
							LocalBroadcastManager.getInstance(
									UserRealInfoSettingActivity.this)
									.sendBroadcast(intent);
						}
						// Runs on any resultCode of 0, even when no result object came back; in
						// that case UserManager keeps the old user.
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
