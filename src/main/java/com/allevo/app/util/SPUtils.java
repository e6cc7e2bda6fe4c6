/*
 * Reads and writes boolean settings in the private "config" preferences file; getBoolean returns
 * defValue for a key never written.
 */
package com.allevo.app.util;

import android.content.Context;

/** SharedPreferences 工具类 (app settings such as the first-run flag) */
public class SPUtils {

    private static final String NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // commit writes to disk before returning, on the calling thread.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
