/*
 * Submits a score for one eat-what entry to eatWhatServ.go with method addEatWhatScoreForApp. The
 * constructor stores the entry id and the score. doWork signs them, together with REQUEST_TIME,
 * through mService.encrypt and mService.sign. It sends the same pair in the URL with token and
 * sign, and stores the reply with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EatingMarkTask extends BaseTask {
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"eatWhatServ.go?";
	private static final String method = "addEatWhatScoreForApp";
	private static final String TAG = EatingMarkTask.class.getSimpleName();
	private int eatingId,mScore;
	/**
	 * The score is kept as given, with no range check; for example, score 4 for entry 12 sends
	 * &eatWhatId=12&score=4 in both strings.
	 */
	public EatingMarkTask(int eid, int score){
		setTaskId(TaskID.EATING_MARK_TASK_ID);
		eatingId = eid;
		mScore = score;
	}
	@Override
	protected void doWork() {
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&eatWhatId=" +eatingId+"&score="+mScore;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method +"&eatWhatId=" +eatingId+"&score="+mScore+"&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response res = http.get(url);
            LogUtils.log(TAG, res.toString());
            setResponse(res);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
	}
}
