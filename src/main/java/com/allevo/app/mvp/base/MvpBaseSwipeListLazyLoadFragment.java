/*
 * Lazy-loading base for swipe-refresh lists fetched 20 items per page. initCommon requires a
 * RecyclerView with id frame_recycleView, sets the layout manager and the subclass's adapter, and
 * inflates an empty-state view that is used as is, with no message or background applied.
 * notifyAdapterStatus replaces the list on refresh, arming load-more only for a full page, and
 * appends on load-more while advancing page; the load-more listener passes that page to
 * loadMoreListRequest.
 */
package com.allevo.app.mvp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.allevo.app.R;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MvpBaseSwipeListLazyLoadFragment<P extends BasePresenter, B extends BaseBean, AB> extends MvpBaseSwipeLazyLoadFragment<P, B> {
    /**
     * Only notifyAdapterStatus advances this, so a subclass whose request never reports back will
     * keep asking for the same page.
     */
    protected int page = 1; //集合型数据的页数
    private int pageCount = 20; //每页显示数
    private BaseQuickAdapter<AB, MvpBaseQuickHolder> mBaseAdapter;
    public RecyclerView mRecyclerView;
    private View mEmptyView;//数据为空时要显示的占位用的布局

    @Override
    protected void initCommon() {
        super.initCommon();

        mRecyclerView = (RecyclerView) ButterKnife.findById(rootView, R.id.frame_recycleView);
        // Throws during initCommon when the layout lacks the list.
        if (mRecyclerView == null) {
            throw new RuntimeException("布局中必须有RecyclerView，并且RecyclerView中的ID为frame_recycleView");
        }

        mRecyclerView.setLayoutManager(setLayoutManager());

        mBaseAdapter = setAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);

        mEmptyView = LayoutInflater.from(mActivity)
                .inflate(getEmptyView() == -1 ? R.layout.frame_view_pager_no_data : getEmptyView(), (ViewGroup) mRecyclerView.getParent(), false);
    }

    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (page > 1) {
                loadMoreListRequest(page);
            } else {
                mBaseAdapter.setEnableLoadMore(false);
            }
        }
    };

    /**
     * onResume 可以在刷新之后的回调中调用
     * @param loadMode 直接从Model中获取即可
     */
    public void notifyAdapterStatus(List<AB> datas, BaseModel.LoadMode loadMode) {
        if (loadMode == BaseModel.LoadMode.LOAD_MODE) {
            // A null page ends load-more without advancing page.
            if (datas == null) {
                mBaseAdapter.loadMoreEnd(false);
            } else {
                page++;
                mBaseAdapter.addData(datas);
                if (datas.size() < pageCount) {
                    mBaseAdapter.loadMoreEnd(false);
                } else {
                    mBaseAdapter.loadMoreComplete();
                }
            }
        } else {
            // Empty or null refresh results replace the list with a new empty one and show
            // mEmptyView.
            if (datas == null || datas.isEmpty()) {
                mBaseAdapter.setNewData(new ArrayList<>());
                mBaseAdapter.setEmptyView(mEmptyView);
            } else {
                //只有返回满一页时才开启加载更多
                page = 1;
                // Example: exactly 20 items arm the listener with page 2; 21 or 19 items clear it,
                // so no load-more follows.
                if (datas.size() == pageCount) {
                    mBaseAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, mRecyclerView);
                    page++;
                } else {
                    mBaseAdapter.setOnLoadMoreListener(null, mRecyclerView);
                }
                mBaseAdapter.setNewData(datas);
            }
        }
    }

    public void notifyAdapterRemove(int pos) {
        mBaseAdapter.remove(pos);
    }

    //刷新时先结束加载更多
    @Override
    public void onRefreshRequest() {
        // Ends load-more as soon as a refresh is requested; unlike resetRefreshView, this does not
        // call super.
        mBaseAdapter.loadMoreEnd(false);
    }

    //重置刷新状态后重新开启加载更多
    @Override
    public void resetRefreshView() {
        super.resetRefreshView();
        if (!mBaseAdapter.isLoadMoreEnable()) {
            mBaseAdapter.setEnableLoadMore(true);
        }
    }

    //专门用于分页去调用Model请求
    public abstract void loadMoreListRequest(int page);

    //由子类提供列表的适配器
    public abstract BaseQuickAdapter<AB, MvpBaseQuickHolder> setAdapter();

    public RecyclerView.LayoutManager setLayoutManager() { //默认线性布局，子类可重写使用其它LayoutManager
        return new LinearLayoutManager(mActivity);
    }
}
