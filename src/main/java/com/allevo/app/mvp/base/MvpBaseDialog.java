package com.allevo.app.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Dialog with its own layout (getLayoutID) and ButterKnife-bound views. The constructor sets the
 * content, binds the views, applies the window gravity and animation, then calls initView(), so
 * the bound views can be used right after construction.
 */
public abstract class MvpBaseDialog extends Dialog {

    /**
     * Default theme, no animation, centered and cancelable.
     */
    public MvpBaseDialog(Context context) {
        this(context, 0, 0, Gravity.CENTER, true);
    }

    public MvpBaseDialog(Context context, int themeResId) {
        this(context, themeResId, 0, Gravity.CENTER, true);
    }

    public MvpBaseDialog(Context context, int themeResId, int animResId) {
        this(context, themeResId, animResId, Gravity.CENTER, true);
    }

    public MvpBaseDialog(Context context, int themeResId, int animResId, int gravity) {
        this(context, themeResId, animResId, gravity, true);
    }

    /**
     * @param themeResId 0 for the default dialog theme
     * @param animResId  window animation style, 0 for none
     * @param cancelable whether back and a touch outside close the dialog
     */
    public MvpBaseDialog(Context context, int themeResId, int animResId, int gravity, boolean cancelable) {
        // This runs before any subclass constructor body, so getLayoutID and initView must not
        // rely on the subclass's own fields; they are still unset here.
        super(context, themeResId);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (animResId != 0)
                window.setWindowAnimations(animResId);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        initView(context);
    }

    protected abstract int getLayoutID();

    /**
     * Called at the end of construction, after the views are bound.
     */
    protected void initView(Context context) {

    }

    /**
     * Sets one click listener on each of the views with the given ids.
     */
    public void setOnClickListener(int[] viewIds, View.OnClickListener listener) {
        for (int id : viewIds) {
            // Each id must be in the dialog's layout, or findViewById returns null and this
            // throws.
            findViewById(id).setOnClickListener(listener);
        }
    }
}
