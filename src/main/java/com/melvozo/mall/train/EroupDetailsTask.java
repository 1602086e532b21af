/*
 * Fetches the details of one commodity from commodityServ.go with method queryCommodityByIdForApp,
 * under the task id PRODUCT_DETAIL_TASK_ID. The product id is placed in the signed parameter
 * string, together with REQUEST_TIME, and again in the URL. mService.encrypt produces the token
 * and mService.sign its signature. Both are URL-encoded before the GET result goes to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EroupDetailsTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"commodityServ.go?";
	private static final String method = "queryCommodityByIdForApp";
	private static final String TAG = EroupDetailsTask.class.getSimpleName();
	
	private int productId;
	
	public EroupDetailsTask(int pid){
		setTaskId(TaskID.PRODUCT_DETAIL_TASK_ID);
		this.productId = pid;
	}

	@Override
	protected void doWork() {
		// The key sent is commodityId, carrying the value held in productId.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&commodityId=" + productId;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method + "&commodityId=" + productId + 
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
