/*
 * Runs a BaseTask off the main thread with AsyncTask and reports start and finish to a
 * TaskListener on the UI thread. onPreExecute notifies the listener with the constructor's task.
 * doInBackground runs the task passed to execute, or falls back to the constructor's task.
 * onPostExecute inspects the stored Response before handing the task back to the listener.
 */
package com.melvozo.mall.task;

import android.os.AsyncTask;

import com.melvozo.mall.net.ErrorCode;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.utils.PreferenceUtils;

public class ExecuteAsyncTask extends AsyncTask<BaseTask, Integer, Object> {

    private BaseTask mBaseTask;

    private TaskListener mListener;

    public ExecuteAsyncTask(BaseTask baseTask, TaskListener listener) {
        mBaseTask = baseTask;
        mListener = listener;
    }

    @Override
    protected Object doInBackground(BaseTask... params) {

        // execute must be given at least one argument, since params[0] is read unconditionally; a
        // null first argument keeps the constructor's task.
        if (params[0] != null) {
            mBaseTask = params[0];
        }

        if (mBaseTask != null) {
            mBaseTask.run();
        }
        return mBaseTask;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The error check sits inside the listener test, so preferences are cleared only when a
        // listener is set.
        if (mListener != null) {
            // error handler: error 10104 clears the stored preferences
            BaseTask baseTask = (BaseTask) result;
            Response resp = baseTask.getResponse();
            if (resp != null && resp.getStatusCode() != 200) {
            	ErrorCode err = new ErrorCode(resp.asJsonObject());
            	if (err != null && err.getId() == 10104) {
            		PreferenceUtils.getInstance().clear();
            	}
            }
            
            mListener.onTaskFinished(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onTaskStart(mBaseTask);
        }
    }

    public static interface TaskListener {

        public void onTaskStart(Object task);

        public void onTaskFinished(Object task);
    }
}
