/*
 * Requests one page of a user's orders filtered by status, as a signed GET request. The
 * constructor copies user, page, page size and status. doWork encrypts them with REQUEST_TIME into
 * a token, signs that token, repeats the same four values in plain form, then sends the request
 * and stores the response.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrdersListTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/orderServ.go?";
	private static final String method = "queryOrderListForApp";
	private static final String TAG = OrdersListTask.class.getSimpleName();
	private int userId;
	private int curPage;
	private int pageSize;
	private int status;

	public OrdersListTask(int userId, int curPage, int pageSize, int status) {
		setTaskId(TaskID.ORDERS_LIST_TASK_ID);
		this.userId = userId;
		this.curPage = curPage;
		this.pageSize = pageSize;
		this.status = status;
	}

	@Override
	protected void doWork() {
		// All four filters are ints, so they are joined as decimal text with no escaping. For
		// example, userId 7, page 1, size 10 and status 2 give
		// "&pageSize=10&curPage=1&userId=7&status=2".
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&pageSize="
				+ pageSize + "&curPage=" + curPage + "&userId=" + userId
				+ "&status=" + status;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			String url = URL + "sysId=4" + "&m=" + method + "&pageSize="
					+ pageSize + "&curPage=" + curPage + "&userId=" + userId
					+ "&status=" + status + "&token="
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
