/*
 * Shows a paged list of refund and after-sale orders through ApplySaleListAdapter. Every request
 * goes through ApplySaleListPt.getApplySaleList. The first load, refresh and reRequest all ask for
 * page 1, while loadMoreListRequest passes on the page number given by the base class.
 * requestSuccess takes each response as an OrderListBean and hands its list, together with the
 * LoadMode, to notifyAdapterStatus.
 */
package com.allevo.app.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.adapter.ApplySaleListAdapter;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.base.MvpBaseSwipeListActivity;
import com.allevo.app.mvp.bean.OrderListBean;
import com.allevo.app.mvp.presenter.ApplySaleListPt;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

/**
 * 申请售后列表
 */
public class ApplySaleListActivity extends MvpBaseSwipeListActivity<ApplySaleListPt, BaseBean, OrderListBean.DataBean.ListBean> {
    @Bind(R.id.frame_recycleView)
    RecyclerView frameRecycleView;

    @Override
    public BaseQuickAdapter<OrderListBean.DataBean.ListBean, MvpBaseQuickHolder> setAdapter() {
        return new ApplySaleListAdapter(this);
    }

    @Override
    public void loadMoreListRequest(int page) {
        mPresenter.getApplySaleList(page);
    }

    @Override
    public void onRefreshRequest() {
        mPresenter.getApplySaleList(1);
    }

    @Override
    protected ApplySaleListPt setPresenter() {
        return new ApplySaleListPt(this);
    }

    @Override
    protected void reRequest() {
        mPresenter.getApplySaleList(1);
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // The cast assumes this screen only receives OrderListBean responses; any other BaseBean
        // subtype throws ClassCastException here.
        OrderListBean bean = (OrderListBean) data;
        notifyAdapterStatus(bean.data.list, loadMode);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("退款售后");
        initLlManager(frameRecycleView, LinearLayoutManager.VERTICAL, "#F0F2F5", 2, 0, 0, 0);
    }

    @Override
    protected void initData() {
        // The first load always starts from page 1, the same page that refresh and reRequest use.
        mPresenter.getApplySaleList(1);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_apply_sale_list;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }
}
