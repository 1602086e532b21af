/*
 * Task whose doWork does nothing and which sets no task id, so getTaskId returns 0.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.task.BaseTask;

public class CheckForUpdateTask extends BaseTask {
	private static final String URL = "";
	
	private static final String TAG = CheckForUpdateTask.class.getSimpleName();
	
	@Override
	protected void doWork() {

	}
}
