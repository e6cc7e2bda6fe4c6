/*
 * Shows short toasts through the application context, so any context can raise one without the
 * toast holding an activity.
 */
package com.allevo.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Toast 工具类 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the toast in the middle of the screen. */
    public static void showCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Zero x and y offsets keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
