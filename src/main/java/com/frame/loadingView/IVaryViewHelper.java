package com.frame.loadingView;

import android.content.Context;
import android.view.View;

/**
 * @description :显示布局
 */
public interface IVaryViewHelper {
    /**
     * 切换布局
     *
     * @param view 布局View:loading,empty等
     */
    void showLayout(View view);

    /**
     * 获取当前布局
     *
     * @return 是哪一个View
     */
    View getCurrentLayout();

    /**
     * 恢复布局
     */
    void restoreView();

    /**
     * 通过布局的id得到View
     *
     * @param layoutId 布局id
     * @return 布局对应的View
     */
    View inflate(int layoutId );

    /**
     * 获取包裹类的View
     *
     * @return 包裹类的View
     */
    View getView();

    /**
     * 获取 Context
     *
     * @return context
     */
    Context getContext();

}
