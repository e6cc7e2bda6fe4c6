package com.frame.base;

import com.frame.bean.BaseBean;

/**
 * @description :带网络请求回调的View
 */
public interface BaseRequestView<B extends BaseBean> extends BaseView {

    /**
     * bean.isSuccessCode() was true; tag is the one given to the request builder
     */
    void requestSuccess(B data, BaseModel.LoadMode loadMode, Object tag);

    /**
     * the server answered but not with a success code
     */
    void requestFail(B data, Object tag);

    /**
     * network or parse error
     */
    void requestError(Throwable throwable);

    /**
     * Called only with LoadStyle.DIALOG_VIEW, right after showLoadingDialog.
     */
    void showLoadingView();

    void showEmptyView();

    void showNetErrorView();

    void showServerErrorView(String tips);

    /**
     * Called with DIALOG_VIEW when a successful reply is not empty.
     */
    void refreshView();

    void tokenOverdue();
}
