/*
 * Lists eat-what entries through eatWhatServ.go with method queryEatWhatByObjOrIdForApp, filtered
 * by name and type, sorted by an order string and paged by pageSize and curPage. The constructor
 * stores these values. doWork signs them, together with REQUEST_TIME, through mService. It then
 * sends them as query parameters with token and sign, and the reply reaches setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EatingListTask extends BaseTask{
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"eatWhatServ.go?";
	private static final String method = "queryEatWhatByObjOrIdForApp";
	private static final String TAG = EatingListTask.class.getSimpleName();
	private String name,mOrder;
	private int type,pageSize,curPage;
	/**
	 * The parameter order is name, type, pageSize, curPage, order; the last value is kept in
	 * mOrder.
	 */
	public EatingListTask(String name,int type,int pageSize,int curPage,String order){
		setTaskId(TaskID.EATING_LIST_TASK_ID);
		this.name = name;
		this.type = type;
		this.pageSize = pageSize;
		this.curPage = curPage;
		mOrder = order;
	}
	@Override
	protected void doWork() {
		// The signed string places eatWhatType before order, while the URL places order first.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&eatWhatName=" +name+ "&eatWhatType="+type
				+"&order="+mOrder+"&pageSize=" + pageSize +"&curPage="+curPage;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method +"&eatWhatName=" +URLEncoder.encode(name, "UTF-8") + "&order="+mOrder+ "&eatWhatType="+type+ "&pageSize=" + pageSize
        			+"&curPage="+curPage
					+"&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response res = http.get(url);
            LogUtils.log(TAG, res.toString());
            setResponse(res);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
	}
}
