/*
 * Binds one withdrawal record per list row. It builds a title from either the account fields or
 * the bank fields, depending on the withdrawal type, and shows the admin note, time, amount and a
 * status label. Tapping the row opens the detail screen with the whole record.
 */
package com.allevo.app.mvp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.mine.accountbalance.TiXianRecordDetailActivity;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.bean.TiXianRecordBean;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.Utils;
import com.frame.adapter.BaseQuickAdapter;

/**
 * 提现记录适配器
 */
public class TiXianRecordAdapter extends BaseQuickAdapter<TiXianRecordBean.DataBean, MvpBaseQuickHolder> {

    private Context context;

    public TiXianRecordAdapter(Context context) {
        super(R.layout.item_tixian_record);
        this.context = context;
    }

    /**
     * Every text view is set on each bind, in both branches of each choice, so a reused row never
     * keeps the previous record's values.
     */
    @Override
    protected void convert(MvpBaseQuickHolder helper, final TiXianRecordBean.DataBean item) {

        // The type is trimmed before comparing, so surrounding spaces still pick the first branch.
        // Any other value goes to the bank layout "bank name|...<getLastFourNum
        // result>|<getFirstHindName result>".
        if (item.tixian_type.trim().equals("支付宝")) {
            helper.setText(R.id.ti_xian_record_title, "支付宝|"
                    + Utils.settingphone(item.tx_ali_pay.trim()) + "|"
                    + Utils.getFirstHindName(item.tx_bank_real_name));
        } else
            helper.setText(R.id.ti_xian_record_title,
                    item.tx_bank_name + "|..." + Utils.getLastFourNum(item.tx_bank_card) + "|"
                            + Utils.getFirstHindName(item.tx_bank_real_name));

        // An empty note shows the fixed placeholder instead of empty brackets.
        if (item.admin_note.isEmpty())
            helper.setText(R.id.ti_xian_remarks, "[备注: 无]");
        else
            helper.setText(R.id.ti_xian_remarks, "[备注: " + item.admin_note + "]");
        helper.setText(R.id.ti_xian_data, item.add_time);
        helper.setText(R.id.ti_xian_money, item.amount);
        String state = null;
        // "0" is in progress and "1" is success. "2" and any unlisted code, such as "3", both show
        // the failure label.
        switch (item.is_paid) {
            case "0":
                state = "处理中";
                break;
            case "1":
                state = "提现成功";
                break;
            case "2":
                state = "提现失败";
                break;
            default:
                state = "提现失败";
                break;
        }
        helper.setText(R.id.ti_xian_state, state);
        helper.setOnClickListener(R.id.ti_xian_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole item goes in as a Serializable extra under the key TI_XIAN_RECORD.
                bundle.putSerializable("TI_XIAN_RECORD", item);
                IntentUtil.goActivity(mContext, TiXianRecordDetailActivity.class, bundle, true, false);
            }
        });

    }
}
