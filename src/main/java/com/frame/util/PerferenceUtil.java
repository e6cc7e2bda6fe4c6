/*
 * Static helpers over one private SharedPreferences file named by KEY, with the user token stored
 * as a string under "TOKEN".
 */
package com.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PerferenceUtil {
    //这个文件的名称命名一直都是“BANANA”
    private static final String KEY = "BANANA";
    private static final String KEY_USER_TOKEN = "TOKEN";

    public static void saveUserToken(String userToken, Context context) {
        saveString(KEY_USER_TOKEN, userToken, context);
    }

    public static String getUserToken(Context context) {
        return getString(KEY_USER_TOKEN, context);
    }

    /**
     * commit() writes to disk synchronously, so the value is persisted when this returns, and the
     * caller's thread is blocked until then.
     */
    public static void saveString(String key, String value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static void saveInt(String key, int value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as the empty string, so a token that was never saved and a saved "" look
     * the same to callers.
     */
    public static String getString(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * A missing key reads as 0.
     */
    private static int getInt(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    static SharedPreferences getSharedPreferences(Context mContext) {
        return mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }
}
