/*
 * Searches merchants page by page near a location, filtered by name and type. The search fields
 * plus request_time are encrypted into token and signed. The GET repeats the fields in clear with
 * token and sign, and the Response is stored.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BusinessListTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/merchantServ.go?";
	
	private static final String TAG = BusinessListTask.class.getSimpleName();
	
	private static final String method = "search";
	
	private int page;
	
	private int pageSize;
	
	private double lat;
	
	private double log;
	
	private String name;
	
	private int type;
	
	/**
	 * The constructor's lat and log are sent as merchantDimension and merchantLongitude
	 * respectively.
	 */
	public BusinessListTask(int page, int pageSize, double lat, double log, String name, int type) {
		super();
		setTaskId(TaskID.BUSINESS_LIST_TASK_ID);
		this.page = page;
		this.pageSize = pageSize;
		this.lat = lat;
		this.log = log;
		this.name = name;
		this.type = type;
	}

	@Override
	protected void doWork() {
		String plain = SYS_ID + "&m=" + method + REQUEST_TIME
				+ "&merchantName=" + name + "&pageSize=" + pageSize
				+ "&curPage=" + page + "&merchantType=" + type
				+ "&merchantLongitude=" + log + "&merchantDimension=" + lat;
		
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		try {
			// Doubles are written by Double.toString: log 116.4 gives merchantLongitude=116.4, and
			// 0.0001 gives 1.0E-4. Only name, token and sign are URL-encoded, and name must be
			// non-null.
			String postfix = SYS_ID + "&m=" + method + "&merchantName=" + URLEncoder.encode(name, "UTF-8") + "&pageSize=" + pageSize
					+ "&curPage=" + page + "&merchantType=" + type
					+ "&merchantLongitude=" + log + "&merchantDimension=" + lat + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
			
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
