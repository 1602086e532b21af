/*
 * Searches fruit records by name, one page at a time. The constructor takes the name first, then
 * page and page size. doWork builds an encrypted, signed token from those values and REQUEST_TIME,
 * repeats them in the query, sends a GET and stores the reply.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PrivateListTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/fruitServ.go?";
	private static final String method = "queryFruitListForApp";
	private static final String TAG = PrivateListTask.class.getSimpleName();
	private int curPage;
	private int pageSize;
	private String privateName;

	public PrivateListTask(String privateName, int curPage, int pageSize) {
		setTaskId(TaskID.PRIVATE_LIST_TASK_ID);
		this.curPage = curPage;
		this.pageSize = pageSize;
		this.privateName = privateName;
	}

	@Override
	protected void doWork() {
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME
				+ "&fruitName=" + privateName + "&pageSize=" + pageSize
				+ "&curPage=" + curPage;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			// Only the name is URL-encoded among the query values. A name such as "red apple" goes
			// out as "red+apple" in the query but stays raw text in the encrypted plaintext.
			String url = URL + "sysId=4" + "&m=" + method + "&fruitName="
					+ URLEncoder.encode(privateName, "UTF-8") + "&pageSize="
					+ pageSize + "&curPage=" + curPage + "&token="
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
