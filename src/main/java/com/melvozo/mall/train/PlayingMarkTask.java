/*
 * Submits a score for one playWhere entry. The entry id and score go into an encrypted, signed
 * token and are repeated as plain query parameters of a GET request, whose reply is stored for the
 * caller.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PlayingMarkTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/playWhereServ.go?";
	private static final String method = "addScorePlayWhere";
	private static final String TAG = PlayingMarkTask.class.getSimpleName();
	private int playingId;
	private int mScore;

	public PlayingMarkTask(int playingId, int score) {
		setTaskId(TaskID.PLAYING_MARK_TASK_ID);
		this.playingId = playingId;
		mScore = score;
	}

	@Override
	protected void doWork() {
		// The score is sent as its int value with no range check here. For example, 4 becomes
		// "&score=4" in both strings.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&playWhereId="
				+ playingId + "&score=" + mScore;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			String url = URL + "sysId=4" + "&m=" + method + "&playWhereId="
					+ playingId + "&score=" + mScore + "&token="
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
