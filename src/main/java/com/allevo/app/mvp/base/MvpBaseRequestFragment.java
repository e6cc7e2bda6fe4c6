package com.allevo.app.mvp.base;

import com.allevo.app.R;
import com.allevo.app.util.ToastUtil;
import com.frame.base.BasePresenter;
import com.frame.base.BaseRequestView;
import com.frame.bean.BaseBean;

/**
 * 使用方法：请使用泛型传入mvp的p和数据model的Bean类
 * <p>
 * The presenter from setPresenter() is made in initCommon(). The loading, empty and error layouts
 * replace the fragment's PtrFrameLayout (or else its R.id.frame_recycleView) until refreshView();
 * a tap on the error layout calls reRequest().
 */
public abstract class MvpBaseRequestFragment<P extends BasePresenter, B extends BaseBean> extends MvpBaseFragment implements BaseRequestView<B> {

    protected P mPresenter;
    private MvpBaseRequestActivity.VaryViewHelper mVaryViewHelper;

    @Override
    protected void initCommon() {
        super.initCommon();
        // The presenter is made after super.initCommon() has run.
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
     * @return the empty layout's message: a String, a string resource id, or null to keep the layout's text
     */
    public Object getEmptyViewMsg() {
        return null;
    }

    /**
     * @return the color resource of the empty layout's background
     */
    public int getEmptyViewBg() {
        return R.color.colorBg;
    }

    /**
     * Made on first use from rootView, so it must not be called before the fragment's view exists.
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
        // Both hooks are read on every call, so a subclass may return different values over time.
        varyView().showEmpty(getEmptyView(), getEmptyViewMsg());
    }

    @Override
    public void showNetErrorView() {
        // A network failure uses the same error layout as a server error, with the helper's
        // NET_ERROR text.
        showServerErrorView(MvpBaseRequestActivity.VaryViewHelper.NET_ERROR);
    }

    @Override
    public void showServerErrorView(String tips) {
        // Each tap on the error layout calls reRequest() again.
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
        // An expired token is handed to the helper's login route with the host activity.
        MvpBaseRequestActivity.VaryViewHelper.toLogin(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view tree is gone; a new view gets a new helper.
        mVaryViewHelper = null;
    }
}
