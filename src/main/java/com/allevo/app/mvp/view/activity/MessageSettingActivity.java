/*
 * Shows a screen with two switches that turn two message categories on or off and a button that
 * clears all messages, and each action goes to the presenter. initData asks the presenter for the
 * current settings, and requestSuccess sets both switches from the returned MessageStatusBean. Any
 * other result is routed by its tag, and only the clear-all result closes the screen, with result
 * code 2. The first window-focus change also calls Utils.notificationAuthority, once.
 */
package com.allevo.app.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.MessageStatusBean;
import com.allevo.app.mvp.presenter.MessageSettingPt;
import com.allevo.app.util.SwitchUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

public class MessageSettingActivity extends MvpBaseRequestActivity<MessageSettingPt, BaseBean> {
    @Bind(R.id.setup_log_switch)
    SwitchCompat setupLogSwitch;
    @Bind(R.id.setup_service_switch)
    SwitchCompat setupServiceSwitch;
    @Bind(R.id.setup_delete_btn)
    Button setupDeleteBtn;
    /**
     * Latest checked state reported by each switch's listener.
     */
    private boolean logIsCheck = false;
    private boolean serviceIsCheck = false;
    /**
     * Guards onWindowFocusChanged so its call runs on the first focus change only, not on every
     * later gain or loss of focus.
     */
    private boolean isPop = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("消息设置");
        SwitchUtil.setSwitchStyle(setupLogSwitch);
        SwitchUtil.setSwitchStyle(setupServiceSwitch);
        initListener();
    }

    private void initListener() {
        setupLogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                logIsCheck = b;
                // Checked sends 1 and unchecked sends 0 for the "wuliu" key, and requestSuccess
                // reads the same 0/1 convention back.
                if (b) {
                    mPresenter.setMessageStatus("wuliu",1);//物流
                } else {
                    mPresenter.setMessageStatus("wuliu",0);//物流
                }
            }
        });

        setupServiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                serviceIsCheck = b;
                if (b) {
                    mPresenter.setMessageStatus("xitong",1);//服务通知
                } else {
                    mPresenter.setMessageStatus("xitong",0);//服务通知
                }
            }
        });
        setupDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.delAllMessage();//清空消息列表
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isPop) {
            Utils.notificationAuthority(mContext);
            isPop = true;
        }
    }

    @Override
    protected void initData() {
        mPresenter.getMessageSettingStatus();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected MessageSettingPt setPresenter() {
        return new MessageSettingPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        if(data instanceof MessageStatusBean){
            MessageStatusBean bean = (MessageStatusBean) data;
            // Any value other than 1, such as 0, leaves the switch off.
            if(bean.data.wuliu==1){
                // setChecked also fires the listeners set in initListener when the state changes,
                // so loading the settings can send a setMessageStatus request for each switch it
                // flips.
                setupLogSwitch.setChecked(true);
            }else{
                setupLogSwitch.setChecked(false);
            }
            if(bean.data.xitong==1){
                setupServiceSwitch.setChecked(true);
            }else{
                setupServiceSwitch.setChecked(false);
            }
        }else{
            // Results other than the status bean are told apart by the tag string the presenter
            // attached, so tag must be non-null here.
            switch (tag.toString()) {
                case "setMessageStatus-wuliu":

                    break;
                case "setMessageStatus-xitong":

                    break;
                case "delAllMessage":
                    ToastUtil.showToast(getApplicationContext(),"删除成功");
                    Intent intent = new Intent();
                    // Result code 2 with an empty Intent tells the caller that the message list
                    // was cleared, and then this screen finishes.
                    MessageSettingActivity.this.setResult(2,intent);
                    MessageSettingActivity.this.finish();
                    break;
                default:

                    break;
            }
        }
    }
}
