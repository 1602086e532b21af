/*
 * Collects a user name and password, sends them through LoginTask and handles the reply in
 * onTaskFinished. On success it builds a User from the reply's user, picture list and default
 * address, and marks the session as logged in through UserManager. It then saves the user id in
 * preferences, broadcasts the user inside the app so other screens can update, and closes. Each
 * close that goes through finish also sets the application's go-to-home-page flag.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.MallApplication;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.LoginTask;
import com.melvozo.mall.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private EditText mLoginNameEv;
	private EditText mLoginPassEv;
	
	private Button mLoginBtn;
	
	private TextView mRegisterTv;
	private TextView mForgetTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		initViews();
	}
	
	private void initViews(){
		
		initTitleBar(R.string.login_title_str);

		getLeftButton().setImage(R.drawable.comm_back_icon);
		
		mLoginNameEv = (EditText) findViewById(R.id.login_user_name_ev);
		mLoginPassEv = (EditText) findViewById(R.id.login_user_pass_ev);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mLoginBtn.setOnClickListener(this);
		
		mRegisterTv = (TextView) findViewById(R.id.login_register_tv);
		mRegisterTv.setOnClickListener(this);
		mForgetTv = (TextView) findViewById(R.id.login_forget_pass_tv);
		mForgetTv.setOnClickListener(this);
	}
	
	/**
	 * An empty name or password stops with a toast before any request is sent. The register link
	 * opens RegisterActivity and closes this screen.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.login_btn:
			String name = mLoginNameEv.getText().toString();
			String pass = mLoginPassEv.getText().toString();
			if(name == null || name.equals("")){
				showToast(getString(R.string.login_name_is_null));
				return;
			}
			if(pass == null || pass.equals("")){
				showToast(getString(R.string.login_pass_is_null));
				return;
			}
			doLoginTask(name,pass);
			break;
		case R.id.login_register_tv:
			startActivity(new Intent(this,RegisterActivity.class));
			finish();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * The dialog is non-cancelable and stays up until onTaskFinished dismisses it.
	 */
	private void doLoginTask(String name, String pass){
		tipsDialog(this,getString(R.string.login_tips), false);
		LoginTask mTask = new LoginTask(name, pass);
		executeTask(mTask, this);
	}
	

	@Override
	public void onTaskFinished(Object object) {
		toast.dismiss();
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if(resp != null)
		{
			switch (task.getTaskId()) {
			case TaskID.LOGIN_TASK_ID:
				// Login succeeds only on HTTP 200 with resultCode 0 and a result object present. A
				// non-zero code shows the server's message, while a non-200 status or a missing
				// result leaves the screen open without a message.
				if(resp.getStatusCode() == 200){
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode == 0)
					{
						JSONObject resultJson = json.optJSONObject("result");
						if(resultJson != null)
						{
							JSONObject userJson = resultJson.optJSONObject("user");
							JSONArray jArray = resultJson.optJSONArray("picList");
							String address = resultJson.optString("defaultAddress");
							User user = new User(userJson,jArray,address);
							UserManager.getInstance().setLogin(true);
							UserManager.getInstance().setmUser(user);
							
							// The user id is kept in preferences as well as in UserManager.
							PreferenceUtils.getInstance().putInt(Globals.USER_ID, user.getUserId());
							
							// The broadcast goes through LocalBroadcastManager, so only this app
							// sees it; it carries the new User under EXTRA_USER_OBJECT to
							// listeners of UPDATE_USER_INFO_ACTION.
							Intent intent = new Intent(Globals.UPDATE_USER_INFO_ACTION);
							intent.putExtra(Globals.EXTRA_USER_OBJECT, user);
						    LocalBroadcastManager. getInstance(this).sendBroadcast(intent);
							
							finish();
						}
					}else{
						showToast(resultMsg);
					}						
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void finish() {
		((MallApplication) getApplication()).setGotoHomePage(true);
		super.finish();
	}

}
