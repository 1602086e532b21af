/*
 * Submits an order: doWork joins the user id, address, remark, order items, phone and name into a
 * plain parameter string. mService encrypts that string into a token and then signs the token. A
 * GET request carries the fields together with token and sign, and its response is handed on
 * through setResponse. The constructor only fixes the task id and keeps the inputs for doWork.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提交订单
 */
public class SubmitOrderTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080"
			+ "/commMallWeb/orderServ.go?";
	private static final String method = "submitOrderForApp";
	private static final String TAG = SubmitOrderTask.class.getSimpleName();

	private int userId;
	private String mAddr;
	private String orderItem;
	private String tel;
	private String userName;
	private String remark;

	/**
	 * 
	 * @param orderItem
	 *            商品id与规格id拼成的字符串
	 */
	public SubmitOrderTask(int userId, String addr, String orderItem,
			String tel, String nName, String remark) {
		setTaskId(TaskID.SUBMIT_ORDER_TASK_ID);

		this.userId = userId;
		mAddr = addr;
		this.orderItem = orderItem;
		this.tel = tel;
		userName = nName;
		this.remark = remark;
	}

	@Override
	protected void doWork() {

		final String _method = method;
		final String _time_quest = REQUEST_TIME;
		final String _sysId = "4";
		final String _userId = userId + "";
		final String _address = mAddr;
		final String _orderItems = orderItem;
		final String _tel = tel;
		final String _userName = userName;

		// The signed text carries REQUEST_TIME right after the method name and holds its values
		// unencoded. The URL below leaves REQUEST_TIME out and percent-encodes most values.
		final String param = "sysId=" + _sysId + "&m=" + _method + _time_quest
				+ "&userId=" + _userId + "&address=" + _address + "&remark="
				+ remark + "&orderItems=" + _orderItems + "&phone=" + _tel
				+ "&userName=" + _userName;
		final String token = mService.encrypt(param);
		// sign takes the token rather than the plain param, so encryption must run first.
		final String sign = mService.sign(token);
		try {
			// address, remark, orderItems and userName must not be null, because URLEncoder.encode
			// throws NullPointerException on null and only the encoding exception is caught here.
			String url = URL + "sysId=" + _sysId + "&m=" + _method + "&userId="
					+ _userId + "&address=" + URLEncoder.encode(_address, "UTF-8") + "&remark="
					+ URLEncoder.encode(remark, "UTF-8") + "&orderItems="
					+ URLEncoder.encode(_orderItems, "UTF-8") + "&phone="
					+ _tel + "&userName="
					+ URLEncoder.encode(_userName, "UTF-8") + "&token="
					+ URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");

			LogUtils.log(TAG, url);
			final Response resp = http.get(url);
			LogUtils.log(TAG, resp.toString());
			setResponse(resp);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, no response would be set.
			e.printStackTrace();
		}
	}

}
