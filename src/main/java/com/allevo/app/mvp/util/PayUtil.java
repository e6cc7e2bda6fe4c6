/*
 * Runs a payment chosen in a confirm-pay popup and then sends the user to the screen that fits the
 * calling activity. updatePayTo sends one of two requests, each tagged so the BaseRequestView
 * callbacks can tell them apart. Tag "1" counts as a finished payment, and tag "2" returns Alipay
 * order info that is handed to PayTask on a worker thread. The SDK result comes back through
 * mHandler, and both paths end in whenPayOperation. That method reads order data from the public
 * confirmPayPopupWindow field, so the field must be set before any result arrives.
 */
package com.allevo.app.mvp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.allevo.app.activity.mine.ConfirmRepaymentActivity;
import com.allevo.app.activity.mine.InterestActivity;
import com.allevo.app.activity.mine.MyOrderActivity;
import com.allevo.app.activity.mine.PrincipalActivity;
import com.allevo.app.activity.orderactivity.OrderConfirmActivity;
import com.allevo.app.activity.orderactivity.OrderSearchActivity;
import com.allevo.app.activity.traintickets.PlaceOrderActivity;
import com.allevo.app.activity.traintickets.SearchTicketsResultActivity;
import com.allevo.app.activity.traintickets.TrainOrderDetailActivity;
import com.allevo.app.activity.traintickets.TrainPlaceOrderActivity;
import com.allevo.app.activity.traintickets.TrainTicketsDetailActivity;
import com.allevo.app.bean.PayResult;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.view.activity.PrepaidRefillActivity;
import com.allevo.app.mvp.view.activity.PrepaidRefillStateActivity;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.frame.base.BaseModel;
import com.frame.base.BaseRequestView;
import com.frame.bean.BaseBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself as the view to BaseModel.Builder, so each request's outcome arrives in this
 * instance's requestSuccess, requestFail or requestError.
 */
public class PayUtil implements BaseRequestView<BaseBean> {

    /**
     * Cast to Activity for PayTask and to concrete activity types in whenPayOperation, so the
     * Alipay path and the activity branches need an Activity context.
     */
    private Context mContext;
    /**
     * Read by whenPayOperation and mHandler for order number, id, money and payfor; it is separate
     * from the popup passed to updatePayTo, which only supplies the chosen type.
     */
    public ConfirmPayPopupWindow confirmPayPopupWindow;

    public PayUtil(Context mContext){
        this.mContext = mContext;
    }

    public <B extends BaseBean> void updatePayTo(ConfirmPayPopupWindow confirmPayPopupWindow,
                                                 String url, Map<String, Object> param, Map<String, Object> paramAli, Class<B> clazz){
        // Type 0 means no payment method was picked, so only a toast is shown and no request is
        // sent.
        if(confirmPayPopupWindow.getType() == 0){
            ToastUtil.showToast(mContext, "请选择支付方式");
            return;
        }else {
            if(confirmPayPopupWindow.getType() == 1){
                // Type 1 posts the caller's params to the caller's url and class under tag "1";
                // any other nonzero type posts paramAli to the fixed endpoint, expects a
                // StringBean and uses tag "2".
                new BaseModel.Builder(this)
                        .putAllParam(param)
                        .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                        .setRequestTag("1")
                        .create()
                        .post(url, clazz);
            }else{
                new BaseModel.Builder(this)
                        .putAllParam(paramAli)
                        .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                        .setRequestTag("2")
                        .create()
                        .post("https://app.shop.example:856/api/v2/alipay/order", StringBean.class);
            }
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins; for example, a MyOrderActivity
     * context with payfor "huoche" skips the "huafei" branch and reaches the train-order branch
     * further down.
     */
    private void whenPayOperation(boolean result){
        if(confirmPayPopupWindow != null) confirmPayPopupWindow.dismiss();
        // 支付充值
        if(mContext instanceof PrepaidRefillActivity){
            PrepaidRefillStateActivity.openActivity(((PrepaidRefillActivity) mContext),
                    confirmPayPopupWindow.getOrderNumber(), result);
            ((PrepaidRefillActivity) mContext).finish();
        }
        // 预定车票（提交订单）
        else if(mContext instanceof TrainPlaceOrderActivity){
            // Train booking only moves on when payment succeeded; on failure nothing happens
            // beyond the popup being dismissed.
            if(result){
                ToastUtil.showCenterToast(mContext, "支付成功");
                PlaceOrderActivity.openActivity(((TrainPlaceOrderActivity) mContext),
                        confirmPayPopupWindow.getOrderId(), 2, 0x007b);
                ActivityManager.getInstance().finishActivity(TrainPlaceOrderActivity.class);
                ActivityManager.getInstance().finishActivity(SearchTicketsResultActivity.class);
                ActivityManager.getInstance().finishActivity(TrainTicketsDetailActivity.class);
                // Posted sticky, so a subscriber that registers after this call still receives the
                // event.
                EventBus.getDefault().postSticky("0x1003");
            }
        }
        // 火车票订单详情中 支付
        else if(mContext instanceof TrainOrderDetailActivity){
            if(result){
                ToastUtil.showCenterToast(mContext, "支付成功");
                PlaceOrderActivity.openActivity(((TrainOrderDetailActivity) mContext),
                        confirmPayPopupWindow.getOrderId(), 2, 0x007b);
                ActivityManager.getInstance().finishActivity(TrainOrderDetailActivity.class);
                ActivityManager.getInstance().finishActivity(MyOrderActivity.class);
                EventBus.getDefault().postSticky("0x1003");
            }
        }
        // 充值订单详情 页面 支付
        else if(mContext instanceof MyOrderActivity && confirmPayPopupWindow.getPayfor()=="huafei"){
            PrepaidRefillStateActivity.openActivity(((MyOrderActivity) mContext),
                    confirmPayPopupWindow.getOrderNumber(), result);
        }
        // 订单查询==》充值订单详情中的 支付
        else if(mContext instanceof OrderSearchActivity && confirmPayPopupWindow.getPayfor()=="huafei"){
            PrepaidRefillStateActivity.openActivity(((OrderSearchActivity) mContext),
                    confirmPayPopupWindow.getOrderNumber(), result);
        }
        // 我的订单==》列车订单详情中 支付
        // 订单查询==》列车订单详情中 支付
        else if((mContext instanceof OrderSearchActivity || mContext instanceof MyOrderActivity)
                && confirmPayPopupWindow.getPayfor()=="huoche"){
            if(result){
                ToastUtil.showCenterToast(mContext, "支付成功");
                if(mContext instanceof OrderSearchActivity){
                    PlaceOrderActivity.openActivity(((OrderSearchActivity) mContext),
                            confirmPayPopupWindow.getOrderId(), 2, 0x007b);
                }else {
                    PlaceOrderActivity.openActivity(((MyOrderActivity) mContext),
                            confirmPayPopupWindow.getOrderId(), 2, 0x007b);
                }
                ActivityManager.getInstance().finishActivity(OrderSearchActivity.class);
                ActivityManager.getInstance().finishActivity(MyOrderActivity.class);
                EventBus.getDefault().postSticky("0x1003");
            }else {
                // A failed train-order payment posts a different sticky event instead of
                // navigating.
                EventBus.getDefault().postSticky("0x1012");
            }
        }
        // 支付订单
        else if(mContext instanceof OrderConfirmActivity){
            mContext.startActivity(
                    APPIntent.getCompleteOrderActivity(mContext,
                            confirmPayPopupWindow.getOrderNumber(), result));
            ActivityManager.getInstance().finishActivity(OrderConfirmActivity.class);
        }
        // 本息支付
        else if(mContext instanceof InterestActivity || mContext instanceof PrincipalActivity){
            Activity curActivity = (Activity) mContext;
            // On success the completion screen is started for a result with request code 10001 and
            // ConfirmRepaymentActivity is closed; either way the current activity is finished
            // afterwards.
            if(result){
                curActivity.startActivityForResult(
                        APPIntent.getCompleteRepaymentActivity(mContext, confirmPayPopupWindow.getMoney(), true),
                        10001);
                ActivityManager.getInstance().finishActivity(ConfirmRepaymentActivity.class);
            }else{
                curActivity.startActivity(APPIntent.getCompleteRepaymentActivity(mContext, confirmPayPopupWindow.getMoney(), false));
            }
            ActivityManager.getInstance().finishActivity(curActivity);
        }else {
            // Fallback for any other context: open the order completion screen with the payment
            // result.
            mContext.startActivity(
                    APPIntent.getCompleteOrderActivity(mContext,
                            confirmPayPopupWindow.getOrderNumber(), result));
        }
    }

    /**
     * 支付回调
     */
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj holds the Map returned by payV2 in the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if(confirmPayPopupWindow != null) confirmPayPopupWindow.dismiss();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any status other than the success code, including a null status, is
                        // treated as a failed payment.
                        whenPayOperation(true);
                    } else {
                        whenPayOperation(false);
                    }
                    break;
                default:
                    break;
            }
        };
    };


    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // The tag is the string given to setRequestTag in updatePayTo.
        switch (tag.toString()){
            case "1":
                whenPayOperation(true);
                break;
            case "2":
                try{
                    StringBean bean = (StringBean) data;
                    // An empty data string becomes "" and is rejected below; a null data throws
                    // inside isEmpty and is caught by the catch block, which shows the same toast.
                    final String orderInfo = bean.data.isEmpty() ? "" : bean.data;// 订单信息
                    if(orderInfo == null || orderInfo .equals("")){
                        ToastUtil.showToast(mContext, "获取支付信息失败");
                        return;
                    }
                    // payV2 blocks until the user finishes in the SDK, so it runs off the calling
                    // thread and hands its result to mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask((Activity) mContext);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // A new thread is started for each payment attempt.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }catch (Exception e){
                    ToastUtil.showToast(mContext, "获取支付信息失败");
                }
                break;
        }
    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        // Shows the server's message first, then treats either request tag as a failed payment, so
        // failure navigation still runs.
        ToastUtil.showCenterToast(mContext, data.msg);
        switch (tag.toString()){
            case "1":
            case "2":
                whenPayOperation(false);
                break;
        }
    }

    @Override
    public void requestError(Throwable throwable) {
        // Only a toast: whenPayOperation is not called, so the popup stays open and no navigation
        // happens.
        ToastUtil.showCenterToast(mContext, "请求错误");
    }

    /**
     * The view-state hooks below are empty because PayUtil has no screen of its own; the request
     * itself is built with the DIALOG load style.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showLoadingDialog(Object tag, boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void showNetErrorView() {

    }

    @Override
    public void showServerErrorView(String em) {

    }

    @Override
    public void refreshView() {

    }

    /**
     * Also a no-op, so an expired token gives no message or navigation from this class.
     */
    @Override
    public void tokenOverdue() {

    }


}
