// Stand-in for the JShare SDK (not served by any registry here). Sharing hands the content to the
// WeChat or QQ client; no such client exists on this host, so every share ends in the SDK's
// "client not installed" error (40009), on the main thread as the SDK reports it.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {
    public static final int ACTION_SHARE = 9;
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, ACTION_SHARE,
                ERROR_CLIENT_NOT_INSTALLED, new IllegalStateException(platformName + " client is not installed")));
    }
}
