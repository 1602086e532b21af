/*
 * Lists merchants of one type, page by page, through merchantServ.go with method
 * queryMerchantByTypeWithEr. The constructor takes type, pageSize and curPage in that order.
 * doWork signs those values, together with REQUEST_TIME, through mService. It then repeats them in
 * the URL with token and sign and stores the reply with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EroupListTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"merchantServ.go?";
	private static final String method = "queryMerchantByTypeWithEr";
	private static final String TAG = EroupListTask.class.getSimpleName();
	
	private int type,pageSize,curPage;
	
	public EroupListTask(int type,int pageSize,int curPage){
		setTaskId(TaskID.EROUP_LIST_TASK_ID);
		this.type = type;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	@Override
	protected void doWork() {
		// For example, type 3, pageSize 10 and curPage 2 yield &type=3&pageSize=10&curPage=2,
		// which appears identically in the signed string and in the URL.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&type=" + type +"&pageSize=" + pageSize +"&curPage="+curPage;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method + "&type="+ type+ "&pageSize=" + pageSize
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
