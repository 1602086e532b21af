/*
 * Stand-in for the outside sharing SDK (no registry serves it): the platforms are the installed
 * apps that take shared text (ACTION_SEND, text/plain), as the PackageManager lists them.
 */
package cn.sharesdk.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Needs initSDK first.
     */
    public static Platform[] getPlatformList() {
        PackageManager pm = sContext.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(Platform.newSendIntent(), 0);
        Platform[] platforms = new Platform[list.size()];
        for (int i = 0; i < platforms.length; i++) {
            ResolveInfo info = list.get(i);
            platforms[i] = new Platform(sContext, info.loadLabel(pm).toString(),
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return platforms;
    }

    /**
     * The platform whose name equals name, or null.
     */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
