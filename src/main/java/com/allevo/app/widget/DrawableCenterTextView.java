/*
 * Centres a left compound drawable together with its text. onDraw adds up the text width, the
 * drawable padding and the icon width, sets start gravity, and shifts the canvas by half of the
 * space left over before the normal drawing.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable together with the text.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            // Start gravity puts the content at the left edge, and the shift is measured from
            // there.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            int save = canvas.save();
            // With width 300, no padding and a body of 100, the shift is (300 - 100) / 2 = 100 px.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        super.onDraw(canvas);
    }
}
