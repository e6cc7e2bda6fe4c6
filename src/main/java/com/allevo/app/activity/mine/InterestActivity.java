/*
 * Shows the interest part of a repayment passed in through the intent and lets the user pay just
 * that interest. initView finds the views and calls initDialog, which builds the rate explanation
 * dialog and then calls initPopupWindow to create the payment-method picker and the confirm-pay
 * popup held on payUtil. initData needs those objects to exist: it reads the RepayBean.DataBean
 * extra, fills the texts and gives the confirm popup its "￥"-prefixed amount and the "lixi"
 * pay-for tag. The picker's listener compares the account balance with that amount and switches
 * the confirm popup's pay type. The confirm popup's pay button then sends the order number to
 * payUtil.updatePayTo.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.RepayBean;
import com.allevo.app.mvp.util.PayUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.PayWayPopupWindow;
import com.frame.bean.BaseBean;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class InterestActivity extends BaseActivity {
    /**
     * Owns the confirm-pay popup through its confirmPayPopupWindow field, so popup state set here
     * and in initData reaches updatePayTo.
     */
    private PayUtil payUtil = null;
    private PayWayPopupWindow popupWindow;
    private TextView tvInterestMoney, tvCompletePay, tvPrincopl, tvBilv;
    private ImageView ivCaption;
    private AlertDialog dialog;
    /**
     * Stays null until initData reads the intent extra; the pay button and the principal link both
     * read it later.
     */
    private RepayBean.DataBean dataBean;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("利息还款");
        ivCaption = (ImageView) findViewById(R.id.iv_caption);
        tvPrincopl = (TextView) findViewById(R.id.tv_only_interest);
        tvInterestMoney = (TextView) findViewById(R.id.tv_interest_money);
        tvCompletePay = (TextView) findViewById(R.id.tv_complete_pay);
        tvBilv = (TextView) findViewById(R.id.bilv);
        initDialog();
    }

    /**
     * Calls initPopupWindow as its last step, so the popups exist by the time initData uses
     * payUtil.
     */
    private void initDialog() {
        dialog = new AlertDialog.Builder(mContext).create();
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invoice, null);
        dialog.setView(dialogView);
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.name);
        TextView dialogContent = (TextView) dialogView.findViewById(R.id.content);
        // The cast only works while the content view's parent in dialog_invoice is a LinearLayout;
        // any other parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dialogContent.getLayoutParams();
        lp.height = getResources().getDimensionPixelOffset(R.dimen.y200);
        dialogContent.setLayoutParams(lp);
        dialogContent.setTextColor(getResources().getColor(R.color.colorMidGray));

        dialogTitle.setText("还款利息说明");
        dialogContent.setTextSize(12.0F);
        dialogContent.setText("当前仅为还款金额的利息金额。本金如若未还，会以逾期天数来计算利息金额，逾期天数自购买之日起第2天开始计息。");
        initPopupWindow();
    }

    private void initPopupWindow() {
        payUtil = new PayUtil(mContext);
        popupWindow = new PayWayPopupWindow(mContext, popupListener);
        // The popup is stored on payUtil rather than in a field here, because updatePayTo takes it
        // from there and it holds the amount, type and pay-for tag.
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mContext, 4);
        payUtil.confirmPayPopupWindow.setOnDismissListener(dismissListener);
        payUtil.confirmPayPopupWindow.goPay(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> param;
                Map<String, Object> paramAli;
                switch (view.getId()) {
                    case R.id.alipay_select:
                        popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                        break;
                    case R.id.rl_pay:
                        // Two maps are built for the same order: one keys the order number as
                        // "order_no", the other as "number" and adds the pay-for tag from initData
                        // as "type".
                        param = new HashMap<>();
                        param.put("token", PerferenceUtil.getUserToken(mContext));
                        param.put("order_no", dataBean.order_no);
                        paramAli = new HashMap<>();
                        paramAli.put("token", PerferenceUtil.getUserToken(mContext));
                        paramAli.put("number", dataBean.order_no);
                        paramAli.put("type", payUtil.confirmPayPopupWindow.getPayfor());
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.shop.example:856/api/v2/CallbackLixiHuankuan", param, paramAli, BaseBean.class);
                        break;
                }
            }
        });
        getMyBalance(popupWindow);
    }

    /**
     * Handles the picker: choosing balance payment checks the balance first, and choosing Alipay
     * switches type with no check.
     */
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_money_pay:
                    String money = payUtil.confirmPayPopupWindow.getMoney();
                    // Drops the first and last characters of the confirm popup's money text,
                    // parses the rest and compares it with the balance the picker holds. An equal
                    // balance is enough.
                    if (popupWindow.getMoney() >= PriceUtil.formatStr(money.substring(1, money.length() - 1))) {
                        popupWindow.setSelect(0);
                        //余额支付的支付方式
                        popupWindow.dismiss();
                        payUtil.confirmPayPopupWindow.setType(1);
                        payUtil.confirmPayPopupWindow.update();
                    } else {
                        // The picker stays open after this message, so the user can pick another
                        // method.
                        ToastUtil.showToast(mContext, "您的账户余额不足以支付该订单，请及时充值");
                    }
                    break;
                case R.id.rl_alipay:
                    popupWindow.dismiss();
                    // Picker selection 1 pairs with confirm type 4 here, as selection 0 pairs with
                    // type 1 in the balance branch.
                    popupWindow.setSelect(1);
                    payUtil.confirmPayPopupWindow.setType(4);
                    payUtil.confirmPayPopupWindow.update();
                    break;
            }
        }
    };
    /**
     * Restores full opacity, undoing the 0.5 alpha that the complete-pay click applies before
     * showing the confirm popup.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Utils.setBackgroundAlpha(InterestActivity.this, 1);
        }
    };

    @Override
    protected void initData() {
        // The extra must be present, because the lines below read its fields directly.
        dataBean = (RepayBean.DataBean) getIntent().getSerializableExtra(ConfirmRepaymentActivity.PAYLIST);
        getMyBalance(popupWindow);
        // Turns the stored rate into a percentage. For example, a rate of 0.05 gives "5.0" from
        // Float.toString, which PriceUtil.subZeroAndDot then formats for the label.
        String liXiInterestRate = PriceUtil.subZeroAndDot(Float.toString(dataBean.lixi_lilv * 100));
        tvBilv.setText("利息金额 = 还款金额 x 逾期还款利率(" + liXiInterestRate + "%) x 天数");
        tvPrincopl.setText(Html.fromHtml("不差钱，可以<font color=\"#F90C3E\">还款本金</font>"));
        tvInterestMoney.setText(PriceUtil.getPriceSp(dataBean.lixi_amount, 30, 24));
        // The "￥" prefix is part of the text that popupListener trims before comparing it with the
        // balance.
        payUtil.confirmPayPopupWindow.setMoney("￥" + dataBean.lixi_amount);
        payUtil.confirmPayPopupWindow.setPayfor("lixi");
    }

    @Override
    protected void initListener() {
        ivCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The width is set after show(), once the dialog window has its layout, so the
                // dialog's default width does not replace it.
                dialog.show();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = getResources().getDimensionPixelOffset(R.dimen.x900);
                dialog.getWindow().setAttributes(lp);
            }
        });
        tvPrincopl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is forwarded only when present, and this screen finishes so the
                // principal screen takes its place.
                Intent intent = new Intent(mContext, PrincipalActivity.class);
                if (dataBean != null) {
                    intent.putExtra(ConfirmRepaymentActivity.PAYLIST, dataBean);
                }
                startActivityForResult(intent, 10001);
                finish();
            }
        });
        tvCompletePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setBackgroundAlpha(InterestActivity.this, 0.5f);
                payUtil.confirmPayPopupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the picker if it is still showing, so its window is not left attached to a
        // destroyed activity.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
