/*
 * Asks whether a user has favorited an activity through the isFavorite method. activityId and
 * userId are sent in clear beside an encrypted token and its signature, and the Response is
 * stored.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CheckCollectTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/activityServ.go?";
	
	private static final String TAG = CheckCollectTask.class.getSimpleName();
	
	private static final String method = "isFavorite";
	
	private int eventId;
	
	private int userId;
	
	/**
	 * The constructor takes eventId first and userId second; they are sent as activityId and
	 * userId.
	 */
	public CheckCollectTask(int eventId, int userId) {
		super();
		setTaskId(TaskID.CHECK_COLLECT_TASK_ID);
		this.eventId = eventId;
		this.userId = userId;
	}

	@Override
	protected void doWork() {
		// Only this plain string includes request_time, so the server sees the timestamp only
		// through token.
		String plain = SYS_ID + "&m=" + method + REQUEST_TIME
				+ "&activityId=" + eventId + "&userId=" + userId;
		
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		
		try {
			String postfix = SYS_ID + "&m=" + method + "&activityId=" + eventId + "&userId=" + userId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
			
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
