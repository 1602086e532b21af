/*
 * Declares the address-list task with its task id and the queryPostAddress method name; doWork
 * makes no request, so getResponse stays null.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.task.BaseTask;

public class AddrListTask extends BaseTask {
	
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/postalAddressServ.go";
    
    private static final String TAG = AddrListTask.class.getSimpleName();
    
    private static final String method = "queryPostAddress";
	
    public AddrListTask() {
    	super();
    	setTaskId(TaskID.ADDR_LIST_TASK_ID);
    }

	@Override
	protected void doWork() {

	}

}
