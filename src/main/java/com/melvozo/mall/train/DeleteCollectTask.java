/*
 * Cancels a user's favorite on an activity by sending one signed GET request to activityServ.go
 * with method cancelFavorite. The constructor stores the user id and the activity id. doWork
 * builds the parameter string with REQUEST_TIME, encrypts it through mService and signs the token.
 * It then appends activityId, userId, token and sign to the URL and stores the response with
 * setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeleteCollectTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"activityServ.go?";
	private static final String method = "cancelFavorite";
	private static final String TAG = DeleteCollectTask.class.getSimpleName();

	private int userId,eventId;
	public DeleteCollectTask(int uid ,int eid){
		setTaskId(TaskID.CANCEL_EVENT_COLLECT_TASK_ID);
		userId = uid ;
		eventId = eid;
	}

	
	@Override
	protected void doWork() {
		// Both ids are ints and go in without escaping; only token and sign pass through
		// URLEncoder below.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&activityId=" + eventId + "&userId=" + userId;
		String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method + "&activityId=" + eventId + "&userId=" + userId +
					"&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response res = http.get(url);
            LogUtils.log(TAG, res.toString());
            setResponse(res);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
	}

}
