package com.allevo.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allevo.app.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 状态栏染色. The type a screen passes picks the style:
 * 1 = status_color1 bar with dark icons, 2 = white bar with dark icons, 3 = status_color2 bar with
 * light icons; any other type draws the screen under a transparent bar with light icons, and its
 * head view (if given) is padded down by the bar's height.
 */
public class StatusBarUtil {

    /** Head views already padded, so that a repeated call does not pad them twice. */
    private static final Map<View, Boolean> paddedViews = new WeakHashMap<>();

    public static void checkAndroidSetStatusColor(Activity activity, int type, View headView) {
        // Before Lollipop there is no setStatusBarColor, so nothing changes.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would override the colour. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        switch (type) {
            case 1:
                setBar(activity, activity.getResources().getColor(R.color.status_color1), true, false);
                break;
            case 2:
                setBar(activity, Color.WHITE, true, false);
                break;
            case 3:
                setBar(activity, activity.getResources().getColor(R.color.status_color2), false, false);
                break;
            default:
                setBar(activity, Color.TRANSPARENT, false, true);
                // Each head view is padded once. Without this check, every call on the same screen
                // would push it down by another bar height.
                if (headView != null && !paddedViews.containsKey(headView)) {
                    paddedViews.put(headView, true);
                    headView.setPadding(headView.getPaddingLeft(), headView.getPaddingTop() + getStatusBarHeight(activity),
                            headView.getPaddingRight(), headView.getPaddingBottom());
                }
                break;
        }
    }

    /**
     * Dark status bar icons when dark is true (for light bars), light icons otherwise.
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        // The light-status-bar flag exists from API 23. On 21-22 icons stay light, even on the
        // white bar of type 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Colours the status bar of a screen whose root is a DrawerLayout; alpha (0-255) darkens the
     * colour, 0 keeps it as given.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Alpha 51 gives a = 0.8, so red 200 becomes 160. Alpha 255 gives black.
        float a = 1 - alpha / 255f;
        // Color.rgb drops the colour's own alpha, so the result is opaque.
        int darkened = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        // DrawerLayout draws its own status bar background, so both it and the window get the
        // colour.
        drawerLayout.setStatusBarBackgroundColor(darkened);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darkened);
    }

    private static void setBar(Activity activity, int color, boolean darkIcons, boolean drawUnder) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (drawUnder) {
            // LAYOUT_FULLSCREEN lays content out under the bar; LAYOUT_STABLE keeps insets steady
            // when the bars change.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Only LAYOUT_FULLSCREEN is cleared; LAYOUT_STABLE from an earlier transparent call
            // stays set.
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        // This comes after setSystemUiVisibility because it re-reads those flags and changes only
        // the light-bar bit.
        StatusBarLightMode(activity, darkIcons);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Without the system dimen the height is 0, and the head view gets no extra padding.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
