/*
 * Base for the app's fragments. executeTask runs a BaseTask on a new ExecuteAsyncTask that reports
 * to the given listener. The empty callbacks let subclasses override only the ones they need.
 */
package com.melvozo.mall.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.task.ExecuteAsyncTask;

/**
 * Fragment 的基类，和 BaseActivity 一样提供 imageLoader、后台任务执行和点击、任务回调。
 */
public class BaseFragment extends Fragment implements View.OnClickListener, ExecuteAsyncTask.TaskListener {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ExecuteAsyncTask mAsynctask;

    /**
     * A new ExecuteAsyncTask is built on each call because an AsyncTask instance can execute only
     * once. mAsynctask then refers only to the latest task, and earlier tasks keep running.
     */
    protected void executeTask(BaseTask baseTask, ExecuteAsyncTask.TaskListener taskListener) {
        mAsynctask = new ExecuteAsyncTask(baseTask, taskListener);
        BaseTask[] base = {baseTask};
        mAsynctask.execute(base);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTaskStart(Object object) {

    }

    @Override
    public void onTaskFinished(Object object) {

    }
}
