/*
 * Updates a user's profile on the server. doWork joins the stored fields into a plain parameter
 * string, encrypts it into a token through mService and signs that token. It then sends a GET
 * request carrying the fields plus token and sign. The picture field is included only when picUrl
 * is non-null and non-empty. The signed text and the URL apply the same test, so they always agree
 * on whether pic is present.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.net.URLEncoder;

public class UpdateInfoTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080"
			+ "/commMallWeb/userServ.go?";
	private static final String method = "updateUser";
	private static final String TAG = UpdateInfoTask.class.getSimpleName();

	private int userId;
	private String nickName;
	private int sex;
	private String date;
	private String picUrl;
	private String address;
	private String email;
	private String phone;
	private String realName;

	public UpdateInfoTask(int userId, String nickName, int sex, String date,
			String picUrl, String address, String email, String phone,
			String realName) {
		setTaskId(TaskID.UPDATE_INFO_TASK_ID);

		this.userId = userId;
		this.nickName = nickName;
		this.sex = sex;
		this.date = date;
		this.picUrl = picUrl;
		this.address = address;
		this.email = email;
		this.phone = phone;
		this.realName = realName;
	}

	@Override
	protected void doWork() {
		final String _method = method;
		final String _time_quest = REQUEST_TIME;
		final String _sysId = "4";
		final String _userId = userId + "";
		final String _nickName = nickName;
		// sex is sent as its decimal text, so 1 becomes "1".
		final String _sex = sex + "";
		final String _date = date;
		final String _picUrl = picUrl;
		final String _address = address;
		final String _email = email;
		final String _phone = phone;
		final String _realName = realName;
		String param = null;

		// For example, picUrl "" takes the else branch and gives
		// ...&birth=<date>&postalAddress=... with no pic field. picUrl "a.jpg" inserts &pic=a.jpg
		// between birth and postalAddress.
		if (picUrl != null && !picUrl.equals("")) {
			param = "sysId=" + _sysId + "&m=" + _method + _time_quest
					+ "&userId=" + _userId + "&nickName=" + _nickName + "&sex="
					+ _sex + "&birth=" + _date + "&pic=" + _picUrl
					+ "&postalAddress=" + _address + "&email=" + _email
					+ "&phone=" + _phone + "&realName=" + _realName;
		} else {
			param = "sysId=" + _sysId + "&m=" + _method + _time_quest
					+ "&userId=" + _userId + "&nickName=" + _nickName + "&sex="
					+ _sex + "&birth=" + _date + "&postalAddress=" + _address
					+ "&email=" + _email + "&phone=" + _phone + "&realName="
					+ _realName;
		}
		final String token = mService.encrypt(param);
		// The signature is computed over the token, so encryption must come before it.
		final String sign = mService.sign(token);
		try {
			String url = null;
			// This repeats the picUrl check above. nickName, address and realName must be non-null
			// for URLEncoder.encode, while birth, email, phone and pic go out unencoded.
			if (picUrl == null || picUrl.equals("")) {
				url = URL + "sysId=" + _sysId + "&m=" + _method + "&userId="
						+ _userId + "&nickName="
						+ URLEncoder.encode(_nickName, "UTF-8") + "&sex="
						+ _sex + "&birth=" + _date
						+ "&postalAddress="
						+ URLEncoder.encode(_address, "UTF-8") + "&email="
						+ _email + "&phone=" + _phone + "&realName="
						+ URLEncoder.encode(_realName, "UTF-8") + "&token="
						+ URLEncoder.encode(token, "UTF-8") + "&sign="
						+ URLEncoder.encode(sign, "UTF-8");
			} else {
				url = URL + "sysId=" + _sysId + "&m=" + _method + "&userId="
						+ _userId + "&nickName="
						+ URLEncoder.encode(_nickName, "UTF-8") + "&sex="
						+ _sex + "&birth=" + _date + "&pic=" + _picUrl
						+ "&postalAddress="
						+ URLEncoder.encode(_address, "UTF-8") + "&email="
						+ _email + "&phone=" + _phone + "&realName="
						+ URLEncoder.encode(_realName, "UTF-8") + "&token="
						+ URLEncoder.encode(token, "UTF-8") + "&sign="
						+ URLEncoder.encode(sign, "UTF-8");
			}
			LogUtils.log(TAG, url);
			// Any exception from encoding or from the request is caught below and discarded, so
			// the task then ends without calling setResponse.
			final Response resp_info = http.get(url);
			LogUtils.log(TAG, resp_info.toString());
			setResponse(resp_info);
		} catch (Exception e) {
		}

	}

}
