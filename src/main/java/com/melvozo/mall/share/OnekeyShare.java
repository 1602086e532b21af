package com.melvozo.mall.share;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.brilelia.business.mall.R;

import java.util.HashMap;

/**
 * 一键分享：收集分享内容，让用户选平台（或直接用 setPlatform 指定的平台）分享，
 * 结果以通知栏提示并转给 setCallback 设置的回调。
 */
public class OnekeyShare implements PlatformActionListener {
    private static final String CHANNEL_ID = "share";
    private final HashMap<String, Object> mParams = new HashMap<String, Object>();
    private Context mContext;
    private int mNotifyIcon;
    private String mNotifyTitle;
    private String mPlatform;
    private boolean mDialogMode;
    private PlatformActionListener mCallback;

    /**
     * 分享结果通知的图标和标题
     */
    public void setNotification(int icon, String title) {
        mNotifyIcon = icon;
        mNotifyTitle = title;
    }

    public void setAddress(String address) {
        mParams.put("address", address);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setInstallUrl(String installUrl) {
        mParams.put("installUrl", installUrl);
    }

    public void setExecuteUrl(String executeUrl) {
        mParams.put("executeUrl", executeUrl);
    }

    /**
     * 指定平台名后 show 不再让用户选择，直接分享到该平台
     */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    /**
     * 平台列表以对话框显示在当前页面上，否则占满全屏
     */
    public void setDialogMode() {
        mDialogMode = true;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        mContext = context;
        ShareSDK.initSDK(context);
        Platform platform = mPlatform == null ? null : ShareSDK.getPlatform(mPlatform);
        if (platform != null) {
            share(platform);
            return;
        }
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context, mDialogMode ? 0 : android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                .setTitle("分享")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .setNegativeButton(R.string.cancle, null)
                .show();
    }

    private void share(Platform platform) {
        platform.setPlatformActionListener(this);
        platform.share(new Platform.ShareParams(mParams));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        showNotification("分享成功");
        mCallback.onComplete(platform, action, res);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showNotification("分享失败");
        mCallback.onError(platform, action, t);
    }

    private void showNotification(String text) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mNotifyTitle, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(mNotifyIcon).setContentTitle(mNotifyTitle).setContentText(text).setAutoCancel(true);
        nm.notify(mNotifyIcon, builder.build());
    }
}
