/*
 * Common base for the app's screens. It builds the shared title bar, dispatches its two buttons,
 * runs background BaseTasks, and provides toasts and a reusable progress dialog. Subclasses call
 * setContentView and then initTitleBar. executeTask hands a task and a listener to
 * ExecuteAsyncTask; in the shown subclasses the listener is the activity itself, and onTaskStart
 * and onTaskFinished are empty hooks for them to override. Subclasses that override onClick call
 * super.onClick first, so the title buttons keep working.
 */
package com.melvozo.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvozo.mall.Globals;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.task.ExecuteAsyncTask;
import com.melvozo.mall.view.ImageButton;

public class BaseActivity extends Activity implements View.OnClickListener,ExecuteAsyncTask.TaskListener {
    protected LayoutInflater mInflater;
    protected ImageButton mLeftBtn,mRightBtn;
    protected TextView mTitleTv;
    protected Dialog toast;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds only the most recently started ExecuteAsyncTask. Starting another one replaces the
     * reference without cancelling the earlier task.
     */
    private ExecuteAsyncTask mAsynctask;
    /**
     * Static copy of Globals.LIST_PAGE_SIZE (20), shared by all subclasses.
     */
    protected static int PAGE_SIZE = Globals.LIST_PAGE_SIZE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
    }

    protected void executeTask(BaseTask baseTask,ExecuteAsyncTask.TaskListener taskListener){
        mAsynctask = new ExecuteAsyncTask(baseTask, taskListener);
        // Passed as an array: a BaseTask alone is a Runnable and would pick the static execute(Runnable).
        BaseTask[] base = {baseTask};
        mAsynctask.execute(base);
    }

    protected void initTitleBar(String title){
        initTitleViews();
        mTitleTv.setText(title);
    }

    protected void initTitleBar(int resId){
        initTitleViews();
        mTitleTv.setText(resId);
    }

    protected ImageButton getLeftButton(){
        return mLeftBtn;
    }
    protected ImageButton getRightButton(){
        return mRightBtn;
    }

    /**
     * Looks up views in the current content view, so it must run after setContentView. Until it
     * runs, getLeftButton and getRightButton return null.
     */
    protected void initTitleViews(){
        mLeftBtn = (ImageButton)findViewById(R.id.main_title_left_img);
        mRightBtn = (ImageButton)findViewById(R.id.main_title_right_img);
        mTitleTv = (TextView)findViewById(R.id.main_title_center_tv);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        // Only the two title-bar ids are handled here. Subclasses handle their own ids after
        // calling super.
        switch (btnId){
            case R.id.main_title_left_img:
                onClickLeftBtn();
                break;
            case R.id.main_title_right_img:
                onClickRightBtn();
                break;
        }
    }
    protected void onClickLeftBtn(){
        finish();
    }
    protected void onClickRightBtn(){

    }

    @Override
    public void onTaskStart(Object object) {

    }

    @Override
    public void onTaskFinished(Object object) {

    }
    protected void showToast(String msg){
        showToast(msg, Toast.LENGTH_SHORT);
    }

    protected void showToast(String msg,int time){
        Toast.makeText(BaseActivity.this,msg,time).show();
    }

    /**
     * One Dialog is created on first use and then reused. Each call inflates a fresh layout and
     * swaps it in, so a second call while the dialog is showing only changes the message.
     * isHideProgress hides the spinner. Callers close the dialog themselves, as the shown
     * onTaskFinished overrides do with toast.dismiss().
     */
    protected void tipsDialog(Context mContext,String msg,boolean isHideProgress) {
        View toastView = getLayoutInflater().inflate(R.layout.my_toast_layout, null);
        TextView mToastText;
        ProgressBar progress;
        if (toast == null) {
            toast = new Dialog(mContext, R.style.toast_dialog);
            toast.setCanceledOnTouchOutside(false);
            toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mToastText = (TextView) toastView.findViewById(R.id.my_toast_text);
        progress = (ProgressBar) toastView.findViewById(R.id.my_toast_progress);
        if (isHideProgress) {
            progress.setVisibility(View.INVISIBLE);
            progress.setIndeterminate(false);
        }
        mToastText.setText(msg);
        toast.setContentView(toastView);
        // The dialog is shown only when it is not already visible, so repeated calls don't show it
        // again.
        if (toast != null && !toast.isShowing()) {
            toast.show();
        }

    }
}
