package com.allevo.app.mvp.base;

import android.os.Bundle;

import com.allevo.app.util.ToastUtil;
import com.frame.base.BasePresenter;
import com.frame.base.BaseRequestView;
import com.frame.bean.BaseBean;

/**
 * Lazy-load fragment with a presenter from setPresenter(), made in onCreate. Loading, empty and
 * error layouts work as in MvpBaseRequestFragment.
 */
public abstract class MvpBaseRequestLazyLoadFragment<P extends BasePresenter, B extends BaseBean> extends MvpBaseLazyLoadFragment implements BaseRequestView<B> {

    protected P mPresenter;
    /**
     * Made by varyView() from rootView and dropped in onDestroyView(), so each view tree gets its
     * own helper.
     */
    private MvpBaseRequestActivity.VaryViewHelper mVaryViewHelper;

    /**
     * The presenter is made here, before onCreateView registers EventBus, because sticky events
     * reach the subclass's handlers during that registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = setPresenter();
    }

    /**
     * 创建本页面的Presenter
     */
    protected abstract P setPresenter();

    /**
     * 错误页面点击重试时调用
     */
    protected abstract void reRequest();

    /**
     * @return the empty layout, or -1 for R.layout.frame_view_pager_no_data
     */
    public int getEmptyView() {
        return -1;
    }

    /**
     * Made on first use, so it must not be called before rootView is set.
     */
    private MvpBaseRequestActivity.VaryViewHelper varyView() {
        if (mVaryViewHelper == null)
            mVaryViewHelper = MvpBaseRequestActivity.VaryViewHelper.create(rootView);
        return mVaryViewHelper;
    }

    @Override
    public void requestFail(B data, Object tag) {
        // as BaseActivity and BaseFragment: "请登录" is not shown as a toast
        if (!"请登录".equals(data.msg))
            ToastUtil.showToast(mActivity, data.msg);
    }

    @Override
    public void requestError(Throwable throwable) {
        // The throwable is not shown; every error gives the same toast.
        ToastUtil.showToast(mActivity, "请求出错");
    }

    @Override
    public void showLoadingView() {
        varyView().showLoading();
    }

    @Override
    public void showEmptyView() {
        // Unlike MvpBaseRequestFragment, no message is passed, so the empty layout keeps its own
        // text.
        varyView().showEmpty(getEmptyView(), null);
    }

    @Override
    public void showNetErrorView() {
        // A network failure uses the same error layout, with the helper's NET_ERROR text.
        showServerErrorView(MvpBaseRequestActivity.VaryViewHelper.NET_ERROR);
    }

    @Override
    public void showServerErrorView(String tips) {
        varyView().showError(tips, new Runnable() {
            @Override
            public void run() {
                reRequest();
            }
        });
    }

    @Override
    public void refreshView() {
        varyView().restoreView();
    }

    @Override
    public void tokenOverdue() {
        MvpBaseRequestActivity.VaryViewHelper.toLogin(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later view gets a new helper, built from the new rootView.
        mVaryViewHelper = null;
    }
}
