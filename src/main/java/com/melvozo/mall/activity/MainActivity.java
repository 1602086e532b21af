/*
 * Runs the mall's main screen: a TabHost with four tabs whose visible content is swapped in as
 * fragments inside one container, plus background tasks for the stored user and for a newer app
 * build. onCreate builds the tab indicators and adds the home fragment as the bottom back-stack
 * entry. It then starts the user-info and update-check tasks, whose results arrive in
 * onTaskFinished. An update offer passes through mHandler to a dialog, then to a download thread
 * that reports progress back through the same handler, and finally to installApk, which launches
 * the installer only for an archive signed like the running app. The thread and the handler share
 * fields such as apkFilePath, apkVersion, progress and the size strings.
 */
package com.melvozo.mall.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.fragment.AccountFragment;
import com.melvozo.mall.fragment.CartFragment;
import com.melvozo.mall.fragment.ContactFragment;
import com.melvozo.mall.fragment.HomeFragment;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.task.ExecuteAsyncTask;
import com.melvozo.mall.train.CheckUpdateTask;
import com.melvozo.mall.train.UserInfoTask;
import com.melvozo.mall.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own tab content factory, giving each tab a placeholder view, and as the listener
 * for every ExecuteAsyncTask it starts.
 */
public class MainActivity extends FragmentActivity implements TabHost.TabContentFactory, ExecuteAsyncTask.TaskListener {
	private TabHost mTabHost;
	public static final String HOME_TAB = "home";
	public static final String ACCOUNT_TAB = "account";
	public static final String CART_TAB = "cart";
	private TabWidget mTabWidget;
	private LinearLayout mHomeLayout;
	private LinearLayout mCartLayout;
	private LinearLayout mAccountLayout;
	/**
	 * Static so popAllFragmentsExceptTheBottomOne can be static; it holds the manager of the most
	 * recently created instance.
	 */
	private static FragmentManager mFm;
	
	private ImageLoader imageLoader;
	public static final String CALL_TAB = "cantact";
	private LinearLayout mCallLayout;
	private HomeFragment mHomeFragment;
	private CartFragment mCartFragment;
	private AccountFragment mAccountFragment;
	private ContactFragment mContactFragment;
	
	/**
	 * Stays empty unless external storage is mounted when the download thread runs.
	 */
	private String savePath = "";
	private static final int CHECK_UPDATE_MSG = 1000;
	private static final int CLEAR_CACHE = 1001;
	private static final int DOWN_LOAD_NOSCARD = 1002;
	private static final int DOWN_LOAD_SUCC = 1003;
	private static final int DOWN_LOAD_UPDATE = 1004;
	/**
	 * Stored in checkFromType: CHECK_FROM_FRAGMENT makes an up-to-date result show a toast, while
	 * CHECK_FROM_NORMAL keeps it silent.
	 */
	public static final int CHECK_FROM_FRAGMENT = 1005;
	public static final int CHECK_FROM_NORMAL = 1006;
	private AlertDialog mDialog;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	/**
	 * Percentage from 0 to 100, written by the download thread and read by the handler on
	 * DOWN_LOAD_UPDATE.
	 */
	private int progress;
	private TextView mProgressText;
	private String tmpFileSize;
	private String apkFileSize;
	/**
	 * Set by the download dialog's cancel button; the read loop checks it after each chunk and
	 * stops when it is true.
	 */
	private boolean interceptFlag;
	private String apkFilePath;
	/**
	 * Server version from the last update check; download compares it with the versionName of an
	 * APK already on disk.
	 */
	private String apkVersion;
	private int checkFromType;
	private Dialog toast;
	/**
	 * Created during field initialisation on the main thread, so messages sent by the download
	 * thread are handled on the UI thread, where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_UPDATE_MSG:
				final String url = (String)msg.obj;
				mDialog = new AlertDialog.Builder(MainActivity.this)
				.setTitle(getString(R.string.version_update)).setPositiveButton(R.string.downing_now, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download button acts only when external storage is mounted;
						// otherwise the dialog stays open and nothing happens.
						String state = Environment.getExternalStorageState();
						if (state.equals(Environment.MEDIA_MOUNTED)) {
							mDialog.dismiss();
							showDownloadDialog(url);
						}
					}

				}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
				
				mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
						}
						// Returning false lets the dialog's default back handling run after the
						// manual dismiss.
						return false;
					} 
				});
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();	
				break;
			// Arrives two seconds after clearCache shows the tip dialog.
			case CLEAR_CACHE:
				toast.dismiss();
				break;
			case DOWN_LOAD_SUCC:
				installApk();
				break;
			case DOWN_LOAD_UPDATE:
				// progress, tmpFileSize and apkFileSize were last written by the download thread
				// before it sent this message.
				mProgress.setProgress(progress);
				mProgressText.setText(tmpFileSize + "/" + apkFileSize);
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must be assigned before the tab listener or initHomeFragment use it.
		mFm = getSupportFragmentManager();
		// 初始化控件
		initViews();
		// A TabHost found with findViewById needs setup() before tabs can be added.
		mTabHost.setup();

		TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The home tab only pops back to the home fragment, while each other tab pushes a
				// new fragment over it.
				if (tabId.equalsIgnoreCase(HOME_TAB)) {
					attachTabHome();
				}
				if (tabId.equalsIgnoreCase(CART_TAB)) {
					attachTabCart();
				}
				if (tabId.equalsIgnoreCase(ACCOUNT_TAB)) {
					attachTabAccount();
				}
				if (tabId.equalsIgnoreCase(CALL_TAB)) {
					attachTabContact();
				}
			}
		};
		imageLoader = ImageLoader.getInstance();
		// 设置tab改变的监听器
		mTabHost.setOnTabChangedListener(mOnTabChangeListener);
		initTab();
		initHomeFragment();
		mTabHost.setCurrentTab(0);
		
		// A stored id of 0 means no remembered user, so no user info is requested.
		int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		if (uid != 0) {
			doUserInfo(uid);
		}
		// CHECK_FROM_NORMAL keeps an up-to-date result silent at launch.
		checkUpdate(CHECK_FROM_NORMAL);
		ShareSDK.initSDK(this);
	}
	
	/**
	 * Returns versionName, or null if the package lookup fails. checkUpdate()
	 * skips the check in that case.
	 */
	private String getVersionName() {
		PackageInfo pi = null;
		String versionName = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * The type is stored so onTaskFinished can decide whether to announce that no update exists.
	 */
	public void checkUpdate(int type) {
		checkFromType = type;
		String version = getVersionName();
		if (version != null) {
			CheckUpdateTask mTask = new CheckUpdateTask(version);
			ExecuteAsyncTask mAsynctask = new ExecuteAsyncTask(mTask,
					MainActivity.this);
			BaseTask[] base = { mTask };
			mAsynctask.execute(base);
		}
	}
	/**
	 * Index 1 is the second tab added in initTab(), which is CART_TAB.
	 */
	public void startCartFragment(String tag) {
		if (tag != null && tag.equals(CART_TAB)) {
			mTabHost.setCurrentTab(1);
		}
	}
	
	/**
	 * Switching to tab 0 pops any pushed tab fragment; the explicit show covers a home fragment
	 * that is still hidden.
	 */
	public void startHomeFragment(String tag) {
		if (tag != null && tag.equals(HOME_TAB)) {
			mTabHost.setCurrentTab(0);
			FragmentTransaction mFt = mFm.beginTransaction();
			if (mFm.findFragmentByTag(HOME_TAB) != null && mFm.findFragmentByTag(HOME_TAB).isHidden()) {
				mFt.show(mFm.findFragmentByTag(HOME_TAB));
				mFt.commit();
			}
		}
	}

	/**
	 * The response is handled in onTaskFinished under USER_INFO_TASK_ID.
	 */
	private void doUserInfo(int uid) {
		UserInfoTask mTask = new UserInfoTask(uid);
		ExecuteAsyncTask mAsynctask = new ExecuteAsyncTask(mTask, this);
		BaseTask[] base = { mTask };
		mAsynctask.execute(base);

	}

	/**
	 * 初始化Tab
	 */
	private void initTab() {

		// Order sets the tab indexes to home 0, cart 1, account 2 and contact 3, which
		// startHomeFragment and startCartFragment rely on.
		TabHost.TabSpec mTabSpecHome = mTabHost.newTabSpec(HOME_TAB);
		// The content view is only a placeholder from createTabContent; what the user sees comes
		// from fragments in main_layout_id.
		mTabSpecHome.setContent(this);
		mTabSpecHome.setIndicator(mHomeLayout);
		mTabHost.addTab(mTabSpecHome);

		TabHost.TabSpec mTabSpecCart = mTabHost.newTabSpec(CART_TAB);
		mTabSpecCart.setContent(this);
		mTabSpecCart.setIndicator(mCartLayout);
		mTabHost.addTab(mTabSpecCart);

		TabHost.TabSpec mTabSpecAccount = mTabHost.newTabSpec(ACCOUNT_TAB);
		mTabSpecAccount.setContent(this);
		mTabSpecAccount.setIndicator(mAccountLayout);
		mTabHost.addTab(mTabSpecAccount);

		TabHost.TabSpec mTabSpecCall = mTabHost.newTabSpec(CALL_TAB);
		mTabSpecCall.setContent(this);
		mTabSpecCall.setIndicator(mCallLayout);
		mTabHost.addTab(mTabSpecCall);
	}

	/**
	 * Popping reverses each pushed transaction, so the tab fragment is removed and the hidden home
	 * fragment is shown again.
	 */
	private void attachTabHome() {
		if (mFm.findFragmentByTag(HOME_TAB) != null
				&& mFm.findFragmentByTag(HOME_TAB).isVisible()) {
			return;
		} else {
			popAllFragmentsExceptTheBottomOne();
		}
	}

	// 清除栈内Fragment,只保留栈底Fragment
	public static void popAllFragmentsExceptTheBottomOne() {
		// Example: a back stack of home and cart gives count 1, and one pop leaves home; an empty
		// stack gives -1, and the loop does not run. Pops are queued, so a transaction committed
		// afterwards runs after them.
		int count = mFm.getBackStackEntryCount() - 1;
		for (int i = 0; i < count; ++i) {
			mFm.popBackStack();
		}
	}

	/**
	 * Popping first keeps at most one tab fragment above home. The transaction hides home and adds
	 * a fresh CartFragment, and its back-stack entry lets a later pop undo both steps. Every
	 * switch to this tab creates a new instance.
	 */
	private void attachTabCart() {
		popAllFragmentsExceptTheBottomOne();
		FragmentTransaction mFt = mFm.beginTransaction();
		mFt.hide(mFm.findFragmentByTag(HOME_TAB));
		mCartFragment = new CartFragment();
		mFt.add(R.id.main_layout_id, mCartFragment, CART_TAB);
		mFt.addToBackStack(CART_TAB);
		mFt.commit();
	}

	/**
	 * Same steps as attachTabCart, with a fresh AccountFragment under ACCOUNT_TAB.
	 */
	private void attachTabAccount() {
		popAllFragmentsExceptTheBottomOne();
		FragmentTransaction mFt = mFm.beginTransaction();
		mFt.hide(mFm.findFragmentByTag(HOME_TAB));
		mAccountFragment = new AccountFragment();
		mFt.add(R.id.main_layout_id, mAccountFragment, ACCOUNT_TAB);
		mFt.addToBackStack(ACCOUNT_TAB);
		mFt.commit();
	}

	/**
	 * Same steps as attachTabCart, with a fresh ContactFragment under CALL_TAB.
	 */
	private void attachTabContact() {
		popAllFragmentsExceptTheBottomOne();
		FragmentTransaction mFt = mFm.beginTransaction();
		mFt.hide(mFm.findFragmentByTag(HOME_TAB));
		mContactFragment = new ContactFragment();
		mFt.add(R.id.main_layout_id, mContactFragment, CALL_TAB);
		mFt.addToBackStack(CALL_TAB);
		mFt.commit();
	}

	private void initViews() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// Relies on activity_main placing the tab widget as the second child of the TabHost's
		// first child.
		LinearLayout layout = (LinearLayout) mTabHost.getChildAt(0);
		TabWidget mTabWidget = (TabWidget) layout.getChildAt(1);

		// Inflated against the widget for its layout params but not attached; setIndicator in
		// initTab attaches it.
		mHomeLayout = (LinearLayout) LayoutInflater.from(MainActivity.this)
				.inflate(R.layout.tab_main_layout, mTabWidget, false);
		// tab_main_layout is expected to hold the icon at child 0 and the label at child 1.
		ImageView mHome = (ImageView) mHomeLayout.getChildAt(0);
		mHome.setImageResource(R.drawable.home_page_selector);
		TextView mHomeText = (TextView) mHomeLayout.getChildAt(1);
		mHomeText.setText(R.string.home_page_str);

		mCartLayout = (LinearLayout) LayoutInflater.from(MainActivity.this)
				 .inflate(R.layout.tab_main_layout, mTabWidget, false);
		 ImageView mCart = (ImageView) mCartLayout.getChildAt(0);
		 mCart.setImageResource(R.drawable.home_orders_selector);
		 TextView mCartText = (TextView) mCartLayout.getChildAt(1);
		 mCartText.setText(R.string.cart_str);
		
		mAccountLayout = (LinearLayout) LayoutInflater.from(MainActivity.this)
				.inflate(R.layout.tab_main_layout, mTabWidget, false);
		ImageView mAccount = (ImageView) mAccountLayout.getChildAt(0);
		mAccount.setImageResource(R.drawable.home_me_selector);
		TextView mAccountText = (TextView) mAccountLayout.getChildAt(1);
		mAccountText.setText(R.string.tab_me_str);

		mCallLayout = (LinearLayout) LayoutInflater.from(MainActivity.this)
				.inflate(R.layout.tab_main_layout, mTabWidget, false);
		ImageView mCall = (ImageView) mCallLayout.getChildAt(0);
		mCall.setImageResource(R.drawable.home_contact_selector);
		TextView mCallText = (TextView) mCallLayout.getChildAt(1);
		mCallText.setText(R.string.contact_us_str);
	}

	/**
	 * The back-stack entry added here is the bottom one that popAllFragmentsExceptTheBottomOne
	 * keeps.
	 */
	private void initHomeFragment() {
		FragmentTransaction mFt = mFm.beginTransaction();
		mHomeFragment = new HomeFragment();
		mFt.add(R.id.main_layout_id, mHomeFragment, HOME_TAB);
		mFt.addToBackStack(HOME_TAB);
		mFt.commit();
	}

	@Override
	public View createTabContent(String tag) {
		// The view just shows the tab tag.
		TextView tv = new TextView(this);
		tv.setText(tag);
		return tv;
	}

	@Override
	public void onTaskStart(Object object) {

	}

	@Override
	public void onTaskFinished(Object object) {
		BaseTask task = (BaseTask) object;

		// A null response is ignored for both task types.
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			// 用户信息
			case TaskID.USER_INFO_TASK_ID: {
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					// A resultCode of 0 means success, and optInt also yields 0 when the key is
					// absent.
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");

					if (resultCode == 0) {
						JSONObject resultJson = json.optJSONObject("result");
						if (resultJson != null) {
							JSONObject userJson = resultJson.optJSONObject("user");
							JSONArray userArray = resultJson.optJSONArray("picList");
							String address = resultJson.optString("defaultAddress");
							// The parsed user is stored in UserManager and marked as logged in; an
							// empty nickname sends the user to InfoSettingActivity.
							User user  = new User(userJson, userArray, address);
							UserManager.getInstance().setmUser(user);
							UserManager.getInstance().setLogin(true);
							String nickName = user.getNickName();
							if (nickName == null || nickName.equals("")) {
								Intent mIntent = new Intent(MainActivity.this,
										InfoSettingActivity.class);
								startActivity(mIntent);
							}
						}
					}
				}
			}
			break;
			// 版本检查
			case TaskID.CHECK_UPDATE_TASK_ID: {
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					if (json != null) {
						JSONObject resultJson = json.optJSONObject("result");
						if (resultJson != null) {
							String version = resultJson.optString("version");
							if (version != null) {
								// Plain string inequality decides, so any server version that
								// differs from the installed versionName counts as an update.
								if (!version.equals(getVersionName())) {
									Message msg = new Message();
									msg.what = CHECK_UPDATE_MSG;
									// Saved before the message is sent so that download can later
									// compare it with an APK already on disk.
									apkVersion = version;
									String url = resultJson.optString("appUrl");
									msg.obj = url;
									mHandler.sendMessage(msg);
								} else {
									if (checkFromType == CHECK_FROM_FRAGMENT) {
										Toast.makeText(MainActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}
				}
			}
			break;
			}
		}

	}

	/**
	 * The disk cache is cleared synchronously, and the tip dialog is dismissed two seconds later
	 * however long that took.
	 */
	public void clearCache() {
		tipsDialog(MainActivity.this,
				getString(R.string.clearing_cache_str), false);
		imageLoader.clearDiskCache();
		Message msg = new Message();
		msg.what = CLEAR_CACHE;
		mHandler.sendMessageDelayed(msg, 2000);
	}
	
	private void showDownloadDialog(String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.downloading);
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar)v.findViewById(R.id.update_progress);
		mProgressText = (TextView)v.findViewById(R.id.update_progress_text);
		builder.setView(v);
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				interceptFlag = true;
				dialog.dismiss();
			}
		});
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// Reset before the thread starts so that an earlier cancel does not stop this download.
		interceptFlag = false;
	    download(url);
	}
	
	private void download(final String apkUrl) {
		new Thread() {
			public void run(){
				try {
					//判断SD卡是否已挂载
					String storageState = Environment.getExternalStorageState();
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					   savePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/melvozo/mall/update/";
					   File file = new File(savePath);
					   if (!file.exists()) {
						   file.mkdirs();
					   }
					}
					// The file name is everything after the last slash: "/files/mall-2.apk" gives
					// "mall-2.apk", written as "mall-2.apk.tmp" while downloading.
					int lastSlashIndex = apkUrl.lastIndexOf("/") + 1;
					String apkName = apkUrl.substring(lastSlashIndex);
					apkFilePath = savePath + apkName;
					String tempFilePath = savePath + apkName + ".tmp";
					if (apkFilePath == null || apkFilePath == "") {
						mHandler.sendEmptyMessage(DOWN_LOAD_NOSCARD);
						return;
					}
					
					File ApkFile = new File(apkFilePath);
					// getPackageArchiveInfo returns null for an archive it cannot parse, and such
					// a file is downloaded again.
					PackageInfo saved = ApkFile.exists() ? getPackageManager().getPackageArchiveInfo(apkFilePath, 0) : null;
					// 已下载过这一版本则直接安装
					if (saved != null && apkVersion.equals(saved.versionName)) {
						downloadDialog.dismiss();
						installApk();
						return;
					}
					
					File tmpFile = new File(tempFilePath);
					FileOutputStream fos = new FileOutputStream(tmpFile);
					URL url = new URL(apkUrl);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					DecimalFormat df  = new DecimalFormat("0.00");
					// Sizes are shown in MB with two decimals: a length of 5242880 bytes gives
					// "5.00MB", and 2621440 bytes read give "2.50MB" and progress 50.
					apkFileSize = df.format((float) length / 1024 / 1024) + "MB";
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						// read returns -1 at the end of the stream, and Math.max stops that from
						// lowering the count.
						count += Math.max(numread, 0);
						tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";
						progress =(int)(((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWN_LOAD_UPDATE);
						// At the end the temporary file is renamed to the APK name, and
						// DOWN_LOAD_SUCC is sent only if the rename succeeds. A cancelled download
						// leaves just the .tmp file, so a partial file never carries the APK name.
						if (numread <= 0) {
							if (tmpFile.renameTo(ApkFile)) {
								mHandler.sendEmptyMessage(DOWN_LOAD_SUCC);
							}
							break;
						}
						fos.write(buf, 0, numread);
					} while (!interceptFlag);
					
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * A missing file ends the call, and an archive that fails the signature check is deleted.
	 * Otherwise the file URI is handed to the system installer with the APK MIME type.
	 */
	private void installApk() {
		File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
 
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
	}
	
	/**
	 * Returns true only when the archive parses, carries signatures, declares the running app's
	 * package name, and its signature array equals the installed one element by element in the
	 * same order.
	 */
	private boolean isSignedLikeThisApp(File apkfile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null
					&& Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the user state that onTaskFinished stored in UserManager.
		UserManager.getInstance().clear();
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes the activity at once instead of popping tab fragments.
		finish();
	}

	protected void tipsDialog(Context mContext, String msg,
			boolean isHideProgress) {
		// A new view is created on every call. The dialog is created once and kept in the field,
		// where CLEAR_CACHE dismisses it.
		View toastView = getLayoutInflater().inflate(
				R.layout.my_toast_layout, null);

		if (toast == null) {
			toast = new Dialog(mContext, R.style.toast_dialog);
			toast.setCanceledOnTouchOutside(false);
			toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		TextView mToastText = (TextView) toastView
				.findViewById(R.id.my_toast_text);
		ProgressBar progress = (ProgressBar) toastView
				.findViewById(R.id.my_toast_progress);
		// Passing true hides the spinner, leaving only the message.
		if (isHideProgress) {
			progress.setVisibility(View.INVISIBLE);
			progress.setIndeterminate(false);
		}
		mToastText.setText(msg);
		toast.setContentView(toastView);

		if (toast != null && !toast.isShowing()) {
			toast.show();
		}

	}
}
