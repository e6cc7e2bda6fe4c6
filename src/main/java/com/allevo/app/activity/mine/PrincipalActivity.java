/*
 * Shows the principal due on a repayment order passed in through the intent, with the overdue
 * interest and its rate, and lets the user pay the principal through a confirm-pay popup. initView
 * binds the views, builds the rate explanation dialog, and through initPopupWindow builds the
 * PayUtil with its ConfirmPayPopupWindow and a PayWayPopupWindow. initData then fills the texts
 * from the RepayBean.DataBean and presets the popup's amount, pay-for tag and order number. The
 * complete-pay button dims the screen and opens the confirm popup, and its dismiss listener
 * restores the screen. Picking a pay way changes the popup's type, and its pay button hands the
 * order parameters to PayUtil.updatePayTo.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.graphics.Paint;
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
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.PayWayPopupWindow;
import com.frame.bean.BaseBean;
import com.frame.util.PerferenceUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本金还款页面
 */
public class PrincipalActivity extends BaseActivity {
    private TextView tvOnlyInterest;
    private TextView tvPrincipal;
    private TextView tvInterestMoney;//逾期利息
    private TextView tvInterestMoneyDel;//逾期利息 2
    private TextView tvPrincipalMoney;//本金
    private TextView tvCompletePay;//完成支付
    /**
     * The order being repaid, read from the intent in initData; later code reads its fields
     * directly.
     */
    private RepayBean.DataBean dataBean;

    private ImageView ivCaption;//利息的问号标识

    private AlertDialog dialog;
    private TextView dialogContent;
    private TextView tvMoney;
    private TextView tvBilv;

    /**
     * Created in initPopupWindow during initView. initData and the listeners reach the confirm
     * popup through payUtil.confirmPayPopupWindow, so it must exist before they run.
     */
    private PayUtil payUtil = null;
    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("本金还款");

        tvPrincipalMoney = (TextView) findViewById(R.id.tv_principal_money);
        ivCaption = (ImageView) findViewById(R.id.iv_caption);
        tvOnlyInterest = (TextView) findViewById(R.id.tv_only_interest);
        tvPrincipal = (TextView) findViewById(R.id.tv_principal);
        tvInterestMoney = findViewById(R.id.tv_interest_money);
        tvInterestMoneyDel = (TextView) findViewById(R.id.tv_interest_money_del);
        tvCompletePay = (TextView) findViewById(R.id.tv_complete_pay);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        // Strikes through the overdue interest line and turns on anti-aliasing for the same paint.
        tvInterestMoneyDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvInterestMoneyDel.getPaint().setAntiAlias(true);
        tvBilv = (TextView) findViewById(R.id.tv_interest_bilv);

        initDialog();
        initPopupWindow();
    }

    private PayWayPopupWindow popupWindow;

    /**
     * Builds the rate explanation dialog once from dialog_invoice; only its content text is filled
     * later, in initData. The content view's layout params are cast to LinearLayout.LayoutParams,
     * so its parent in that layout must be a LinearLayout, and its height is fixed to the y200
     * dimension.
     */
    private void initDialog() {
        dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_invoice, null);
        dialog.setView(view);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvName = (TextView) view.findViewById(R.id.name);
        dialogContent = (TextView) view.findViewById(R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogContent.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y200);
        dialogContent.setLayoutParams(layoutParams);
        dialogContent.setTextColor(getResources().getColor(R.color.colorMidGray));
        tvName.setText("还款利率说明");
    }

    @Override
    protected void initData() {
        tvOnlyInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InterestActivity.class);
                if (dataBean != null) {
                    intent.putExtra(ConfirmRepaymentActivity.PAYLIST, (Serializable) dataBean);
                }
                // The bean is attached only when present, and this page finishes right after
                // starting InterestActivity, so backing out of that page does not return here.
                startActivityForResult(intent, 10001);
                finish();
            }
        });
        // The caller must put the bean under ConfirmRepaymentActivity.PAYLIST; the lines below
        // read its fields directly.
        dataBean = (RepayBean.DataBean)getIntent().getSerializableExtra(ConfirmRepaymentActivity.PAYLIST);

        // The same principal is shown in three views, each formatted by PriceUtil.getPriceSp with
        // different size arguments.
        tvPrincipalMoney.setText(PriceUtil.getPriceSp(dataBean.benjin_amount,30,24));
        tvInterestMoney.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(dataBean.lixi_amount), 12, 10));
        // The interest-only option is shown only when the formatted interest amount is non-zero;
        // an amount that formats to 0 hides it.
        if (PriceUtil.formatStr(dataBean.lixi_amount) == 0 || PriceUtil.formatStr(dataBean.lixi_amount) == 0.0 || PriceUtil.formatStr(dataBean.lixi_amount) == 0.0){
            tvOnlyInterest.setVisibility(View.GONE);
        }else {
            tvOnlyInterest.setVisibility(View.VISIBLE);
        }
        tvMoney.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(dataBean.benjin_amount),12,16,12));
        tvPrincipal.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(dataBean.benjin_amount),10,12,10));

        if (!dataBean.lixi_amount.isEmpty() || !dataBean.lixi_amount.trim().equals("0") || !dataBean.lixi_amount.trim().equals("0.0") || !dataBean.lixi_amount.trim().equals("0.00")){
            tvOnlyInterest.setText(Html.fromHtml("手头有点紧，可以<font color=\"#F90C3E\">仅还款利息</font>"));
        }

        //逾期利率
        String yao = Float.toString(dataBean.lixi_lilv * 100);
        // lixi_lilv is a fraction, so a rate of 0.05 becomes the float string "5.0" before
        // PriceUtil.subZeroAndDot processes it for display as a percentage.
        yao = PriceUtil.subZeroAndDot(yao);
        tvInterestMoneyDel.setText("逾期利息 ￥" + PriceUtil.getPriceString(PriceUtil.formatStr(dataBean.lixi_amount)));
        tvBilv.setText("逾期还款利率( " + yao + "% ) = ");
        dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        // The dialog shows the interest formula using the same rate string as tvBilv.
        dialogContent.setText("利息金额=\n还款金额 x 还款利率(" + yao + "%) x 天数");

        // Presets the confirm popup for a principal payment: the amount from benjin_amount, the
        // pay-for tag "benjin" and the bean's order number. The pay button later reads the tag and
        // number back from the popup.
        payUtil.confirmPayPopupWindow.setMoney("￥" + dataBean.benjin_amount);
        payUtil.confirmPayPopupWindow.setPayfor("benjin");
        payUtil.confirmPayPopupWindow.setOrderNumber(dataBean.order_no);
    }

    private void initPopupWindow() {
        payUtil = new PayUtil(mContext);
        // popupListener is a field initializer, so it is already assigned when initView calls this
        // method.
        popupWindow = new PayWayPopupWindow(mContext, popupListener);//支付选择页面

        //支付
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mContext, 4);//输入密码页面
        // The type 4 given at creation is the same value the alipay row sets in popupListener.
        payUtil.confirmPayPopupWindow.setOnDismissListener(dismissListener);
        payUtil.confirmPayPopupWindow.goPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // alipay_select opens the pay-way chooser anchored at the bottom of main_view.
                    case R.id.alipay_select:
                        // 选择支付方式
                        popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    case R.id.rl_pay:
                        // Two parameter maps go to updatePayTo: one holds the token and the bean's
                        // order_no, the other the token plus the order number and pay-for tag read
                        // back from the confirm popup, that is, the values set in initData.
                        Map<String,Object> wxResult = new HashMap<>();
                        wxResult.put("token", PerferenceUtil.getUserToken(mContext));
                        wxResult.put("order_no",dataBean.order_no);

                        Map<String,Object> aliResult = new HashMap<>();
                        aliResult.put("token", PerferenceUtil.getUserToken(mContext));
                        aliResult.put("number", payUtil.confirmPayPopupWindow.getOrderNumber());
                        aliResult.put("type",payUtil.confirmPayPopupWindow.getPayfor());
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow,"https://app.loan.example:856/api/v2/CallbackBenjinHuankuan",wxResult,aliResult, BaseBean.class);//去支付
                        break;
                }
            }
        });
        getMyBalance(popupWindow);//获取余额
    }

    @Override
    protected void initListener() {
        ivCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                // The width is applied after show() so it replaces the size the dialog window
                // takes when shown.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = getResources().getDimensionPixelOffset(R.dimen.x900);
                dialog.getWindow().setAttributes(params);
            }
        });
        tvCompletePay.setOnClickListener(new View.OnClickListener() {//完成支付
            @Override
            public void onClick(View v) {
                // Halves the window alpha while the confirm popup is open; dismissListener sets it
                // back to 1 however the popup closes.
                Utils.setBackgroundAlpha(PrincipalActivity.this, 0.5f);
                payUtil.confirmPayPopupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_principal;
    }

    /**
     * 支付窗口消失后恢复背景透明度
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Utils.setBackgroundAlpha(PrincipalActivity.this, 1f);
        }
    };

    /**
     * 支付方式选择监听
     */
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each row records its index in the pay-way popup (0 for rl_money_pay, 1 for
            // rl_alipay), closes that popup, sets the confirm popup's type to 1 or 4, then calls
            // update() on it.
            switch (v.getId()) {
                case R.id.rl_money_pay:
                    popupWindow.setSelect(0);
                    popupWindow.dismiss();
                    payUtil.confirmPayPopupWindow.setType(1);
                    payUtil.confirmPayPopupWindow.update();
                    break;
                case R.id.rl_alipay: // 选择支付宝
                    popupWindow.setSelect(1);
                    popupWindow.dismiss();
                    payUtil.confirmPayPopupWindow.setType(4);
                    payUtil.confirmPayPopupWindow.update();
                    break;
            }
        }
    };
}
