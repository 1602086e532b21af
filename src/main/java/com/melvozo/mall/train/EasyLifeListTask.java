/*
 * Searches easy-life entries by type and by name, one page at a time, through easyLifeServ.go with
 * method searchEasyLifeByTypeOrNameForApp. The constructor stores type, current page, page size
 * and name. doWork signs a parameter string of those fields plus REQUEST_TIME. It then sends the
 * same fields as query parameters, followed by token and sign, and passes the reply to
 * setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EasyLifeListTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"easyLifeServ.go?";
	private static final String method = "searchEasyLifeByTypeOrNameForApp";
	private static final String TAG = EasyLifeListTask.class.getSimpleName();

	private String easyLifeName;
	private int type,pageSize,curPage;

	/**
	 * The argument order is type, curPage, pageSize, name, while both strings list pageSize before
	 * curPage; the compiler does not catch swapped int arguments at a call site.
	 */
	public EasyLifeListTask(int type,int curPage, int pageSize, String easyLifeName){
		setTaskId(TaskID.EASYLIFE_LIST_TASK_ID);
		this.easyLifeName = easyLifeName;
		this.type = type;
		this.curPage = curPage;
		this.pageSize = pageSize;
	}

	@Override
	protected void doWork() {
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&easyLifeName=" + easyLifeName 
				+ "&easyLifeType=" + type + "&pageSize=" + pageSize + "&curPage=" + curPage;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method + "&easyLifeName=" + URLEncoder.encode(easyLifeName, "UTF-8") 
        			+ "&easyLifeType=" + type + "&pageSize=" + pageSize + "&curPage=" + curPage + 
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
