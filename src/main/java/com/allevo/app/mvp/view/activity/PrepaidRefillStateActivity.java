/*
 * Shows the outcome of a phone-credit top-up order and polls the server for its status.
 * openActivity packs the order number and payment result into extras, which initData reads back.
 * initData then starts the loading animation, sets the first message and starts a 15-second
 * interval whose ticks ask the presenter for the order state. requestSuccess maps each returned
 * status code to a message. The final codes, request failures, errors and destruction all call
 * endIntervalRequest, which stops the animation and sets the shared flag that skips further
 * requests and ends the interval.
 */
package com.allevo.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.presenter.PrepaidRefillStatePt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.LogUtil;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 话费充值结果
 */

public class PrepaidRefillStateActivity extends MvpBaseRequestActivity<PrepaidRefillStatePt,BaseBean> {
    /**
     * Overwritten in initData from the extra; becomes null if the extra is missing.
     */
    private String order_no = "";//订单号
    private boolean result = false;//支付结果
    @Bind(R.id.anim_train_pro)
    ImageView animTrainPro;
    @Bind(R.id.tips_text)
    TextView tipsText;

    /**
     * The bundle keys must match the ones initData reads back.
     */
    public static void openActivity(Activity activity, String order_no, boolean result) {
        Bundle bundle = new Bundle();
        bundle.putString("order_no", order_no);
        bundle.putBoolean("result", result);
        IntentUtil.goActivity(activity, PrepaidRefillStateActivity.class, bundle, true, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav(getString(R.string.prepaid_refill_success_title));
    }

    private AnimationDrawable anim;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The image's drawable must be an AnimationDrawable for this cast; the reference is
            // kept so endIntervalRequest can stop it.
            anim = (AnimationDrawable) animTrainPro.getDrawable();
            anim.start();

            order_no = intent.getStringExtra("order_no");
            result = intent.getBooleanExtra("result", false);

            if (result) {//支付成功
                tipsText.setText("支付成功，正在充值中.....");
                // Posted as a sticky event so subscribers that register after this point still
                // receive it.
                EventBus.getDefault().postSticky("0x1003");
            } else {//支付失败
                tipsText.setText("支付失败，您可以到我的订单页面继续支付！");
                animTrainPro.setVisibility(View.INVISIBLE);
                // On a failed payment the stop flag is already set before polling starts, so the
                // first tick at 15 seconds sends no request and the interval completes.
                endIntervalRequest();
            }
            delayPollingReuqest();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_prepaid_refill_state;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * 延迟轮询请求
     */
    private void delayPollingReuqest() {
        // The first tick comes 15 seconds after subscribing, not immediately. takeUntil passes
        // each tick on to onNext and then tests the flag, so after endIntervalRequest the stream
        // ends on its next tick; the check in onNext keeps that last tick from sending a request.
        Observable.interval(15, TimeUnit.SECONDS)// 15s 间隔
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long i) throws Exception {
                        LogUtil.i("轮询请求", "是否结束结果查询：" + isHuafeiStateStop);
                        // 结束请求的变量变为true时，就停止轮询
                        return isHuafeiStateStop;
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i("轮询请求", "轮询开始");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (!isHuafeiStateStop) {
                            mPresenter.prepaidRefillState(order_no);//轮询请求话费充值结果
                            LogUtil.i("轮询请求", "轮询次数：" + aLong);
                        } else {
                            LogUtil.i("轮询请求", "轮询结束");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("轮询请求", "轮询错误：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("轮询请求", "轮询完成");
                    }
                });
    }

    @Override
    protected PrepaidRefillStatePt setPresenter() {
        return new PrepaidRefillStatePt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        if (data instanceof StringBean) {
            StringBean stringBean = (StringBean) data;
            // A null or empty status leaves the screen unchanged and polling running.
            if (stringBean.data == null || stringBean.data.isEmpty()) return;

            LogUtil.i("轮询请求", "请求结果：" + stringBean.data);
            // Codes 1, 2 and 4 only update the text and keep polling; 0, 3, 5, 6 and 7 hide the
            // animation and stop polling. Any other code is ignored, so polling continues.
            switch (stringBean.data) {
                case "0"://支付失败
                    tipsText.setText("支付失败，您可以到我的订单页面继续支付！");
                    animTrainPro.setVisibility(View.INVISIBLE);
                    endIntervalRequest();
                    break;
                case "1"://支付成功
                    tipsText.setText("支付成功，正在充值中.....");
                    break;
                case "2"://充值中
                    tipsText.setText("支付成功，正在充值中.....");
                    break;
                case "3"://充值成功
                    tipsText.setText("话费充值成功，请注意查收！");
                    animTrainPro.setVisibility(View.INVISIBLE);
                    endIntervalRequest();
                    break;
                case "4"://充值失败，已申请退款
                    tipsText.setText("话费充值失败，已提交退款申请！");
                    break;
                case "5"://充值失败，退款成功
                    tipsText.setText("话费充值失败，退款成功！");
                    animTrainPro.setVisibility(View.INVISIBLE);
                    endIntervalRequest();
                    break;
                case "6"://充值失败，退款失败
                    tipsText.setText("话费充值失败，退款失败！");
                    animTrainPro.setVisibility(View.INVISIBLE);
                    endIntervalRequest();
                    break;
                case "7"://已作废
                    tipsText.setText("订单已作废！");
                    animTrainPro.setVisibility(View.INVISIBLE);
                    endIntervalRequest();
                    break;
            }

        }

    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        // Any failed status request ends polling for good, since nothing here clears the flag
        // again.
        endIntervalRequest();
        super.requestFail(data, tag);
    }

    @Override
    public void requestError(Throwable e) {
        endIntervalRequest();
        super.requestError(e);
    }

    @Override
    protected void onDestroy() {
        // Setting the flag lets the interval finish on its next tick instead of issuing requests
        // after the screen is gone.
        endIntervalRequest();
        super.onDestroy();
    }

    /**
     * Shared between the polling callbacks and every path that ends the query; once true it is
     * never reset, so polling cannot restart on this instance.
     */
    private boolean isHuafeiStateStop = false;

    private void endIntervalRequest() {
        // anim is nulled after stopping, so repeated calls, which come from several paths, skip
        // the stop.
        if (anim != null) {
            anim.stop();
            anim = null;
        }
        isHuafeiStateStop = true;//结束话费结果查询
    }
}
