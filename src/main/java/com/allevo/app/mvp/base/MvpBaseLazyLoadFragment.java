/*
 * Base fragment that inflates the layout from getLayoutID, binds views, optionally registers on
 * EventBus, and holds back data loading until it is both initialised and visible. onCreateView
 * prepares the view and calls initCommon. onActivityCreated then tints the status bar, runs init,
 * sets isInit and tries a first load. setUserVisibleHint and onActivityCreated both go through
 * isCanLoadData, which calls lazyLoad when visible and stopLoad when hidden after a load.
 * onDestroyView and onDestroy undo the registration, clear the flags and dismiss the loading
 * dialog.
 */
package com.allevo.app.mvp.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.allevo.app.mvp.view.dialog.LoadingDialog;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.RecycleViewDivider;
import com.frame.base.BaseView;
import com.frame.request.RxAPIManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用方法：在需要实现懒加载的Fragment重写lazyLoad方法，在该方法里实现加载数据的功能。
 */
public abstract class MvpBaseLazyLoadFragment extends Fragment implements BaseView {

    /**
     * Set only after init has run in onActivityCreated. Until then, visibility changes are ignored
     * because the views may not exist yet.
     */
    protected boolean isInit = false;//判断是否初始化结束
    /**
     * Becomes true after a lazyLoad call. It only decides whether stopLoad is called when the page
     * leaves view.
     */
    protected boolean isLoad = false;
    protected RxPermissions rxPermissions;
    protected Activity mActivity;
    protected View rootView;
    /**
     * Created on first use and reused by later showLoadingDialog calls.
     */
    protected LoadingDialog progressDialog;
    protected View mFragmentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, rootView);

        if (isRegisterBus())
            EventBus.getDefault().register(this);

        // Created once per instance, so a recreated view reuses the same RxPermissions.
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(this);
        initCommon();
        return rootView;
    }

    /**
     * 控制Fragment懒加载，定义加载方法
     */
    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Reached from setUserVisibleHint, which can fire before the view exists, and again from
     * onActivityCreated. lazyLoad runs every time the page becomes visible, not only the first
     * time, so a subclass that wants a single load must guard it itself.
     */
    private void isCanLoadData() {
        if (!isInit)
            return;

        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad)
                stopLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentView = getView();
        if (initStatusBarColorType() != 0)//checkAndroidSetStatusColor
            StatusBarUtil.checkAndroidSetStatusColor(getActivity(), initStatusBarColorType(), getHeadView());
        // init runs before isInit is set, so a visibility change during init does not call
        // lazyLoad.
        init(savedInstanceState);
        isInit = true;
        /**初始化的时候去加载数据*/
        isCanLoadData();
    }

    /**
     * Hook called at the end of onCreateView, with rootView inflated and bound but before
     * onActivityCreated. Subclasses call super and add shared setup.
     */
    protected void initCommon() {

    }

    /**
     * 初始化状态栏颜色类型
     *
     * @return 返回0时不给状态栏染色
     */
    protected abstract int initStatusBarColorType();

    /**
     * 如果要使用状态栏染色，请重写此方法。
     *
     * @return 状态栏染色使用的头部view
     */
    public View getHeadView() {
        return null;
    }

    /**
     * 设置是否注册eventbus。
     * 如果注册eventbus，请复写此方法.
     *
     * @return 如果为true，onCreateView()方法中将注册EventBus，在onDestroyView()方法中将取消注册；
     * 否则将不执行register()和unregister()方法。
     */
    public boolean isRegisterBus() {
        return false;
    }

    /**
     * 页面不可见且已加载过时调用
     */
    protected void stopLoad() {

    }

    @Override
    public void showLoadingDialog(Object msg, boolean isCancel) {
        String message = "玩命加载中...";
        // Message choice: null or "" gives the request text, and a non-empty String is used as is.
        // An Integer is looked up as a string resource id. Any other non-null type keeps the
        // default loading text.
        if (msg != null && (!(msg instanceof String) || !((String) msg).isEmpty())) {
            if (msg instanceof String) {
                message = (String) msg;
            } else if (msg instanceof Integer) {
                message = getResString((int) msg);
            }
        } else {
            message = "请求中...";
        }
        // The dialog is built once against mActivity, so onCreateView must already have set
        // mActivity.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mActivity);
        }
        // The cancel flag and message are reapplied on each call, and show is skipped when the
        // dialog is already visible. Repeated calls therefore just update the open dialog.
        progressDialog.setCancle(isCancel);
        progressDialog.setMsg(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected String getResString(int resId) {
        return this.getResources().getString(resId);
    }

    protected int getResInt(int resId) {
        return this.getResources().getInteger(resId);
    }

    /**
     * 初始化LinearLayout manager
     *
     * @param rv
     * @param orientation RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param color       分割线颜色
     * @param height      分割线高度
     * @param width       分割线宽度
     * @param headerCount Header count
     * @param footerCount Footer count
     */
    public void initLlManager(RecyclerView rv, int orientation, String color, int height, int width, int headerCount, int footerCount) {
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, orientation == RecyclerView.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        // Any orientation other than RecyclerView.VERTICAL gives a horizontal list.
        rv.setLayoutManager(layoutManager);
        // Color.parseColor needs a valid colour string such as "#f0f2f5" and throws
        // IllegalArgumentException otherwise. Each call adds another divider and removes none.
        rv.addItemDecoration(RecycleViewDivider.builder()
                .color(Color.parseColor(color))
                .height(height)
                .width(width)
                .headerCount(headerCount)
                .footerCount(footerCount)
                .build());
    }

    /**
     * grid manager init
     *
     * @param rv
     * @param spanCount   int
     * @param orientation
     * @param color
     * @param height
     * @param width
     * @param headerCount int
     * @param footerCount int
     */
    public void initGlManager(RecyclerView rv, int spanCount, int orientation, String color, int height, int width, int headerCount, int footerCount) {
        // use a grid manager
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, spanCount, orientation == RecyclerView.VERTICAL ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false);
        // spanCount sets the number of columns when vertical, or rows when horizontal. Orientation
        // maps as in initLlManager.
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(RecycleViewDivider.builder()
                .color(Color.parseColor(color))
                .height(height)
                .width(width)
                .headerCount(headerCount)
                .footerCount(footerCount)
                .build());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching between shown and hidden does not re-run onActivityCreated, so the status bar
        // tint is reapplied each time the fragment is shown again.
        if (!hidden)
            if (initStatusBarColorType() != 0)
                StatusBarUtil.checkAndroidSetStatusColor(getActivity(), initStatusBarColorType(), getHeadView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // Both flags are reset, so isCanLoadData does nothing until onActivityCreated sets isInit
        // again.
        isInit = false;
        isLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so lazy loading waits until onActivityCreated runs again.
        isInit = false;
        // Mirrors the registration in onCreateView. isRegisterBus must give the same answer at
        // both points for register and unregister to pair up.
        if (isRegisterBus())
            EventBus.getDefault().unregister(this);

        ButterKnife.unbind(this);

        RxAPIManager.get().cancel(this);//取消网络请求
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutID();

    /**
     * 初始化页面
     */
    protected abstract void init(Bundle savedInstanceState);
}
