/*
 * Fetches one merchant's details by id. The query with request_time is encrypted into token and
 * signed. A GET then carries merchantId, token and sign, and the Response is stored for
 * ExecuteAsyncTask to read.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BusinessDetailsTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/merchantServ.go?";
	
	private static final String TAG = BusinessDetailsTask.class.getSimpleName();
	
	private static final String method = "queryMerchantDetailForApp";
	
	private int businessId;
	
	public BusinessDetailsTask(int businessId) {
		super();
		setTaskId(TaskID.BUSINESS_DETAIL_TASK_ID);
		this.businessId = businessId;
	}

	@Override
	protected void doWork() {
		String plain = SYS_ID + "&m=" + method + REQUEST_TIME
				+ "&merchantId=" + businessId;
		
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		
		try {
			// merchantId is an int, so only token and sign need URL encoding.
			String postfix = SYS_ID + "&m=" + method + "&merchantId=" + businessId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
			StringBuilder sb = new StringBuilder(URL);
			String url = sb.append(postfix).toString();
			LogUtils.log(TAG, url);
			// http.get returns the Response directly, so the request completes on the thread
			// running the task.
			Response resp = http.get(url);
			LogUtils.log(TAG, resp.toString());
			setResponse(resp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

}
