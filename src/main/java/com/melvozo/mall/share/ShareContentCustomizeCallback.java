/*
 * Callback that lets callers adjust the share parameters for a specific platform before sharing.
 */
package com.melvozo.mall.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
