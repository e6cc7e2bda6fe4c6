/*
 * Shows one withdrawal record. On init it reads the record id from the launching intent and asks
 * the presenter for that record's details. When the reply arrives in requestSuccess, it is cast to
 * the detail bean and written into seven text views. A missing or empty reply fills the views with
 * placeholder failure text instead.
 */
package com.allevo.app.activity.mine.card;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.WithdrawRecordDetailBean;
import com.allevo.app.mvp.presenter.WithdrawRecordDetailPt;
import com.allevo.app.util.Utils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

public class WithdrawRecordDetailActivity extends MvpBaseRequestActivity<WithdrawRecordDetailPt, BaseBean> {
    @Bind(R.id.record_money)
    TextView recordMoney;
    @Bind(R.id.record_state)
    TextView recordState;
    @Bind(R.id.record_method)
    TextView recordMethod;
    @Bind(R.id.record_name)
    TextView recordName;
    @Bind(R.id.record_time)
    TextView recordTime;
    @Bind(R.id.record_order_num)
    TextView recordOrderNum;
    @Bind(R.id.record_remarks)
    TextView recordRemarks;
    private JsonObjectRequest tiXianRequest;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("提取记录详情");
        // If the intent has no "id" extra, 0 is sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        mPresenter.getTiXianDetail(id);
    }

    private void setDetail(WithdrawRecordDetailBean bean) {
        // A null bean and a bean reporting itself empty are handled alike: the amount shows "0.00"
        // and every other field shows the same failure text.
        if (bean == null || bean.isEmpty()) {
            recordMoney.setText("0.00");
            recordState.setText("获取失败");
            recordMethod.setText("获取失败");
            recordName.setText("获取失败");
            recordTime.setText("获取失败");
            recordOrderNum.setText("获取失败");
            recordRemarks.setText("获取失败");
        } else {
            recordMoney.setText(bean.data.acount);
            recordState.setText(bean.data.status_name);
            // The method line depends on tixian_type. For "9" it shows a fixed label plus the
            // ali_pay value passed through Utils.settingphone. Any other value shows the bank name
            // and card.
            if (bean.data.tixian_type.equals("9")) {
                recordMethod.setText("支付宝 " + Utils.settingphone(bean.data.ali_pay));
            } else {
                // For example, bank_name "X" and bank_card "1234" display as "X(1234)".
                recordMethod.setText(bean.data.bank_name + "(" + bean.data.bank_card + ")");
            }
            recordName.setText(Utils.getFirstHindName(bean.data.real_name));
            recordTime.setText(bean.data.createtime);
            recordOrderNum.setText(bean.data.order_no);
            recordRemarks.setText(bean.data.re_note);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recorddetail;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected WithdrawRecordDetailPt setPresenter() {
        return new WithdrawRecordDetailPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // The cast assumes the presenter always delivers a WithdrawRecordDetailBean; any other
        // BaseBean subtype would throw ClassCastException here.
        WithdrawRecordDetailBean bean = (WithdrawRecordDetailBean) data;
        setDetail(bean);
    }

}
