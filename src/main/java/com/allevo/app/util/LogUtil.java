/*
 * Forwards info and error messages to android.util.Log under the given tag; the flag is read anew
 * on each call.
 */
package com.allevo.app.util;

import android.util.Log;

import com.allevo.app.constants.Config;

/** Log 工具类, silent unless Config.DEBUGGING is on */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (Config.DEBUGGING) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Config.DEBUGGING) {
            Log.e(tag, msg);
        }
    }
}
