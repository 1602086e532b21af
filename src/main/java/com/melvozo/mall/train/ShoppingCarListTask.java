/*
 * Puts one object into a user's cart through the putIn method. User, object id, object type and
 * price are encrypted with REQUEST_TIME into a signed token and repeated as query parameters of a
 * GET, whose reply is stored with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShoppingCarListTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/shoppingCar.go?";
	private static final String method = "putIn";
	private static final String TAG = ShoppingCarListTask.class.getSimpleName();
	private int userId;
	private int objType;
	private int objId;
	private float price;

	public ShoppingCarListTask(int userId, int objId, int objType, float price) {
		setTaskId(TaskID.CART_PUT_TASK_ID);
		this.userId = userId;
		this.objType = objType;
		this.objId = objId;
		this.price = price;
	}

	@Override
	protected void doWork() {
		// id is always 0 here. price is a float written by Java's float-to-text rules: 12.5f gives
		// "&price=12.5" and 1.0E7f gives "&price=1.0E7", identically in plaintext and query.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&id=" + 0
				+ "&userId=" + userId + "&objId=" + objId + "&objType="
				+ objType + "&price=" + price;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			String url = URL + "sysId=4" + "&m=" + method + "&id=" + 0
					+ "&userId=" + userId + "&objId=" + objId + "&objType="
					+ objType + "&price=" + price + "&token="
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
