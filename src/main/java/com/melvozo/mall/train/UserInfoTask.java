/*
 * Fetches one user's details by id. The id and method go into a plain string with REQUEST_TIME,
 * and mService encrypts it into a token and signs the token. A GET request then carries sysId,
 * method, userId, token and sign.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080"
			+ "/commMallWeb/userServ.go?";
	private static final String method = "queryUserByUserId";
	private static final String TAG = UserInfoTask.class.getSimpleName();

	private int userId;

	public UserInfoTask(int userId) {
		setTaskId(TaskID.USER_INFO_TASK_ID);

		this.userId = userId;
	}

	@Override
	protected void doWork() {
		final String _method = method;
		final String _time_quest = REQUEST_TIME;
		final String _sysId = "4";
		final String _userId = userId + "";
		final String param = "sysId=" + _sysId + "&m=" + _method + _time_quest
				+ "&userId=" + _userId;
		// The sign call depends on the token, so these two steps must keep this order.
		final String token = mService.encrypt(param);
		final String sign = mService.sign(token);
		try {
			// Only token and sign are URL-encoded. The other values are fixed text or digits; for
			// example, userId 7 becomes userId=7.
			final String url_info = URL + "sysId=" + _sysId + "&m=" + _method
					+ "&userId=" + _userId + "&token="
					+ URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");
			LogUtils.log(TAG, url_info);
			final Response resp_info = http.get(url_info);
			LogUtils.log(TAG, resp_info.toString());
			setResponse(resp_info);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
