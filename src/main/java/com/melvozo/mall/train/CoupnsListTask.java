/*
 * Fetches one page of preferential tickets for a merchant from preferentialTicketServ.go with a
 * single signed GET request. The constructor stores the merchant id, ticket name, page index and
 * an optional ticket id. doWork builds a plain parameter string and passes it to mService.encrypt.
 * It signs the resulting token with mService.sign, then sends a URL that carries the same fields
 * plus token and sign. The returned Response is handed to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CoupnsListTask extends BaseTask {

	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"preferentialTicketServ.go?";
	private static final String method = "searchPreferentialticket";
	private static final String TAG = CoupnsListTask.class.getSimpleName();

	private int businessId,pageIndex,coupnsId;

	private String coupnsName;

	/**
	 * Sets the task id to COUPNS_LIST_TASK_ID; every argument is stored as given, with no range or
	 * null check.
	 */
	public CoupnsListTask(int businessId,String coupnsName, int pageIndex, int coupnsId){
		setTaskId(TaskID.COUPNS_LIST_TASK_ID);
		this.businessId = businessId;
		this.coupnsName = coupnsName;
		this.pageIndex = pageIndex;
		this.coupnsId = coupnsId;
	}

	@Override
	protected void doWork() {		
		String param;
		// a ticket id of 0 means no specific ticket is requested
		if (coupnsId == 0) {
			// The signed string carries REQUEST_TIME, which the URL never includes, and it carries
			// the raw ticket name, while the URL carries the URL-encoded name.
			param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&merchantId=" + businessId 
					+ "&ticketName=" + coupnsName + "&pageIndex=" + pageIndex;
		} else {
			param = "sysId=4" + "&m=" + method + REQUEST_TIME + "&merchantId=" + businessId 
					+ "&ticketName=" + coupnsName + "&pageIndex=" + pageIndex + "&ticketId=" + coupnsId;
		}
		String token = mService.encrypt(param);
        String sign = mService.sign(token);
        try {
        	String url;
        	// The same zero test is repeated so the URL and the signed string always agree on
        	// whether ticketId appears; for example, coupnsId 7 adds &ticketId=7 to both.
        	if (coupnsId == 0) {
        		url = URL + 
            			"sysId=4" + "&m=" + method + "&merchantId=" + businessId + "&ticketName=" + 
    					URLEncoder.encode(coupnsName, "UTF-8") + "&pageIndex=" + pageIndex + "&token=" + 
    					URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        	} else {
        		url = URL + 
            			"sysId=4" + "&m=" + method + "&merchantId=" + businessId + "&ticketName=" + 
    					URLEncoder.encode(coupnsName, "UTF-8") + "&pageIndex=" + pageIndex + "&ticketId=" + 
    					coupnsId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        	}
            LogUtils.log(TAG, url);
            Response res = http.get(url);
            LogUtils.log(TAG, res.toString());
            setResponse(res);
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
	}

}
