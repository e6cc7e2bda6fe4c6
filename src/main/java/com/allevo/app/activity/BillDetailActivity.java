/*
 * Shows the details of one bill. init reads the type and order_num extras, initData asks
 * BillDetailPt for the bill and picks a status icon from type, and requestSuccess fills the text
 * views when the "getBillDetail" reply arrives. The loaded bean is shared state that gates every
 * click except the explanation dialog: tapping bill_layout passes it to BillRecordDetailActivity,
 * tapping the status icon returns RESULT_CODE to the caller, and copy puts the order number on the
 * clipboard. A "getOrderNum" reply instead opens ConfirmRepaymentActivity with the returned order
 * number and closes this screen.
 */
package com.allevo.app.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.mine.ConfirmRepaymentActivity;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.BillDetailBean;
import com.allevo.app.mvp.bean.PrincipalRepaymentOrder;
import com.allevo.app.mvp.presenter.BillDetailPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

public class BillDetailActivity extends MvpBaseRequestActivity<BillDetailPt, BaseBean> {


    @Bind(R.id.bill_state_bg)
    ImageView billStateBg;
    @Bind(R.id.bill_money)
    TextView billMoney;
    @Bind(R.id.bill_nums)
    TextView billNums;
    @Bind(R.id.repayment_money)
    TextView repaymentMoney;
    @Bind(R.id.benjin_repayment_money)
    TextView benjinRepaymentMoney;
    @Bind(R.id.repayment_percentage)
    TextView repaymentPercentage;
    @Bind(R.id.li_xi_money)
    TextView liXiMoney;
    @Bind(R.id.be_overdue_time)
    TextView beOverdueTime;
    @Bind(R.id.pay_time)
    TextView payTime;
    @Bind(R.id.order_num)
    TextView orderNum;

    /**
     * Set from every getBillDetail reply, even one that fails the validity check, so each handler
     * rechecks isEmpty and data before using it.
     */
    private BillDetailBean bean;
    private String order_no;
    /**
     * Bill category from the "type" extra, defaulting to 1. It selects the initial icon, whether
     * the icon can be enabled after loading (type 3 only), and which time field payTime shows.
     */
    private int type = 1;
    /**
     * Handed back through setResult when the enabled status icon is tapped.
     */
    public static final int RESULT_CODE = 293;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("账单详情");
        type = getIntent().getIntExtra("type", 1);
        order_no = getIntent().getStringExtra("order_num");
    }

    @Override
    protected void initData() {
        mPresenter.getBillDetail(order_no);
        // The icon starts disabled for every type. Only requestSuccess enables it, and only for
        // type 3 with is_hasbenjin 1.
        billStateBg.setEnabled(false);
        if (type == 1) {
            billStateBg.setImageResource(R.mipmap.new_icon28);
        } else if (type == 2) {
            billStateBg.setImageResource(R.mipmap.new_icon27);
        } else {
            billStateBg.setImageResource(R.mipmap.new_icon29_1);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @OnClick({R.id.billDetail_lookMethod, R.id.bill_layout, R.id.bill_state_bg,R.id.copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.billDetail_lookMethod:
                showDialog();
                break;
            case R.id.bill_layout:
                // Each data-dependent action needs a reply that is non-null, not empty and carries
                // data, so a tap before loading or after a failed load does nothing.
                if (bean != null && !bean.isEmpty() && bean.data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_shop", bean);
                    IntentUtil.goActivity(mContext, BillRecordDetailActivity.class, bundle, true, false);
                }
                break;

            case R.id.bill_state_bg:
                if (bean != null && !bean.isEmpty() && bean.data != null) {

                    // The caller receives RESULT_CODE with no data Intent, and then this screen
                    // closes.
                    setResult(RESULT_CODE);
                    finish();
                }
                break;
            case R.id.copy:
                if (bean != null && !bean.isEmpty() && bean.data != null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies order_no as received in the intent extra, not bean.data.order_no
                    // shown in orderNum.
                    ClipData mClipData = ClipData.newPlainText("Label", order_no);
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(mContext, "订单编号已复制");
                }
                break;
        }
    }

    private void showDialog() {


        // The content is HTML markup with grey font tags and br line breaks, passed to
        // Utils.setHtmlColor for display. The rates in it are fixed text and are not read from the
        // bill.
        String message = "<font color='#999999'>还款本金说明：</font><br>" +
                "<font color='#999999'> 还款本金 = 还款金额 x 8%</font><br>" +
                "<br><font color='#999999'>还款利率说明：</font><br>" +
                "<font color='#999999'> 利息金额 = 还款金额 x 逾期还款利率</font><br>" +
                "<font color='#999999'>  (0.02%) x 天数</font><br>" +
                "<br><font color='#999999'> 还款利息说明：本金如若未还，" +
                "会以逾期天数来计算利息金额，逾期天数自购买之日起第2天开始计息。</font><br>";
        Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain, true);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        TextView title = (TextView) dialog.findViewById(R.id.name);
        title.setText("还款说明");
        TextView close = (TextView) dialog.findViewById(R.id.tv_close);
        // The listener captures this dialog instance, so its close button dismisses exactly the
        // dialog shown here.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        content.setText(Utils.setHtmlColor(message));
    }

    @Override
    protected BillDetailPt setPresenter() {
        return new BillDetailPt(this);
    }


    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // tag names the presenter call that produced data and decides the cast. An unknown tag
        // matches no case and has no effect.
        switch (tag.toString()) {
            case "getBillDetail":
                bean = (BillDetailBean) data;
                // On an invalid reply the server message is toasted and no views change, so the
                // icon from initData stays as it was.
                if (bean == null || bean.isEmpty() || bean.data == null) {
                    ToastUtil.showCenterToast(mContext, data.msg);
                    return;
                }
                // For types 1 and 2 neither branch runs, so the icon set in initData stays
                // disabled.
                if (type == 3 && bean.data.is_hasbenjin == 1) {//1逾期还有本金可点击还款 0逾期无本金不可还款
                    billStateBg.setImageResource(R.mipmap.new_icon29);
                    billStateBg.setEnabled(true);

                } else if (type == 3 && bean.data.is_hasbenjin == 0) {
                    billStateBg.setImageResource(R.mipmap.new_icon29_1);
                    billStateBg.setEnabled(false);

                }
                billMoney.setText(bean.data.total_amount + "");//账单金额
                billNums.setText(bean.data.order_goods_num + "笔明细");//订单笔数
                repaymentMoney.setText(bean.data.dikoucount + "");//还款金额
                benjinRepaymentMoney.setText(bean.data.dikoubenjin + "");//还本金

                // formatStr's result is multiplied by 100 before the % sign is appended, so bilv
                // is treated as a fraction. For example, 0.5 becomes 50.0 before subZeroAndDot
                // processes the text.
                repaymentPercentage.setText("只需还款金额的" +
                        PriceUtil.subZeroAndDot(Float.toString(PriceUtil.formatStr(bean.data.bilv) * 100))
                        + "%");//还款利率

                liXiMoney.setText(bean.data.lixi_amount + "");//利息金额

                beOverdueTime.setText("已逾期" + bean.data.overdue_days + "天");//逾期天数
                // Mirrors the icon choice in initData: type 1 shows pay_time, type 2 shows
                // huankuan_time, and any other type shows lixi_time.
                if (type == 1) {
                    payTime.setText(bean.data.pay_time);
                } else if (type == 2) {
                    payTime.setText(bean.data.huankuan_time);
                } else {
                    payTime.setText(bean.data.lixi_time);
                }

                orderNum.setText(bean.data.order_no);
                break;
            // Turns a repayment-order reply into navigation. The new order number goes to
            // ConfirmRepaymentActivity under PAYLIST, and this screen finishes, so going back
            // skips the bill detail.
            case "getOrderNum":
                PrincipalRepaymentOrder orderBean = (PrincipalRepaymentOrder) data;
                if (orderBean == null || orderBean.isEmpty() || orderBean.data == null) {
                    ToastUtil.showCenterToast(mContext, data.msg);
                    return;
                }
                Intent intent = new Intent(mContext, ConfirmRepaymentActivity.class);
                intent.putExtra(ConfirmRepaymentActivity.PAYLIST, orderBean.data.order_no);
                startActivity(intent);
                finish();
                break;
        }
    }
}
