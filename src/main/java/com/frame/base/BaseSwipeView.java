package com.frame.base;

import com.frame.bean.BaseBean;

/**
 * @description :下拉刷新的View
 */
public interface BaseSwipeView<B extends BaseBean> extends BaseRequestView<B> {

    /**
     * called after every reply so the pull-to-refresh header can close
     */
    void resetRefreshView();
}
