package com.allevo.app.mvp.wrapper;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog with a theme, whose window content is set by MvpDialogUtil.
 */
public class WrapperDialog extends Dialog {

    /**
     * themeResId styles the window; no content is set here.
     */
    public WrapperDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
