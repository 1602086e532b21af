/*
 * Fetches the items of one order by id as a single signed GET request and stores the server reply
 * through setResponse. The id goes both into the encrypted token and into the plain query.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderDetailsTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/orderServ.go?";
	private static final String method = "queryOrderItemByIdForApp";
	private static final String TAG = OrderDetailsTask.class.getSimpleName();
	private int orderId;

	public OrderDetailsTask(int orderId) {
		setTaskId(TaskID.ORDER_DETAILS_TASK_ID);
		this.orderId = orderId;
	}

	@Override
	protected void doWork() {
		// REQUEST_TIME is part of the encrypted plaintext but not of the visible query.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&orderItemId="
				+ orderId;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			String url = URL + "sysId=4" + "&m=" + method + "&userId="
					+ "&orderItemId=" + orderId + "&token="
					+ URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");
			LogUtils.log(TAG, url);
			Response rsp = http.get(url);
			LogUtils.log(TAG, rsp.toString());
			// The response is stored only when the URL was built. If encoding failed, the task
			// ends with no response set.
			setResponse(rsp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
