/*
 * Lazy-loading fragment base with pull-to-refresh. initCommon searches rootView for a
 * PtrFrameLayout, installs a classic header, and sends pulls to onRefreshRequest. A pull calls
 * onRefreshRequest whether or not lazyLoad has run yet. resetRefreshView closes an active refresh,
 * and PtrDefaultHandlerPlus decides whether the content can be pulled.
 */
package com.allevo.app.mvp.base;

import android.view.View;
import android.view.ViewGroup;

import com.allevo.app.R;
import com.allevo.app.widget.PtrDefaultHandlerPlus;
import com.frame.base.BasePresenter;
import com.frame.base.BaseSwipeView;
import com.frame.bean.BaseBean;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 使用方法：请使用泛型传入mvp的p和数据model的Bean类
 * <p>
 * 方法：{@link MvpBaseSwipeLazyLoadFragment#onRefreshRequest()}在此方法中实现刷新逻辑即可
 */
public abstract class MvpBaseSwipeLazyLoadFragment<P extends BasePresenter, B extends BaseBean> extends MvpBaseRequestLazyLoadFragment<P, B> implements BaseSwipeView<B> {

    /**
     * Assigned by findView in initCommon. The calls that follow use it without a null check, so
     * the layout must contain a PtrFrameLayout.
     */
    private PtrFrameLayout mBasePtrFrameLayout;

    /**
     * 初始化一些需要全局使用的共同内容
     */
    @Override
    protected void initCommon() {
        super.initCommon();
        // Depends on rootView already holding the inflated layout when initCommon is called.
        findView(rootView);
        // 创建默认文字刷新头部视图
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mActivity);
        // The header is created on mActivity, and its 15dp top padding is converted to pixels for
        // the current display.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // 获取PtrFrameLayout, 用于设置属性
        mBasePtrFrameLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        // 设置刷新头部布局
        mBasePtrFrameLayout.setHeaderView(header);
        // Adding the header as a UI handler keeps its text and progress in step with the pull.
        mBasePtrFrameLayout.addPtrUIHandler(header);
        // 设置下拉刷新回调
        mBasePtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-triggered refresh is separate from the visibility-driven lazyLoad path. The
                // subclass handles both.
                onRefreshRequest();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandlerPlus.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    @Override
    public void resetRefreshView() {
        // Safe to reach before initCommon because of the null check. refreshComplete is only sent
        // while refreshing.
        if (mBasePtrFrameLayout != null) {
            if (mBasePtrFrameLayout.isRefreshing()) {
                mBasePtrFrameLayout.refreshComplete();
            }
        }
    }

    /**
     * 递归查找页面中的PtrFrameLayout
     */
    private void findView(View mView) {
        // Full depth-first walk with no early exit. If several PtrFrameLayouts exist, the last
        // visited one ends up in the field.
        if (mView instanceof PtrFrameLayout) {
            mBasePtrFrameLayout = (PtrFrameLayout) mView;
        }
        if (mView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) mView).getChildCount(); i++) {
                findView(((ViewGroup) mView).getChildAt(i));
            }
        }
    }

    /**
     * 下拉刷新.
     */
    public abstract void onRefreshRequest();
}
