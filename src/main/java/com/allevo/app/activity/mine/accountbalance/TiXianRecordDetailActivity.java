/*
 * Shows the details of one withdrawal record passed in the launching Intent under the key
 * TI_XIAN_RECORD. init sets the navigation title and reads the record. If the record is null, init
 * shows the empty-state layout with an error message; otherwise it hides that layout and setLayout
 * fills each text field. Both methods rely on the @Bind fields already holding their views.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseActivity;
import com.allevo.app.mvp.bean.TiXianRecordBean;
import com.allevo.app.util.Utils;

import java.io.Serializable;

public class TiXianRecordDetailActivity extends MvpBaseActivity {


    @Bind(R.id.tixian_state_img)
    ImageView tixianStateImg;
    @Bind(R.id.tixian_state_title)
    TextView tixianStateTitle;
    @Bind(R.id.ti_xian_money)
    TextView tiXianMoney;
    @Bind(R.id.ti_xian_bank_name)
    TextView tiXianBankName;
    @Bind(R.id.ti_xian_user_name)
    TextView tiXianUserName;
    @Bind(R.id.ti_xian_data)
    TextView tiXianData;
    @Bind(R.id.ti_xian_order_num)
    TextView tiXianOrderNum;
    @Bind(R.id.ti_xian_remarks)
    TextView tiXianRemarks;
    @Bind(R.id.no_empty_layout)
    LinearLayout noEmptyLayout;
    @Bind(R.id.tv_view_pager_no_data_content)
    TextView tvViewPagerNoDataContent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ti_xian_record_detail;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("提现申请详情");

        // Assumes the Intent carries an extras Bundle; the record is looked up there by its key.
        Serializable ti_xian_record = getIntent().getExtras().getSerializable("TI_XIAN_RECORD");

        // A missing entry casts to null and takes the empty-state branch below, but an entry of
        // another type fails this cast.
        TiXianRecordBean.DataBean dataBean = (TiXianRecordBean.DataBean) ti_xian_record;
        if (dataBean == null) {
            noEmptyLayout.setVisibility(View.VISIBLE);
            tvViewPagerNoDataContent.setText("抱歉，订单信息获取异常");
        } else {
            noEmptyLayout.setVisibility(View.GONE);
            setLayout(dataBean);
        }
    }

    private void setLayout(TiXianRecordBean.DataBean dataBean) {
        String str = "";
        // is_paid must be non-null for this switch. "0", "1" and "2" each pick a status text and
        // icon. Any other value, such as "3", takes the default and shows the same text and icon
        // as "2".
        switch (dataBean.is_paid) {
            case "0":
                str = "处理中";
                tixianStateImg.setImageResource(R.mipmap.new_icon6);
                break;
            case "1":
                str = "提现成功";
                tixianStateImg.setImageResource(R.mipmap.new_icon5);
                break;
            case "2":
                str = "提现失败";
                tixianStateImg.setImageResource(R.mipmap.new_icon4);
                break;
            default:
                str = "提现失败";
                tixianStateImg.setImageResource(R.mipmap.new_icon4);
                break;
        }
        tixianStateTitle.setText(str);
        tiXianMoney.setText(dataBean.amount);
        // The account holder's name is passed through Utils.getFirstHindName rather than shown as
        // stored.
        tiXianUserName.setText(Utils.getFirstHindName(dataBean.tx_bank_real_name));

        // tixian_type must be non-null. Only a type that equals this label after trimming shows
        // the Alipay account. Every other type shows the bank name with the result of
        // Utils.getLastFourNum on the card number in parentheses.
        if (dataBean.tixian_type.trim().equals("支付宝")) {
            tiXianBankName.setText("支付宝 " + Utils.settingphone(dataBean.tx_ali_pay));
        } else {
            tiXianBankName.setText(dataBean.tx_bank_name + "(" + Utils.getLastFourNum(dataBean.tx_bank_card) + ")");
        }

        tiXianData.setText(dataBean.add_time);
        tiXianOrderNum.setText(dataBean.order_no);
        // admin_note must be non-null; an empty note is shown as a fixed placeholder instead of a
        // blank line.
        if (dataBean.admin_note.isEmpty()) {
            tiXianRemarks.setText("无");
        } else {
            tiXianRemarks.setText(dataBean.admin_note);
        }
    }

    /**
     * Left empty, since everything shown comes from the Intent extra read in init.
     */
    @Override
    protected void initData() {

    }
}
