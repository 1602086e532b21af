/*
 * Searches playWhere entries by name and type, with a sort order and paging, as one signed GET
 * request. The five constructor arguments are kept in fields. doWork puts them with REQUEST_TIME
 * into an encrypted token, signs it, then repeats them in the query, where only the name, token
 * and sign are URL-encoded.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PlayingListTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/playWhereServ.go?";
	private static final String method = "searchPlayByTypeOrNameForApp";
	private static final String TAG = PlayingListTask.class.getSimpleName();
	private int mType;
	private int mCurPage;
	private int mPageSize;
	private String mOrder;
	private String mName;

	public PlayingListTask(int type, int curPage, int pageSize, String order,
			String name) {
		setTaskId(TaskID.PLAYING_LIST_TASK_ID);
		mType = type;
		mCurPage = curPage;
		mPageSize = pageSize;
		mOrder = order;
		mName = name;
	}

	@Override
	protected void doWork() {
		// The plaintext lists type before order, while the query lists order before type. The same
		// five values appear in both.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME
				+ "&playWhereName=" + mName + "&playWhereType=" + mType
				+ "&order=" + mOrder + "&pageSize=" + mPageSize + "&curPage="
				+ mCurPage;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			String url = URL + "sysId=4" + "&m=" + method + "&playWhereName="
					+ URLEncoder.encode(mName, "UTF-8") + "&order=" + mOrder
					+ "&playWhereType=" + mType + "&pageSize=" + mPageSize
					+ "&curPage=" + mCurPage + "&token="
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
