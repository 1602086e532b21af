/*
 * Adds an activity to a user's favorites through activityServ.go with method addFavorite, tagged
 * with ADD_TO_COLLECT_TASK_ID. The constructor takes the activity id first and the user id second.
 * doWork signs userId and activityId, together with REQUEST_TIME, through mService. It sends them
 * with token and sign as one GET request and stores the reply with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EventAddToCollectTask extends BaseTask {
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/" + "activityServ.go?";
	private static final String method = "addFavorite";
	private static final String TAG = EventAddToCollectTask.class
			.getSimpleName();
	private int eventId, userId;

	public EventAddToCollectTask(int eid, int uid) {
		setTaskId(TaskID.ADD_TO_COLLECT_TASK_ID);
		this.eventId = eid;
		this.userId = uid;
	}

	@Override
	protected void doWork() {
		// userId comes before activityId here, while EventCollectTask sends the same method with
		// the order reversed under another task id.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME
				+ "&userId=" + userId + "&activityId=" + eventId;
		String token = mService.encrypt(param);
		String sign = mService.sign(token);
		try {
			String url = URL + "sysId=4" + "&m=" + method + "&userId="
					+ userId + "&activityId=" + eventId + "&token="
					+ URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");
			LogUtils.log(TAG, url);
			Response res = http.get(url);
			LogUtils.log(TAG, res.toString());
			setResponse(res);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
