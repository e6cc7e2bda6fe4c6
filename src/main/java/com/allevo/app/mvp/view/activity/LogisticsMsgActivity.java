/*
 * Shows the logistics notification list. init sets up a vertical RecyclerView with
 * LogisticsMsgAdapter, and initData asks the presenter for the list and wires item deletion to it.
 * requestSuccess routes every reply by type: a LogisticsMsgBean reply refills the adapter, and any
 * other reply is matched by its tag. Both "delMsg" and "updateMsgStatus" trigger a fresh list
 * request, so the list is reloaded after each change. The onlyOne flag makes the delayed
 * mark-as-read call happen at most once per activity instance.
 */
package com.allevo.app.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.LogisticsMsgBean;
import com.allevo.app.mvp.presenter.LogisticsMsgPt;
import com.allevo.app.mvp.view.adapter.LogisticsMsgAdapter;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 物流通知
 */
public class LogisticsMsgActivity extends MvpBaseRequestActivity<LogisticsMsgPt, BaseBean> {

    @Bind(R.id.frame_recycleView)
    RecyclerView frameRecycleView;
    private LogisticsMsgAdapter mAdapter;
    /**
     * Set on the first non-empty load, so later reloads do not schedule another status update,
     * including the reload that the updateMsgStatus reply itself starts.
     */
    private boolean onlyOne;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("物流通知");

        mAdapter = new LogisticsMsgAdapter(mContext);
        frameRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        frameRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.logisticsMsg(0, 1);

        mAdapter.getAdapterCallBack(new LogisticsMsgAdapter.AdapterCallBack() {
            @Override
            public void dothings(LogisticsMsgBean.DataBean item, int position) {
                // The item id arrives as a string; parseInt needs a decimal integer and throws
                // NumberFormatException for anything else.
                mPresenter.delMsg(Integer.parseInt(item.id));
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logistics_msg;
    }

    @Override
    protected int initStatusBarColorType() {
        return 4;
    }

    @Override
    protected LogisticsMsgPt setPresenter() {
        return new LogisticsMsgPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {

        if (data instanceof LogisticsMsgBean) {
            LogisticsMsgBean bean = (LogisticsMsgBean) data;
            if (bean.data != null && bean.data.size() > 0) {
                mAdapter.setNewData(bean.data);

                // mark messages as read once, a few seconds after the first load
                if (!onlyOne) {
                    onlyOne = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.updateMsgStatus();
                        }
                    }, 4 * 1000);
                }
            } else {
                // A null or empty list hides the whole RecyclerView instead of leaving an empty
                // adapter on screen.
                frameRecycleView.setVisibility(View.GONE);
            }

        } else {
            // These replies carry no list to show, so the tag decides the follow-up, and tags not
            // listed here are ignored.
            switch (tag.toString()) {
                case "delMsg":
                    mPresenter.logisticsMsg(0, 1);
                    break;
                case "updateMsgStatus":
                    mPresenter.logisticsMsg(0, 1);
                    EventBus.getDefault().postSticky("0x1006");
                    break;
            }
        }

    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        super.requestFail(data, tag);
    }
}
