/*
 * Shows the paged list of withdrawal applications through the swipe-list base class. init sets up
 * the list layout with a TiXianRecordAdapter from setAdapter. The first load, pull-to-refresh and
 * reRequest all ask the presenter for page 1, while loadMoreListRequest forwards whatever page the
 * base class supplies. Each reply reaches requestSuccess, and its data list is passed with the
 * load mode to notifyAdapterStatus.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.adapter.TiXianRecordAdapter;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.base.MvpBaseSwipeListActivity;
import com.allevo.app.mvp.bean.TiXianRecordBean;
import com.allevo.app.mvp.presenter.TiXianRecordPt;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

public class TiXianRecordActivity extends MvpBaseSwipeListActivity<TiXianRecordPt, BaseBean, TiXianRecordBean.DataBean> {


    @Bind(R.id.frame_recycleView)
    RecyclerView recyclerview;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("提现申请记录");
        initLlManager(recyclerview, 1, "#F0F2F5", 20, 0, 0, 0);
    }

    @Override
    protected void initData() {
        // Paging starts at 1, the same page that refresh and retry request.
        mPresenter.getTiXianRecord(1);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ti_xian_record;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    public BaseQuickAdapter<TiXianRecordBean.DataBean, MvpBaseQuickHolder> setAdapter() {
        return new TiXianRecordAdapter(mContext);
    }

    @Override
    public void loadMoreListRequest(int page) {
        mPresenter.getTiXianRecord(page);
    }

    @Override
    public void onRefreshRequest() {
        mPresenter.getTiXianRecord(1);
    }

    @Override
    protected TiXianRecordPt setPresenter() {
        return new TiXianRecordPt(this);
    }

    @Override
    protected void reRequest() {
        mPresenter.getTiXianRecord(1);
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // No tag is checked here, so every reply is cast to TiXianRecordBean as one page of
        // records.
        TiXianRecordBean data1 = (TiXianRecordBean) data;
        notifyAdapterStatus(data1.data, loadMode);
    }
}
