/*
 * Submits a user's cart, with its items and a remark, to the commit method. All fields plus
 * request_time are encrypted into token and signed. They are sent again in the GET with token and
 * sign, and the Response is stored.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommitCartTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/shoppingCar.go?";
	
	private static final String TAG = CommitCartTask.class.getSimpleName();
	
	private static final String method = "commit";
	
	private int userId;
	
	private String items;
	
	private String remark;
	
	public CommitCartTask(int userId, String items, String remark) {
		super();
		setTaskId(TaskID.COMMIT_CART_TASK_ID);
		this.userId = userId;
		this.items = items;
		this.remark = remark;
	}

	@Override
	protected void doWork() {
		
		String plain = SYS_ID + "&m=" + method + REQUEST_TIME + "&userId="
				+ userId + "&items=" + items + "&remark=" + remark;
		
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		
		try {
			// items is appended as given while remark is URL-encoded, so remark must be non-null
			// here, even though a null would simply read null in the token.
			String postfix = SYS_ID + "&m=" + method + "&userId=" + userId
					+ "&items=" + items
					+ "&remark=" + URLEncoder.encode(remark, "UTF-8")
					+ "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
			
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
