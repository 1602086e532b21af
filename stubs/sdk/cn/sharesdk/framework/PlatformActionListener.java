/*
 * Stand-in for the outside sharing SDK (no registry serves it): told how a Platform's share went.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * This stub has no onCancel, which ShareSDK's interface also declares, so a share here never
 * reports a cancel.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);
}
