/*
 * Asks typesServ.go, with method queryTypeForApp, for the types that belong to one object type.
 * The int given to the constructor is sent as objType. doWork signs the parameter string, which
 * includes REQUEST_TIME, through mService. It then issues the GET with token and sign attached and
 * passes the reply to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EntityTypeListTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"typesServ.go?";
	private static final String method = "queryTypeForApp";
	private static final String TAG = EntityTypeListTask.class.getSimpleName();
	private int type;
	public EntityTypeListTask(int type){
		setTaskId(TaskID.TYPE_LIST_TASK_ID);
		this.type = type;
	}
	@Override
	protected void doWork() {
		// objType is the only business field, and it appears in the same position in the signed
		// string and in the URL.
		String param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&objType=" +type;
        String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
            String url = URL +
            		"sysId=4" + "&m=" + method+"&objType=" +type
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
