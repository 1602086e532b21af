/*
 * Names the postalAddressServ.go endpoint and the del method, but doWork has an empty body, so
 * running it sends no request and sets no response.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.task.BaseTask;

public class DeleteAddrTask extends BaseTask{
	private static final String URL = "http://203.0.113.10:8080/commMallWeb/"+"postalAddressServ.go";
	private static final String method = "del";
	private static final String TAG = DeleteAddrTask.class.getSimpleName();
	@Override
	protected void doWork() {

	}

}
