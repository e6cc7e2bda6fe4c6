/*
 * Shows a paged list in a RecyclerView. initCommon wires in the layout manager, the subclass's
 * adapter and a placeholder layout for empty data, and notifyAdapterStatus feeds each reply into
 * the adapter. The page field is shared between notifyAdapterStatus and the load-more listener. A
 * full first page sets page to 2 and attaches the listener, which then passes page to
 * loadMoreListRequest, and each appended page advances it by one. A refresh first ends load-more,
 * and resetRefreshView turns it back on.
 */
package com.allevo.app.mvp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.app.R;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list activity, the activity form of MvpBaseSwipeListFragment: subclasses supply the
 * adapter and the page request; pages start at 1 and load-more is turned on only after a full
 * page (20 items).
 */
public abstract class MvpBaseSwipeListActivity<P extends BasePresenter, B extends BaseBean, AB> extends MvpBaseSwipeActivity<P, B> {
    protected int page = 1; //集合型数据的页数
    /**
     * Fixed page size. A first reply of exactly this many items turns on load-more, and an
     * appended page with fewer items ends it.
     */
    private int pageCount = 20; //每页显示数
    protected BaseQuickAdapter<AB, MvpBaseQuickHolder> mBaseAdapter;
    public RecyclerView mRecyclerView;
    private View mEmptyView;//数据为空时要显示的占位用的布局

    @Override
    protected void initCommon() {
        super.initCommon();

        mRecyclerView = (RecyclerView) findViewById(R.id.frame_recycleView);
        if (mRecyclerView == null) {
            throw new RuntimeException("布局中必须有RecyclerView，并且RecyclerView中的ID为frame_recycleView");
        }
        mRecyclerView.setLayoutManager(setLayoutManager());

        // setAdapter is called once here, and every later method works on this adapter, so the
        // notify methods need initCommon to have run first.
        mBaseAdapter = setAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);

        // A getEmptyView() of -1 uses the default no-data layout; String or Integer (string
        // resource id) messages replace its text.
        mEmptyView = LayoutInflater.from(this)
                .inflate(getEmptyView() == -1 ? R.layout.frame_view_pager_no_data : getEmptyView(), (ViewGroup) mRecyclerView.getParent(), false);
        // The text view is optional, so a custom empty layout without
        // tv_view_pager_no_data_content keeps its own text. Messages that are neither String nor
        // Integer are ignored.
        TextView tv = (TextView) mEmptyView.findViewById(R.id.tv_view_pager_no_data_content);
        Object object = getEmptyViewMsg();
        if (tv != null && object instanceof String) {
            tv.setText((String) object);
        } else if (tv != null && object instanceof Integer) {
            tv.setText((Integer) object);
        }
    }

    /**
     * Attached only by a full first page in notifyAdapterStatus, and detached again by a short
     * one.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page is above 1 only after a full first page.
            if (page > 1) {
                loadMoreListRequest(page);
            } else {
                // A page of 1 means no full first page was seen, so load-more is switched off
                // instead of sending a request.
                mBaseAdapter.setEnableLoadMore(false);
            }
        }
    };

    /**
     * @param loadMode LOAD_MODE appends the next page; any other mode replaces the list
     */
    public void notifyAdapterStatus(List<AB> datas, BaseModel.LoadMode loadMode) {
        // A null reply ends load-more without advancing page. A non-null reply is appended and
        // always advances page. For example, a page 2 reply of 7 items sets page to 3, adds the
        // items, and ends load-more because 7 < 20.
        if (loadMode == BaseModel.LoadMode.LOAD_MODE) {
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
            // An empty first load or refresh clears the list and shows the placeholder layout, and
            // page is left as it was.
            if (datas == null || datas.isEmpty()) {
                mBaseAdapter.setNewData(new ArrayList<AB>());
                mBaseAdapter.setEmptyView(mEmptyView);
            } else {
                //只有返回满一页时才开启加载更多
                page = 1;
                // With 20 items the listener is attached and page becomes 2, so the next scroll to
                // the end asks for page 2. With 12 items the listener is removed and page stays 1.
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
        // Marks load-more as finished before the refresh request goes out.
        mBaseAdapter.loadMoreEnd(false);
    }

    //重置刷新状态后重新开启加载更多
    @Override
    public void resetRefreshView() {
        super.resetRefreshView();
        // The null check covers a call made before initCommon has created the adapter.
        if (mBaseAdapter != null && !mBaseAdapter.isLoadMoreEnable()) {
            mBaseAdapter.setEnableLoadMore(true);
        }
    }

    //专门用于分页去调用Model请求
    public abstract void loadMoreListRequest(int page);

    //由子类提供列表的适配器
    public abstract BaseQuickAdapter<AB, MvpBaseQuickHolder> setAdapter();

    public RecyclerView.LayoutManager setLayoutManager() { //默认线性布局，子类可重写使用其它LayoutManager
        return new LinearLayoutManager(this);
    }
}
