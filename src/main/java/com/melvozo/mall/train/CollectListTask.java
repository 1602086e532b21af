/*
 * Lists a user's favorites through the listFavorite method of the activity service. It follows the
 * same encrypt, sign and GET sequence as the other tasks and stores the Response.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CollectListTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/activityServ.go?";

	private static final String TAG = CollectListTask.class.getSimpleName();
	
	private static final String method = "listFavorite";
	
	private int userId;
	
	public CollectListTask(int userId) {
		super();
		setTaskId(TaskID.COLLECT_LIST_TASK_ID);
		this.userId = userId;
	}

	@Override
	protected void doWork() {

		// request_time is set when the task is constructed, so the token carries construction time
		// rather than run time.
		String plain = SYS_ID + "&m=" + method
				+ REQUEST_TIME + "&userId=" + userId;
		
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		
		try {
			String postfix = SYS_ID + "&m=" + method + "&userId=" + userId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
			
			StringBuilder sb = new StringBuilder(URL);
			String url = sb.append(postfix).toString();
			LogUtils.log(TAG, url);

			// Any Response is stored, whatever its status; error handling is left to the caller.
			Response resp = http.get(url);
			LogUtils.log(TAG, resp.toString());
			setResponse(resp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
}
