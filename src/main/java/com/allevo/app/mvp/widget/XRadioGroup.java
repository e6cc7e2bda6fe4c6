/*
 * Makes every CompoundButton under this layout act as a single-choice group, even when the buttons
 * sit inside nested child layouts. Each child added through addView is searched for buttons, and
 * each button gets the one shared listener. When a button becomes checked, the listener walks the
 * whole tree and unchecks every other button. The updating flag stops the listener from acting on
 * the check events that those unchecks fire.
 */
package com.allevo.app.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Vertical group whose RadioButtons may sit inside child layouts; checking one unchecks the rest.
 */
public class XRadioGroup extends LinearLayout {
    /**
     * True only while uncheckOthers runs, so the listener calls it triggers return at once.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking a button does nothing to the others. Only a check drives the group.
            if (!isChecked || updating) {
                return;
            }
            updating = true;
            uncheckOthers(XRadioGroup.this, buttonView);
            updating = false;
        }
    };

    public XRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the subtree present when a child is added gets watched, so a button placed later inside
     * an already added child is not part of the group.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        watch(child);
    }

    /**
     * setOnCheckedChangeListener holds one listener per button, so any listener set on a button
     * before it is added here is replaced.
     */
    private void watch(View view) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(checkedListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof CompoundButton) {
            // The checked button is matched by identity and left as it is.
            if (view != checked) {
                ((CompoundButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
