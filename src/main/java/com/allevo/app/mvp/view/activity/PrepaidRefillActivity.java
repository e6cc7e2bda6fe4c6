/*
 * Runs a phone top-up screen: on start it fills in the user's stored mobile number, asks the
 * presenter to check it and shows the returned text in phoneAddress, sets fixed price texts and
 * sizes the banner from the screen. Pressing payment validates the number and asks the presenter
 * to create an order. The order number triggers a balance request, and the balance fills the
 * pay-way popup before the confirm-pay popup is shown. The two popups share state through payUtil
 * and popupWindow: the pay-way choice sets the confirm popup's type, and the confirm popup's pay
 * action hands its order number and payfor value to payUtil.updatePayTo.
 */
package com.allevo.app.mvp.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.HuaFeiBean;
import com.allevo.app.mvp.bean.PrepaidRefillBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.presenter.PrepaidRefillPt;
import com.allevo.app.mvp.util.PayUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.CustomPopWindow;
import com.allevo.app.widget.PayWayPopupWindow;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class PrepaidRefillActivity extends MvpBaseRequestActivity<PrepaidRefillPt, BaseBean> {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.phone_address)
    TextView phoneAddress;
    @Bind(R.id.prompt_image)
    ImageView prompt_image;
    @Bind(R.id.prompt_image_layout)
    LinearLayout prompt_image_layout;
    @Bind(R.id.recharge_amount)
    TextView rechargeAmount;
    @Bind(R.id.expand_more)
    ImageView expandMore;
    @Bind(R.id.layout_price_detail)
    LinearLayout layoutPriceDetail;
    @Bind(R.id.expand_more_layout)
    LinearLayout expandMoreLayout;
    @Bind(R.id.main_view)
    LinearLayout main_view;
    @Bind(R.id.payment)
    TextView payment;
    @Bind(R.id.banner)
    ImageView banner;
    @Bind(R.id.recharge_money)
    TextView recharge_money;
    @Bind(R.id.recharge_number)
    LinearLayout rechargeNumber;
    @Bind(R.id.original_price)
    TextView originalPrice;
    @Bind(R.id.concessional_rate)
    TextView concessionalRate;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.total_layout)
    LinearLayout totalLayout;
    /**
     * Mirrors whether layoutPriceDetail is visible; the expand toggle and the main_view touch
     * listener each update it together with the icon and the visibility.
     */
    private boolean open = false;
    /**
     * Banner size as fractions of the screen: full width and one fifth of the height, so on a
     * 1080x1920 screen the banner is fixed at 1080 by 384 pixels.
     */
    private double width = 1;
    private double height = 0.2;

    private PayWayPopupWindow popupWindow;
    private String mobile = "";
    private String orderNum = "";
    /**
     * Amount put on the confirm popup; it starts at 70.0, matching the fixed 70 shown in
     * recharge_money, and no code in this class changes it.
     */
    private String orderMoney = "70.0";

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("话费充值");
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int bannerWidth = (int) (screenWidth * width);
        int bannerHeight = (int) (screenHeight * height);
        banner.setMaxHeight(bannerHeight);
        banner.setMaxWidth(bannerWidth);
        // Setting the minimum and the maximum to the same values pins the banner to that size.
        banner.setMinimumHeight(bannerHeight);
        banner.setMinimumWidth(bannerWidth);
        // Prices are fixed here, not loaded: the original 100 less the 30 discount gives the 70
        // shown and later charged.
        recharge_money.setText(PriceUtil.getPriceSp(Float.valueOf("70"), 14, 18, 14));
        originalPrice.setText(PriceUtil.getPriceSp(Float.valueOf("100"), 11, 15, 11));
        concessionalRate.setText(PriceUtil.getPriceSp(Float.valueOf("30"), 11, 15, 11));
        if (Utils.getUserInfo() != null && Utils.getUserInfo().data.mobile != null) {
            mobile = Utils.getUserInfo().data.mobile;
            // Splits an 11-digit number into 3-4-4 groups, so 13812345678 becomes 138 1234 5678;
            // this needs mobile to have at least 11 characters.
            phoneNumber.setText(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11));
            mPresenter.checkMobile(mobile);
        } else {
            phoneNumber.setText("号码获取出错");
            ToastUtil.showCenterToast(mContext, "号码获取出错");
        }
        // Any touch on main_view collapses the price detail, and returning false leaves the touch
        // to the other handlers.
        main_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (layoutPriceDetail.getVisibility() == View.VISIBLE) {
                    expandMore.setImageResource(R.mipmap.close);
                    layoutPriceDetail.setVisibility(View.GONE);
                    open = false;
                }
                return false;
            }
        });
        initPay();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_prepaid_refill;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    //底部弹窗
    private void showPopBottom() {
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(R.layout.poperwindow_recharge_hints)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        // Anchors the hint popup below prompt_image, shifted 25 px left and 10 px down.
        popWindow.showAsDropDown(prompt_image, -25, 10);
    }

    @OnClick({R.id.expand_more_layout, R.id.payment, R.id.prompt_image_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expand_more_layout:
                if (!open) {
                    expandMore.setImageResource(R.mipmap.open);
                    layoutPriceDetail.setVisibility(View.VISIBLE);
                    open = true;
                } else {
                    expandMore.setImageResource(R.mipmap.close);
                    layoutPriceDetail.setVisibility(View.GONE);
                    open = false;
                }
                break;
            case R.id.payment:
                // Checks the stored mobile, not the displayed text, so when init failed to get a
                // number, mobile is still empty and the toast is shown.
                if (mobile.isEmpty() || !RegexUtils.isMobileExact(mobile)) {
                    ToastUtil.showCenterToast(mContext, "充值的号码有误！");
                } else {
                    mPresenter.prepaidRefill(mobile);
                }
                break;
            case R.id.prompt_image_layout:
                showPopBottom();
                break;
        }
    }

    @Override
    protected PrepaidRefillPt setPresenter() {
        return new PrepaidRefillPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // Each result is routed by the tag the presenter attached, and the order flow runs
        // prepaidRefill, then getBalance, then updatePay.
        switch (tag.toString()) {
            case "getBalance":
                StringBean balanceBean = (StringBean) data;
                if (balanceBean.data != null) {
                    String balance = balanceBean.data;
                    // The balance must be on popupWindow before the confirm popup opens, because
                    // the balance-pay choice compares against it.
                    popupWindow.setMoney(balance);
                    updatePay(orderNum, orderMoney);
                }
                break;
            case "prepaidRefill":
                PrepaidRefillBean prepaidRefillBean = (PrepaidRefillBean) data;
                // A reply without a non-empty order_no counts as a failure and ends the flow
                // before any balance request.
                if (prepaidRefillBean.data != null && prepaidRefillBean.data.order_no != null && !prepaidRefillBean.data.order_no.isEmpty()) {
                    orderNum = prepaidRefillBean.data.order_no;
                    mPresenter.getBalance();
                } else {
                    ToastUtil.showCenterToast(mContext, "充值失败！");
                }
                break;
            case "checkMobile":
                StringBean mobileBean = (StringBean) data;
                if (mobileBean.data != null) {
                    phoneAddress.setText(mobileBean.data);
                }
                break;
        }
    }


    /**
     * Created in initPay from init; dispatchTouchEvent and onBackPressed dereference payUtil, so
     * they rely on init having run.
     */
    private PayUtil payUtil = null;

    private void initPay() {
        payUtil = new PayUtil(mContext);
        popupWindow = new PayWayPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_money_pay:
                        // Compares the balance held by popupWindow with the order amount parsed
                        // from the confirm popup's money text after its first and last characters
                        // are cut; if the balance is lower, the choice is refused and both popups
                        // stay as they are.
                        String moneyStr = payUtil.confirmPayPopupWindow.getMoney();
                        if (popupWindow.getMoney() < PriceUtil.formatStr(moneyStr.substring(1, moneyStr.length() - 1))) {
                            ToastUtil.showToast(mContext, "您的账户余额不足以支付该订单，请及时充值");
                            return;
                        }
                        // Balance pay uses select index 0 with confirm type 1, and the other
                        // option uses index 1 with type 4.
                        popupWindow.setSelect(0);
                        popupWindow.dismiss();
                        payUtil.confirmPayPopupWindow.setType(1);
                        payUtil.confirmPayPopupWindow.update();
                        break;
                    case R.id.rl_alipay:
                        popupWindow.setSelect(1);
                        popupWindow.dismiss();
                        payUtil.confirmPayPopupWindow.setType(4);
                        payUtil.confirmPayPopupWindow.update();
                        break;
                }
            }
        });
        // Built with type 4, the same type the second option sets, so that way applies until
        // balance pay is chosen.
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mContext, 4);
        payUtil.confirmPayPopupWindow.goPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.alipay_select://其他支付
                        // Opens the pay-way chooser over the confirm popup, at the bottom centre
                        // of main_view.
                        popupWindow.showAtLocation(main_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    case R.id.rl_pay:
                        // Both maps carry the confirm popup's order number, under order_no and
                        // under number, and aliParam also carries the payfor value set in
                        // updatePay.
                        Map<String, Object> payParam = new HashMap<>();
                        payParam.put("order_no", payUtil.confirmPayPopupWindow.getOrderNumber());

                        Map<String, Object> aliParam = new HashMap<>();
                        aliParam.put("number", payUtil.confirmPayPopupWindow.getOrderNumber());
                        aliParam.put("type", payUtil.confirmPayPopupWindow.getPayfor());

                        // updatePayTo receives the callback address, both parameter maps and
                        // HuaFeiBean.class for the reply.
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.shop.example:856/api/v2/CallbackHuafei", payParam, aliParam, HuaFeiBean.class);
                        break;
                }
            }
        });

        payUtil.confirmPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window brightness that updatePay dimmed to 0.5 when the popup
                // opened.
                Utils.setBackgroundAlpha(mContext, 1f);
            }
        });
    }
    /**
     * @desc 更新支付弹窗
     */
    private void updatePay(String number, String money) {//更新弹窗数据

        // Money, payfor and order number are set before showing, because the pay actions read them
        // back from the popup.
        payUtil.confirmPayPopupWindow.setMoney("¥" + money);
        payUtil.confirmPayPopupWindow.setPayfor("huafei");
        payUtil.confirmPayPopupWindow.setOrderNumber(number);
        payUtil.confirmPayPopupWindow.showAtLocation(main_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(mContext, 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops every touch meant for the activity's own
        // views while the confirm popup shows.
        if (payUtil.confirmPayPopupWindow != null && payUtil.confirmPayPopupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onBackPressed() {
        // Back while paying dismisses the confirm popup, opens PrepaidRefillStateActivity with the
        // order number and false, then finishes this screen.
        if (payUtil.confirmPayPopupWindow != null && payUtil.confirmPayPopupWindow.isShowing()) {
            payUtil.confirmPayPopupWindow.dismiss();
            PrepaidRefillStateActivity.openActivity(mContext, payUtil.confirmPayPopupWindow.getOrderNumber(), false);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the pay-way popup if it is still showing when the activity is destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
