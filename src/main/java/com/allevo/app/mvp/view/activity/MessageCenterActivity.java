/*
 * Shows a message center with two rows: the presenter is called with 1 for the logistics row and
 * with 3 for the service row. initData requests both, and requestSuccess matches each reply to its
 * row by tag and shows the first entry of the list. Deleting a row's messages closes its swipe
 * menu and requests that row again. Returning from the settings screen with result code 2 reloads
 * both rows.
 */
package com.allevo.app.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.LogisticsMsgBean;
import com.allevo.app.mvp.presenter.MessageCenterPt;
import com.allevo.app.widget.SwipeMenuLayout;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

public class MessageCenterActivity extends MvpBaseRequestActivity<MessageCenterPt, BaseBean> {
    @Bind(R.id.log_time_tv)
    TextView logTimeTv;
    @Bind(R.id.log_tv)
    TextView logTv;
    @Bind(R.id.service_time_tv)
    TextView serviceTimeTv;
    @Bind(R.id.service_tv)
    TextView serviceTv;
    @Bind(R.id.log_content)
    SwipeMenuLayout logContent;
    @Bind(R.id.service_content)
    SwipeMenuLayout serviceContent;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("消息中心");
    }

    @Override
    protected void initData() {
        // requestSuccess tells the two replies apart by tag: getMessage1 fills the logistics row
        // and getMessage3 fills the service row.
        mPresenter.getMessage(1);
        mPresenter.getMessage(3);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_center;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected MessageCenterPt setPresenter() {
        return new MessageCenterPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        if (data instanceof LogisticsMsgBean) {
            LogisticsMsgBean bean = (LogisticsMsgBean) data;
            switch (tag.toString()) {
                case "getMessage1":
                    if (bean.data != null && bean.data.size() > 0) {
                        // Only element 0 of the list is shown in the row; any further entries are
                        // not used here.
                        logTimeTv.setText(bean.data.get(0).create_time);
                        logTv.setText(bean.data.get(0).content);
                    } else {
                        logTv.setText("暂无消息");
                    }
                    break;
                case "getMessage3":
                    if (bean.data != null && bean.data.size() > 0) {
                        serviceTimeTv.setText(bean.data.get(0).create_time);
                        serviceTv.setText(bean.data.get(0).content);
                    } else {
                        serviceTv.setText("暂无消息");
                    }
                    break;
            }
        } else {
            // Replies that are not a LogisticsMsgBean are matched by tag. After a delete, the
            // swipe menu is closed at once and the row is requested again, so it shows the new
            // first message or 暂无消息.
            switch (tag.toString()) {
                case "delMessage1":
                    logContent.quickClose();
                    mPresenter.getMessage(1);
                    break;
                case "delMessage3":
                    serviceContent.quickClose();
                    mPresenter.getMessage(3);
                    break;
            }
        }
    }

    @OnClick({R.id.iv_set, R.id.message_log_ly, R.id.log_del_btn, R.id.service_del_btn, R.id.message_service_ly})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_set:
                intent = APPIntent.getSetupActivity(mContext);
                // Request code 1 is what onActivityResult checks before it reloads both rows.
                startActivityForResult(intent, 1);
                break;
            case R.id.message_log_ly:
                startActivity(APPIntent.getLogisticsMessageActivity(mContext));
                break;
            case R.id.log_del_btn:
                // This only sends the request; the row refreshes once the delMessage1 reply
                // reaches requestSuccess.
                mPresenter.delMessage(1);
                break;
            case R.id.service_del_btn:
                mPresenter.delMessage(3);
                break;
            case R.id.message_service_ly:
                startActivity(APPIntent.getServiceMessageActivity(mContext));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves both rows as they are, and the super call runs
        // in every case.
        if (requestCode == 1 && resultCode == 2) {
            mPresenter.getMessage(1);
            mPresenter.getMessage(3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
