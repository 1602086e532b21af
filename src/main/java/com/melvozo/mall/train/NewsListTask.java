/*
 * Searches news entries by title, page and type as one signed GET request. The constructor keeps
 * the query values and tags the task with its id. doWork turns them into an encrypted, signed
 * token plus a plain copy of the same fields, sends the request and stores the reply with
 * setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsListTask extends BaseTask {
	public static final String URL = "http://203.0.113.26:8080/commMallWeb/newsServ.go?";
	public static final String method = "search";
	public static final String TAG = NewsListTask.class.getSimpleName();
	private int page;
	private int pageSize;
	private String name;
	private int type;

	public NewsListTask(int page, int pageSize, String name, int type) {
		setTaskId(TaskID.NEWS_LIST_TASK_ID);
		this.page = page;
		this.pageSize = pageSize;
		this.name = name;
		this.type = type;
	}

	@Override
	protected void doWork() {
		// The plaintext that gets encrypted holds the raw title plus REQUEST_TIME, which never
		// appears in the visible query. A null name is written here as the text "null".
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME + "&newsTitle="
				+ name + "&pageSize=" + pageSize + "&curPage=" + page + "&type="
				+ type;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			// Only the title, token and sign are URL-encoded, since the numeric fields need no
			// escaping. URLEncoder.encode throws NullPointerException on a null name.
			String url = URL + "sysId=4" + "&m=" + method + "&newsTitle="
					+ URLEncoder.encode(name, "UTF-8") + "&pageSize="
					+ pageSize + "&curPage=" + page + "&type=" + type
					+ "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign="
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
