package com.allevo.app.util;

import android.content.Context;
import android.view.View;

/** 屏幕尺寸工具类 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest value before the cast: 10 dp at density 2.75 gives 28
        // px, not 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Measures the view unconstrained and returns its height in px, so it works before layout.
     */
    public static int getHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Width is unconstrained too, so wrapping text measures as one line and can report less
        // height than it takes on screen.
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
