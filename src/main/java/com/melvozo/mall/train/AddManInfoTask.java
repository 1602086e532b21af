/*
 * Sends a contact name, phone and description to the server as a signed GET request and stores the
 * Response. The full query, including request_time, is encrypted into token and then signed. The
 * visible URL repeats the fields without request_time and appends token and sign.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddManInfoTask extends BaseTask {
	
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/estateForAppServ.go?";
	private static final String TAG = AddManInfoTask.class.getSimpleName();
	private static final String method = "addSellerForApp";
	
	private String name;
	
	private String tel;
	
	private String desc;
	
	public AddManInfoTask(String name, String tel, String desc) {
		super();
		setTaskId(TaskID.ADD_SELL_HOUSE_TASK_ID);
		this.name = name;
		this.tel = tel;
		this.desc = desc;
	}
	
	@Override
	protected void doWork() {
		// Values are joined raw here, so a null field appears as the text null inside the
		// encrypted token.
		String plain = SYS_ID + "&m="+ method + REQUEST_TIME
				+ "&linkMan=" + name + "&contactPhone=" + tel
				+ "&description=" + desc;
		String token = mService.encrypt(plain);
		String sign = mService.sign(token);
		try {
			// URLEncoder.encode throws NullPointerException for null, so name and desc must be
			// non-null; tel is appended without encoding.
			String postfix = SYS_ID + "&m=" + method + "&linkMan=" + URLEncoder.encode(name, "UTF-8") + "&contactPhone=" + tel
					+ "&description=" + URLEncoder.encode(desc, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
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
