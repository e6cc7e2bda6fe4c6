/*
 * Shows a paged, swipe-refreshable list of train orders for one order type. The type is written
 * into the arguments by newInstance and read back in lazyLoad, which also asks TrainOrderPt for
 * page 1. Refresh, the "0x1003" bus message and load-more all call the same presenter method with
 * the stored type. Results come back through requestSuccess and are handed to notifyAdapterStatus
 * together with their load mode.
 */
package com.allevo.app.activity.traintickets.fragment;

import android.os.Bundle;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.adapter.TrainOrderAdapter;
import com.allevo.app.activity.traintickets.bean.TrainOrderEntity;
import com.allevo.app.activity.traintickets.presenter.TrainOrderPt;
import com.allevo.app.mvp.base.MvpBaseSwipeListLazyLoadFragment;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 全部订单
 */

public class AllOrderFragment extends MvpBaseSwipeListLazyLoadFragment<TrainOrderPt, BaseBean, TrainOrderEntity.DataBean> {

    /**
     * Stays -1 until lazyLoad reads the argument, so a refresh or bus message handled before then
     * requests with -1.
     */
    private int fragment_tag = -1;

    private TrainOrderAdapter mAdapter;

    public static AllOrderFragment newInstance(int fragment_tag) {
        Bundle args = new Bundle();
        // The key must match the one lazyLoad reads with getInt.
        args.putInt("order_type", fragment_tag);
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initLlManager(mRecyclerView, 1, "#f0f2f5", 1, 0, 0, 0);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected int initStatusBarColorType() {
        return 0;
    }

    @Override
    protected void lazyLoad() {
        fragment_tag = getArguments().getInt("order_type");
        mPresenter.getTrainOrderList(1, fragment_tag);
    }

    @Override
    public void onRefreshRequest() {
        mPresenter.getTrainOrderList(1, fragment_tag);
    }

    @Override
    protected TrainOrderPt setPresenter() {
        return new TrainOrderPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public int getEmptyView() {
        return R.layout.layout_no_result;
    }

    @Override
    public boolean isRegisterBus() {
        return true;
    }

    /**
     * Sticky, so a matching message posted before this fragment registered is still delivered once
     * it registers; strings other than "0x1003" are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String message) {
        switch (message) {
            //刷新订单列表
            case "0x1003":
                mPresenter.getTrainOrderList(1, fragment_tag);
                break;
        }
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {

        // Responses of any other type are ignored.
        if (data instanceof TrainOrderEntity) {
            TrainOrderEntity bean = (TrainOrderEntity) data;
            notifyAdapterStatus(bean.data, loadMode);
        }

    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // mActivity is passed because TrainOrderAdapter casts its context to Activity when a row
        // is clicked.
        mAdapter = new TrainOrderAdapter(mActivity);
        return mAdapter;
    }

    @Override
    public void loadMoreListRequest(int page) {
        mPresenter.getTrainOrderList(page, fragment_tag);
    }
}
