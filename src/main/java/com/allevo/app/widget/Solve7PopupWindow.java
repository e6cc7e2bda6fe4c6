/*
 * Before each drop-down show on API 24 and later, sizes a full-height popup to the screen area
 * below its anchor.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height drop-down stays below its anchor on Android 7 and later, where a
 * MATCH_PARENT popup would otherwise cover the whole screen.
 */
public class Solve7PopupWindow extends PopupWindow {
    private boolean fillBelowAnchor;

    public Solve7PopupWindow(Context context) {
        super(context);
    }

    public Solve7PopupWindow(View contentView) {
        super(contentView);
    }

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public Solve7PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            // The flag is never cleared, so later shows keep resizing even though setHeight has
            // replaced MATCH_PARENT.
            fillBelowAnchor = true;
        }
        if (fillBelowAnchor && Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a screen height of 1920 and an anchor bottom of 400 give 1520. An anchor at
            // or below the screen's bottom gives 0 or less, and the popup keeps MATCH_PARENT.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
