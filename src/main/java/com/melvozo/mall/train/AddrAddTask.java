/*
 * Requests the add method of the postal address service for one user id. The query with
 * request_time is encrypted into token and signed, and the resulting Response is stored.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddrAddTask extends BaseTask {
	
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/postalAddressServ.go?";
    
    private static final String TAG = AddrAddTask.class.getSimpleName();
    
    private static final String method = "add";
    
    private int uid;
    
    public AddrAddTask(int uid) {
    	super();
    	setTaskId(TaskID.ADD_ADDR_TASK_ID);
    	this.uid = uid;
    }

	@Override
	protected void doWork() {
		// request_time travels only inside the encrypted token; the plain URL below carries sysId,
		// m and userId.
		String plain = SYS_ID + "&m=" + method + REQUEST_TIME + "&userId=" + uid;
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		
		try {
			String postfix = SYS_ID + "&m=" + method + "&userId=" + uid + "&token=" +URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
			StringBuilder sb = new StringBuilder(URL);
			String url = sb.append(postfix).toString();
			Response resp = http.get(url);
			LogUtils.log(TAG, resp.toString());
			setResponse(resp);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform is required to support UTF-8, so this catch is not reached in
			// practice.
			e.printStackTrace();
		}
	}

}
