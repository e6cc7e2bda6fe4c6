package com.frame.base;

/**
 * @description :最基本的View，只有加载对话框
 */
public interface BaseView {

    /**
     * @param msg      String text, Integer string resource id, or null for the default text
     * @param isCancel whether the dialog can be cancelled
     */
    void showLoadingDialog(Object msg, boolean isCancel);

    /**
     * Called before the request callbacks when the style showed a dialog.
     */
    void dismissLoadingDialog();
}
