/*
 * Settings screen that clears the image disk cache, opens the about pages, logs the user out
 * locally, and checks for and installs app updates. The update flow is a chain through mHandler: a
 * click posts CHECK_NEW_VERSION, checkUpdate sends the installed version name in a
 * CheckUpdateTask, and onTaskFinished posts CHECK_UPDATE_MSG with the download URL when the
 * server's version differs. The confirm dialog then opens showDownloadDialog, and download streams
 * the APK on a background thread, posting DOWN_LOAD_UPDATE for progress and DOWN_LOAD_SUCC for
 * installApk. The thread and the handler share progress, the size strings, apkFilePath and
 * interceptFlag through fields.
 */
package com.melvozo.mall.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.CheckUpdateTask;
import com.melvozo.mall.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

	/**
	 * Message codes dispatched in mHandler.handleMessage; each value must stay distinct.
	 */
	private static final int CHECK_NEW_VERSION = 10000;
	private static final int CHECK_UPDATE_MSG = 10002;
	private static final int DOWN_LOAD_SUCC = 10003;
	private static final int DOWN_LOAD_UPDATE = 10004;
	private static final int DOWN_LOAD_NOSCARD = 10005;
	private static final int CHECK_NO_UPDATE_VERSION = 10006;
	private static final int CLEAR_CACHE = 10001;

	private Button mExitBtn;
	private RelativeLayout mClearLayout;
	private RelativeLayout mAboutLayout;
	private RelativeLayout mCheckLayout;
	private RelativeLayout mAboutProductLayout;
	private AlertDialog mDialog;
	
	private ProgressBar mProgress;
	/**
	 * Download directory, empty until download finds external storage mounted; apkFilePath and the
	 * .tmp path are built on it.
	 */
	private String savePath = "";
	private String apkFilePath;
	/**
	 * Server's version string, set in onTaskFinished before any download and compared with the
	 * versionName of an already saved APK.
	 */
	private String apkVersion;
	/**
	 * apkFileSize and tmpFileSize are MB strings written by the download thread and shown by
	 * DOWN_LOAD_UPDATE as "done/total".
	 */
	private String apkFileSize;
	private String tmpFileSize;
	/**
	 * Set true by the download dialog's cancel button; the read loop checks it after each write
	 * and stops.
	 */
	private boolean interceptFlag;
	private TextView mProgressText;
	/**
	 * Percent from 0 to 100, written by the download thread.
	 */
	private int progress;
	private Dialog downloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initViews();
	}

	private void initViews() {
		initTitleBar(R.string.setting_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);

		mExitBtn = (Button) findViewById(R.id.setting_exit_btn);
		mExitBtn.setOnClickListener(this);

		mClearLayout = (RelativeLayout) findViewById(R.id.setting_clear_cache_layout);
		mClearLayout.setOnClickListener(this);

		mAboutLayout = (RelativeLayout) findViewById(R.id.setting_about_layout);
		mAboutLayout.setOnClickListener(this);
		
		mCheckLayout = (RelativeLayout) findViewById(R.id.setting_check_update_layout);
		mCheckLayout.setOnClickListener(this);
		
		mAboutProductLayout = (RelativeLayout)findViewById(R.id.setting_product_layout);
		mAboutProductLayout.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.setting_clear_cache_layout:
			tipsDialog(this, getString(R.string.clearing_cache_str), false);
			imageLoader.clearDiskCache();
			
			// The tips dialog is dismissed by CLEAR_CACHE after a fixed 2000 ms; clearDiskCache
			// ran on this thread and has already returned by then.
			Message msg = new Message();
			msg.what = CLEAR_CACHE;
			mHandler.sendMessageDelayed(msg, 2000);
			
			break;
		case R.id.setting_about_layout:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.setting_product_layout:
			startActivity(new Intent(this, AboutProductActivity.class));
			break;
		case R.id.setting_check_update_layout:
			tipsDialog(this, getString(R.string.checking_update_str), false);
			// Posting defers checkUpdate until this click handler returns, after the tips dialog
			// has been shown.
			Message msgCheck = new Message();
			msgCheck.what = CHECK_NEW_VERSION;
			mHandler.sendMessage(msgCheck);
			break;
		case R.id.setting_exit_btn:
			//清除用户数据
			PreferenceUtils.getInstance().clear();
			// Logout is local only: both stores are cleared and the screen closes, with no server
			// call.
			UserManager.getInstance().clear();
			finish();
			break;
		}
	}
	
	/**
	 * Created during field setup on the UI thread, so messages posted from the download thread are
	 * handled on the UI thread, where the views may be touched.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(final Message msg) {
			switch(msg.what){
			case CHECK_NEW_VERSION:
				checkUpdate();
				break;
			case CLEAR_CACHE:
				toast.dismiss();
				break;
			case DOWN_LOAD_SUCC:
				installApk();
				break;
			case CHECK_UPDATE_MSG:
				if(toast != null && toast.isShowing()){
					toast.dismiss();
				}
				// msg.obj carries the appUrl taken from the update response in onTaskFinished.
				final String url = (String)msg.obj;
				mDialog = new AlertDialog.Builder(SettingActivity.this).
					setTitle(getString(R.string.version_update)).
					setPositiveButton(R.string.downing_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The download starts only when external storage is mounted; otherwise
							// pressing the button starts nothing.
							String storageState = Environment.getExternalStorageState();
							if(storageState.equals(Environment.MEDIA_MOUNTED)){
								mDialog.dismiss();
								showDownloadDialog(url);
							}
						}
					}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					}).create();
				
				mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				 public boolean onKey(DialogInterface dialog, int keyCode,
				   KeyEvent event) {
				  if (keyCode == KeyEvent.KEYCODE_BACK
				    && event.getAction() == KeyEvent.ACTION_DOWN) {
				   if (!(mDialog == null) && mDialog.isShowing())
				    mDialog.dismiss();
				  }
				  // Returning false leaves the back key to the dialog's default handling as well.
				  return false;
				 }
				});

				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
				break;
			case DOWN_LOAD_UPDATE:
				// Shows the values the download thread last wrote, for example "0.50MB/2.00MB".
				mProgress.setProgress(progress);
				mProgressText.setText(new StringBuilder(tmpFileSize).append("/")
			    .append(apkFileSize).toString());
				break;
			case CHECK_NO_UPDATE_VERSION:
				if(toast != null && toast.isShowing()){
					toast.dismiss();
				}
				Toast.makeText(getApplicationContext(), "暂时没有最新版", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Returns null when the package lookup fails; checkUpdate then starts no task.
	 */
	private String getVersionName(){
		String versionName = null;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	private void checkUpdate(){
		String version = getVersionName();
		if(version != null){
			CheckUpdateTask mTask = new CheckUpdateTask(version);
			executeTask(mTask,this);
		}
	}

	/**
	 * 任务完成
	 */
	@Override
	public void onTaskFinished(Object object) {
		if(toast != null && toast.isShowing()){
			toast.dismiss();
		}
		BaseTask task = (BaseTask)object;
        Response resp = task.getResponse();
        if(resp == null){
            return;
        }
        switch(task.getTaskId()){
        case TaskID.CHECK_UPDATE_TASK_ID:
        	// Only a 200 response with a result object leads to either message; any other reply
        	// ends after the dialog is dismissed.
        	if(resp.getStatusCode() == HttpURLConnection.HTTP_OK){
        		JSONObject json = resp.asJsonObject();
        		if(json != null){
        			JSONObject result = json.optJSONObject("result");
        			if(result != null){
        				Message msg = new Message();
	        			String url = result.optString("appUrl");
	        			String version = result.optString("version");
	        			String pkName = this.getPackageName();
	        			String versionName = "";
	        			try {
	        				versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
	        			// Any difference counts as an update, not only a higher version: installed
	        			// "1.3" against server "1.2" still offers the download. optString returns
	        			// "" for an absent key, so a missing version also differs.
	        			if(versionName != null && version != null 
	        			   && !versionName.equals(version)){
	        				msg.what = CHECK_UPDATE_MSG;
		        			apkVersion = version;
		        			msg.obj = url;
		        			mHandler.sendMessage(msg);
	        			}else{
	        				msg.what = CHECK_NO_UPDATE_VERSION;
	        				mHandler.sendMessage(msg);
	        			}
        			}
        		}
        	}
        	break;
        }
	}

	private void download(final String apkUrl) {
    new Thread() {
     public void run() {
      try {
       // 判断SD卡是否已挂载
       String storageState = Environment.getExternalStorageState();
       if (storageState.equals(Environment.MEDIA_MOUNTED)) {
        savePath = Environment.getExternalStorageDirectory()
          .getAbsolutePath()
          + "/melvozo/mall/update/";
        File file = new File(savePath);
        if (!file.exists()) {
         // Creates the directory tree if it is missing; when storage is not mounted, savePath
         // keeps its previous value.
         file.mkdirs();
        }
       }
       // The file name is everything after the last '/': a URL ending in "/mall.apk" gives
       // "mall.apk", and the bytes are first written to "mall.apk.tmp".
       int fileNameStart = apkUrl.lastIndexOf("/") + 1;
       String fileName = apkUrl.substring(
         fileNameStart);
       apkFilePath = new StringBuilder(savePath).append(
         fileName).toString();
       String tmpFilePath = new StringBuilder(savePath).append(
         fileName).append(".tmp").toString();
       // 判断是否已经下载过这一版本的文件，如果没有则开始下载
       if (apkFilePath != null && apkFilePath != "") {
        File apkFile = new File(apkFilePath);
        // A saved APK whose versionName equals apkVersion is reused; a missing file, an unparsable
        // file (null info) or another version triggers a fresh download.
        PackageInfo saved = apkFile.exists() ? getPackageManager().getPackageArchiveInfo(apkFilePath, 0) : null;
        if (saved == null || !apkVersion.equals(saved.versionName)) {
         File tmpFile = new File(tmpFilePath);
         FileOutputStream fos = new FileOutputStream(
           tmpFile);
         URL url = new URL(apkUrl);
         HttpURLConnection conn = (HttpURLConnection) url
           .openConnection();
         conn.connect();
         // Length in bytes, used for the total size and the percent; 2097152 bytes formats as
         // "2.00MB".
         int length = conn.getContentLength();
         InputStream is = conn.getInputStream();
         DecimalFormat df = new DecimalFormat("0.00");
         apkFileSize = new StringBuilder(df.format(
           (float) length / 1024 / 1024)).append("MB")
           .toString();

         int count = 0;
         byte[] buf = new byte[1024];
         do {
          int numread = is.read(buf);
          // read returns -1 at end of stream; Math.max stops that final pass from lowering count
          // by one.
          count += Math.max(numread, 0);
          tmpFileSize = new StringBuilder(df
            .format((float) count / 1024 / 1024))
            .append("MB").toString();
          // 更新进度
          progress = (int) (((float) count / length) * 100);
          mHandler.sendEmptyMessage(DOWN_LOAD_UPDATE);
          if (numread <= 0) {
           // 下载完成通知安装
           if (tmpFile.renameTo(apkFile)) {
					mHandler.sendEmptyMessage(DOWN_LOAD_SUCC);
				}
           break;
          }
          fos.write(buf, 0, numread);
         } while (!interceptFlag);
         fos.close();
         is.close();
        } else {
         // A matching saved APK is installed without downloading again.
         downloadDialog.dismiss();
         installApk();
        }
       } else {
        mHandler.sendEmptyMessage(DOWN_LOAD_NOSCARD);
       }
      } catch (MalformedURLException e) {
       e.printStackTrace();
      } catch (IOException e) {
       e.printStackTrace();
      }
     }
    }.start();
   }


    private void installApk() {
		File apkfile = new File(apkFilePath);
		if (!apkfile.exists()) {
			return;
		}
		// Archives the package manager cannot parse, or whose package name differs from this
		// app's, are deleted instead of installed.
		if (!isOwnPackageArchive(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive MIME type and a file URI hands the APK to the
		// system installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	private boolean isOwnPackageArchive(File apkfile) {
		PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(
				apkfile.getAbsolutePath(), 0);
		return archiveInfo != null
				&& getPackageName().equals(archiveInfo.packageName);
	}
	
	private void showDownloadDialog(String url) {
	    AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
	    mBuilder.setTitle(R.string.downloading);
	    LayoutInflater inflater = LayoutInflater.from(this);
	    View v = inflater.inflate(R.layout.update_progress, null);
	    mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
	    mProgressText = (TextView) v.findViewById(R.id.update_progress_text);
	    mBuilder.setView(v);
	    mBuilder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int which) {
	      // Stops the download thread's loop at its next check.
	      interceptFlag = true;
	      dialog.dismiss();
	     }
	    });
	    downloadDialog = mBuilder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
	    downloadDialog.show();
	    // Reset before download starts, so a cancel from an earlier dialog does not stop this one.
	    interceptFlag = false;
	    download(url);
	   }
}
