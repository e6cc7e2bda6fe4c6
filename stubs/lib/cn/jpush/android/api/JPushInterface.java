// Stand-in for the JPush SDK (not served by any registry here). The push service is not rebuilt:
// the alias that the app registers is kept on this device only, and no push ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        // Only kept here; JPush sends the alias to its server.
        JPushInterface.alias = alias;
    }
}
