/*
 * Lists service notifications and lets the user delete them. initData asks the presenter for the
 * list, and requestSuccess fills the adapter. The first non-empty load schedules a mark-as-read
 * call four seconds later. Delete and mark-read replies arrive as other bean types and are routed
 * by tag, and each one reloads the list.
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
import com.allevo.app.mvp.bean.ServiceMsgBean;
import com.allevo.app.mvp.presenter.ServiceMsgPt;
import com.allevo.app.mvp.view.adapter.ServiceMsgAdapter;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

public class ServiceMsgActivity extends MvpBaseRequestActivity<ServiceMsgPt, BaseBean> {

    @Bind(R.id.frame_recycleView)
    RecyclerView frameRecycleView;
    private ServiceMsgAdapter mAdapter;
    /**
     * Set after the first non-empty load so the delayed mark-read is scheduled once; without it,
     * each reload after updateMsgStatus would schedule another, repeating the cycle.
     */
    private boolean onlyOne;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("服务通知");
        mAdapter = new ServiceMsgAdapter(mContext);
        frameRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        frameRecycleView.setAdapter(mAdapter);
        // Row actions from the adapter delete that message by its id; the reply comes back through
        // requestSuccess with the tag delMsg.
        mAdapter.getAdapterCallBack(new ServiceMsgAdapter.AdapterCallBack() {
            @Override
            public void dothings(ServiceMsgBean.DataBean item, int position) {
                mPresenter.delMsg(item.id);
            }

        });

    }

    @Override
    protected void initData() {
        mPresenter.serviceMsg(0, 3);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_service_msg;
    }

    @Override
    protected int initStatusBarColorType() {
        return 4;
    }

    @Override
    protected ServiceMsgPt setPresenter() {
        return new ServiceMsgPt(this);
    }


    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        if (data instanceof ServiceMsgBean) {
            ServiceMsgBean mBean = (ServiceMsgBean) data;
            // A null or empty list hides the list view and schedules nothing.
            if (mBean.data != null && mBean.data.size() > 0) {
                mAdapter.setNewData(mBean.data);
                if (!onlyOne) {
                    onlyOne = true;
                    //页面刷新后 4s 后改变已读状态
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.updateMsgStatus();
                        }
                    }, 1000 * 4);
                }
            } else {
                frameRecycleView.setVisibility(View.GONE);

            }
        } else {
            // Non-list replies are told apart only by tag; tags other than these two do nothing.
            switch (tag.toString()) {
                case "delMsg":
                    mPresenter.serviceMsg(0, 3);
                    break;
                case "updateMsgStatus":
                    mPresenter.serviceMsg(0, 3);
                    // Sticky so subscribers registering later still receive it.
                    EventBus.getDefault().postSticky("0x1006");
                    break;
            }
        }
    }
}
