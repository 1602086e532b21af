/*
 * Submits an order: a JSONArray of order items, a user id and a remark go to submitOrder. The
 * array is serialized with toString both into the encrypted token and, URL-encoded, into the GET,
 * and the Response is stored.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;

public class CommitOrderTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/orderServ.go?";
	
	private static final String TAG = CommitOrderTask.class.getSimpleName();
	
	private static final String method = "submitOrder";
	
	private JSONArray mJsonArray;
	
	private int userId;
	
	private String remark;
	
	public CommitOrderTask(JSONArray jsonArray, int userId, String remark) {
		super();
		setTaskId(TaskID.COMMIT_ORDER_TASK_ID);
		this.mJsonArray = jsonArray;
		this.userId = userId;
		this.remark = remark;
	}

	@Override
	protected void doWork() {
		// mJsonArray must be non-null, since toString is called on it in both strings.
		String plain = SYS_ID + "&m=" + method + REQUEST_TIME + "&userId=" + userId
				+ "&remark=" + remark + "&orderItems=" + mJsonArray.toString();
		
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		
		try {
			// String.valueOf turns a null remark into the text null, so unlike the other tasks a
			// missing remark does not throw; the token already holds null in the same way.
			String postfix = SYS_ID + "&m=" + method + "&userId=" + userId
					+ "&remark=" + URLEncoder.encode(String.valueOf(remark), "UTF-8")
					+ "&orderItems=" + URLEncoder.encode(mJsonArray.toString(), "UTF-8")
					+ "&token=" + URLEncoder.encode(token, "UTF-8")
					+ "&sign=" + URLEncoder.encode(sign, "UTF-8");
			
			StringBuilder sb = new StringBuilder(URL);
			String url = sb.append(postfix).toString();
			LogUtils.log(TAG, url);
			Response resp = http.get(url);
			LogUtils.log(TAG, resp.toString());
			setResponse(resp);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
