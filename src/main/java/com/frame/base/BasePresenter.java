package com.frame.base;

/**
 * @description :Presenter基类，持有View并创建请求
 */
public class BasePresenter<V extends BaseRequestView> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * a request builder whose callbacks go to this presenter's view
     */
    protected BaseModel.Builder createRequestBuilder() {
        // Each call gives a fresh builder, so params and settings are not shared between requests.
        return new BaseModel.Builder(mView);
    }
}
