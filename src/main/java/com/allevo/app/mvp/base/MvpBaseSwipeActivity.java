/*
 * Activity base that sets up pull-to-refresh. initCommon searches the content view for a
 * PtrFrameLayout, gives it a classic text header, and turns a pull into a call to
 * onRefreshRequest. Whether a pull may start is decided by PtrDefaultHandlerPlus. resetRefreshView
 * ends the refresh state once the subclass's request is done.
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
 * 方法：{@link MvpBaseSwipeActivity#onRefreshRequest()}在此方法中实现刷新逻辑即可
 */
public abstract class MvpBaseSwipeActivity<P extends BasePresenter, B extends BaseBean> extends MvpBaseRequestActivity<P, B> implements BaseSwipeView<B> {

    /**
     * Filled by findView during initCommon. The setup after the search uses it directly, so the
     * layout must contain a PtrFrameLayout.
     */
    public PtrFrameLayout mBasePtrFrameLayout;

    /**
     * 初始化一些需要全局使用的共同内容
     */
    @Override
    protected void initCommon() {
        super.initCommon();
        // The search starts at the window's content root, so the activity's layout must already be
        // set when initCommon runs.
        findView(findViewById(android.R.id.content));
        // 创建默认文字刷新头部视图
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        // The 15dp top padding is converted to pixels for the current screen density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // 获取PtrFrameLayout, 用于设置属性
        mBasePtrFrameLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        // 设置刷新头部布局
        mBasePtrFrameLayout.setHeaderView(header);
        // The header is both the displayed view and a UI handler, so it follows pull progress and
        // refresh state.
        mBasePtrFrameLayout.addPtrUIHandler(header);

        // 设置下拉刷新回调
        mBasePtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // The subclass starts its request here. The header stays in its refreshing state
                // until resetRefreshView calls refreshComplete.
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
        // Guarded so it can be called before initCommon or when no refresh is running.
        // refreshComplete is only sent for an active refresh.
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
        // Depth-first search with no early exit, so when several PtrFrameLayouts exist, the last
        // one visited is kept.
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
