/*
 * Registers a buyer's interest in one estate. Contact name, phone, description and estate id are
 * encrypted with REQUEST_TIME into a signed token. They are also sent as query parameters of a GET
 * request, whose reply is stored with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterBuyerTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/estateForAppServ.go?";
	private static final String method = "addBuyerForApp";
	private static final String TAG = RegisterBuyerTask.class.getSimpleName();
	private int houseId;
	private String userName;
	private String tel;
	private String desc;

	public RegisterBuyerTask(int houseId, String userName, String tel,
			String desc) {
		setTaskId(TaskID.ADD_BUYER_HOUSE_TASK_ID);
		this.houseId = houseId;
		this.userName = userName;
		this.tel = tel;
		this.desc = desc;
	}

	@Override
	protected void doWork() {
		// houseId is sent under estateId and userName under linkMan. The field order matches
		// between plaintext and query.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&linkMan="
				+ userName + "&contactPhone=" + tel + "&description=" + desc
				+ "&estateId=" + houseId;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			// linkMan and description are URL-encoded, so a description like "two rooms" becomes
			// "two+rooms" in the query while the plaintext keeps the space.
			String url = URL + "sysId=4" + "&m=" + method + "&linkMan="
					+ URLEncoder.encode(userName, "UTF-8") + "&contactPhone="
					+ tel + "&description=" + URLEncoder.encode(desc, "UTF-8")
					+ "&estateId=" + houseId + "&token="
					+ URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");
			LogUtils.log(TAG, url);
			Response rsp = http.get(url);
			LogUtils.log(TAG, rsp.toString());
			setResponse(rsp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
