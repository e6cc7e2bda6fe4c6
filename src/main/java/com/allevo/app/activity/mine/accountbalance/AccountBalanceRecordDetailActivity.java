/*
 * Shows a single balance-change record passed in through the launching intent: its time, unsigned
 * amount, remaining balance and description, with the amount labelled as income or expense
 * according to the record type. initData writes into the views that initView looks up, so initView
 * must run first.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.BalanceDetailBean;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.StatusBarUtil;

public class AccountBalanceRecordDetailActivity extends BaseActivity {
    /**
     * Intent extra key; the caller must store a serializable ListBean under it, otherwise bean is
     * null and initData throws on first use.
     */
    public static final String DATA = "DATA";
    private TextView timeTv, moneyTv, remainmoneyTv, psTv, pslTv, moneylTv;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("收支详情");
        timeTv = (TextView) findViewById(R.id.recorddetail_time_tv);
        moneyTv = (TextView) findViewById(R.id.recorddetail_money_tv);
        remainmoneyTv = (TextView) findViewById(R.id.recorddetail_remainmoney_tv);
        psTv = (TextView) findViewById(R.id.recorddetail_ps_tv);
        pslTv = (TextView) findViewById(R.id.psl_tv);
        moneylTv = (TextView) findViewById(R.id.moneyl_tv);
    }

    @Override
    protected void initData() {
        BalanceDetailBean.DataBean.ListBean bean = (BalanceDetailBean.DataBean.ListBean) getIntent().getSerializableExtra(DATA);
        timeTv.setText(bean.getChange_time());
        // The sign is dropped, so an amount of -12.5 shows as 12.5 formatted by PriceUtil; the
        // direction comes only from the type label below.
        moneyTv.setText(PriceUtil.getPriceString(Math.abs(bean.getAmount())));
        remainmoneyTv.setText(PriceUtil.getPriceString(bean.getAmount_log()));
        psTv.setText(bean.getChange_desc());
        pslTv.setText("备注");
        // types 0, 3 and 5 are outgoing
        if (bean.getType() == 0 || bean.getType() == 3 || bean.getType() == 5) {
            moneylTv.setText(R.string.balancerecorddetail_out);
        } else {
            moneylTv.setText(R.string.balancerecorddetail_in);
        }
    }

    /**
     * No listeners are needed because the screen is read-only.
     */
    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        // This layout must contain all six view ids used in initView.
        return R.layout.activity_balancerecorddetail;
    }

}
