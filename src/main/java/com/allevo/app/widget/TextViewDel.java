/*
 * A TextView that draws its text struck through by setting flags on its own paint in both
 * constructors.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with its text struck through, for original prices.
 */
public class TextViewDel extends TextView {

    public TextViewDel(Context context) {
        super(context);
        init();
    }

    public TextViewDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ORs the flags in, so any flags already on the paint stay set.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
