/*
 * Base fragment for swipe-refresh lists that load data in pages of 20. initCommon finds the
 * RecyclerView with id frame_recycleView, installs the layout manager and the subclass's adapter,
 * and prepares an empty-state view. Results come back through notifyAdapterStatus: a refresh
 * result replaces the list and arms the load-more listener only for a full page, while a load-more
 * result appends and advances page. The listener then asks the subclass for that page through
 * loadMoreListRequest, so page moves forward only when notifyAdapterStatus is called.
 */
package com.allevo.app.mvp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MvpBaseSwipeListFragment<P extends BasePresenter, B extends BaseBean, AB> extends MvpBaseSwipeFragment<P, B> {
    protected int page = 1; //集合型数据的页数
    /**
     * A refresh result arms load-more only when its size equals this exactly, so 25 items leave
     * paging off just as 12 would.
     */
    private int pageCount = 20; //每页显示数
    private BaseQuickAdapter<AB, MvpBaseQuickHolder> mBaseAdapter;
    public RecyclerView mRecyclerView;
    private View mEmptyView;//数据为空时要显示的占位用的布局

    @Override
    protected void initCommon() {
        super.initCommon();

        mRecyclerView = (RecyclerView) ButterKnife.findById(rootView, R.id.frame_recycleView);
        if (mRecyclerView == null) {
            throw new RuntimeException("布局中必须有RecyclerView，并且RecyclerView中的ID为frame_recycleView");
        }

        mRecyclerView.setLayoutManager(setLayoutManager());

        mBaseAdapter = setAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);

        // getEmptyView returning -1 selects the default no-data layout; inflating against the
        // list's parent without attaching gives it layout params while leaving it detached until
        // setEmptyView.
        mEmptyView = LayoutInflater.from(mActivity)
                .inflate(getEmptyView() == -1 ? R.layout.frame_view_pager_no_data : getEmptyView(), (ViewGroup) mRecyclerView.getParent(), false);
        // A String is shown as is and an Integer is read as a string resource; any other value
        // keeps the layout's text. A custom layout given a message needs
        // tv_view_pager_no_data_content, or setText fails on null.
        Object object = getEmptyViewMsg();
        if (object != null && object instanceof String) {
            ((TextView)mEmptyView.findViewById(R.id.tv_view_pager_no_data_content)).setText((String)object);
        } else if (object != null && object instanceof Integer) {
            ((TextView)mEmptyView.findViewById(R.id.tv_view_pager_no_data_content)).setText(getResString((Integer) object));
        }

        mEmptyView.setBackgroundColor(getResources().getColor(getEmptyViewBg()));
    }

    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page above 1 means a full refresh page moved it to 2 or more; otherwise load-more is
            // switched off instead of requesting.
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
            if (datas == null) {
                mBaseAdapter.loadMoreEnd(false);
            } else {
                page++;
                mBaseAdapter.addData(datas);
                // Example: page 2 returns 7 items, so page becomes 3 and loading ends; a full 20
                // keeps it open.
                if (datas.size() < pageCount) {
                    mBaseAdapter.loadMoreEnd(false);
                } else {
                    mBaseAdapter.loadMoreComplete();
                }
            }
        } else {
            if (datas == null || datas.isEmpty()) {
                mBaseAdapter.setNewData(new ArrayList<>());
                mBaseAdapter.setEmptyView(mEmptyView);
            } else {
                //只有返回满一页时才开启加载更多
                page = 1;
                // Example: 20 items set page to 2 and arm the listener; 12 items keep page at 1
                // and clear it.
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
        mBaseAdapter.loadMoreEnd(false);
    }

    //重置刷新状态后重新开启加载更多
    @Override
    public void resetRefreshView() {
        super.resetRefreshView();
        // Turns load-more back on after onLoadMoreRequested switched it off at page 1.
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
