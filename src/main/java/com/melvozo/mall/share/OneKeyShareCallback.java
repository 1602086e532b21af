package com.melvozo.mall.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melvozo.mall.utils.LogUtils;

import java.util.HashMap;

/**
 * 分享结果回调，只记录日志；提示由 OnekeyShare 的通知给出。
 */
public class OneKeyShareCallback implements PlatformActionListener {

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        LogUtils.log("OneKeyShareCallback", "分享成功: " + platform.getName());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        LogUtils.log("OneKeyShareCallback", "分享失败: " + platform.getName() + " " + t);
    }
}
