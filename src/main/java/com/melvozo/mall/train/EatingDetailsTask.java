/*
 * Asks eatWhatServ.go for one eat-what entry by id, using method queryEatWhatByIdForApp. The
 * stored id is placed in the signed parameter string, together with REQUEST_TIME, and again in the
 * URL. The token comes from mService.encrypt and the signature from mService.sign, and both are
 * URL-encoded into the query. The reply of the GET is stored with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EatingDetailsTask extends BaseTask{
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"eatWhatServ.go?";
	private static final String method = "queryEatWhatByIdForApp";
	private static final String TAG = EatingDetailsTask.class.getSimpleName();
	private int eatingId;
	public EatingDetailsTask(int eid){
		setTaskId(TaskID.EATING_DETAILS_TASK_ID);
		eatingId = eid;
	}
	@Override
	protected void doWork() {
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&eatWhatId=" +eatingId;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method +"&eatWhatId=" + eatingId +"&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response res = http.get(url);
            LogUtils.log(TAG, res.toString());
            setResponse(res);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
	}
}
