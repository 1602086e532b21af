/*
 * Cancels a customer order through orderServ.go with method custCancelOrder, using one signed GET
 * request. doWork puts userId, an empty remark and the order id into the parameter string, then
 * encrypts and signs it through mService. It rebuilds the same fields as query parameters in the
 * same order, followed by token and sign. The Response goes to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeleteOrdersTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"orderServ.go?";
	private static final String method = "custCancelOrder";
	private static final String TAG = DeleteOrdersTask.class.getSimpleName();

	private int userId,customOrderId;

	public DeleteOrdersTask(int uid ,int cid){
		setTaskId(TaskID.DELETE_ORDERS_TASK_ID);
		this.userId = uid;
		this.customOrderId = cid;
	}

	@Override
	protected void doWork() {
		// remark is always empty, so the pair appears as &remark= with no value in both the signed
		// string and the URL.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&userId=" + userId + "&remark=" + "" + "&id=" + customOrderId;
        String token = mService.encrypt(param);
        // The encrypted token is logged on its own before sign is computed from it.
        LogUtils.log(TAG, "token=" + token);
        String sign = mService.sign(token);
        try {
        	String url = URL + 
        			"sysId=4" + "&m=" + method + "&userId=" + userId + "&remark=" + "" + "&id=" + customOrderId + 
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
