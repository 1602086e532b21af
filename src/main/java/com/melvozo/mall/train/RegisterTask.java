/*
 * Registers a new user account with a name and password, always as userType 3 with empty nickName
 * and realName. The credentials go into an encrypted plaintext that is then signed. The query
 * repeats only the name and the fixed fields alongside token and sign.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/userServ.do?";
	private static final String method = "register";
	private static final String TAG = RegisterTask.class.getSimpleName();
	private String userName;
	private String userPass;

	public RegisterTask(String userName, String userPass) {
		setTaskId(TaskID.REGISTER_TASK_ID);
		this.userName = userName;
		this.userPass = userPass;
	}

	@Override
	protected void doWork() {
		// userType=3 and the empty nickName and realName are fixed in both strings, so callers
		// cannot set them through this task.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&userName="
				+ userName + "&passWord=" + userPass
				+ "&nickName=&realName=&userType=3";
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			// the password travels only inside the encrypted token
			String url = URL + "sysId=4" + "&m=" + method + "&userName="
					+ URLEncoder.encode(userName, "UTF-8")
					+ "&nickName=&realName=&userType=3&token="
					+ URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");
			// Unlike the other tasks here, the URL is not logged; only the response is.
			Response rsp = http.get(url);
			LogUtils.log(TAG, rsp.toString());
			setResponse(rsp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
