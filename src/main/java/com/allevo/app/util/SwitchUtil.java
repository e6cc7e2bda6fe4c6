/*
 * Tints a SwitchCompat's thumb and track with one colour when checked and greys otherwise; the two
 * public methods differ only in that colour.
 */
package com.allevo.app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;

/** SwitchCompat 配色 */
public class SwitchUtil {

    /**
     * Order matters: the checked set is tried first, and the empty set matches any state, so it is
     * the fallback and must come last.
     */
    private static final int[][] STATES = {{android.R.attr.state_checked}, {}};

    /** The shop's red when on, grey when off. */
    public static void setSwitchStyle(SwitchCompat switchCompat) {
        tint(switchCompat, Color.parseColor("#f90c3e"));
    }

    /** The train pages' blue when on, grey when off. */
    public static void setSwitchStyle1(SwitchCompat switchCompat) {
        tint(switchCompat, Color.parseColor("#6376ff"));
    }

    private static void tint(SwitchCompat switchCompat, int onColor) {
        switchCompat.setThumbTintList(new ColorStateList(STATES, new int[]{onColor, Color.parseColor("#f1f1f1")}));
        // The track takes the on colour at alpha 0x80, about half opacity, so it looks lighter
        // than the solid thumb.
        switchCompat.setTrackTintList(new ColorStateList(STATES, new int[]{
                Color.argb(0x80, Color.red(onColor), Color.green(onColor), Color.blue(onColor)),
                Color.parseColor("#bdbdbd")}));
    }
}
