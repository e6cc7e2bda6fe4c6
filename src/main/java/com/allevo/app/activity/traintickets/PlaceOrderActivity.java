/*
 * Waiting screen shown after a train order is submitted or paid: it runs a frame animation and
 * polls the order status through the presenter every 15 seconds. Each status reply either keeps
 * polling, fetches the order detail, or shows a message and, four seconds later, leaves for the
 * train main screen or returns a result to the caller. EndAll halts the animation and sets the
 * flag the polling chain checks. It runs on every terminal status, on any failed request and in
 * onDestroy.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.activity.mine.MyOrderActivity;
import com.allevo.app.activity.orderactivity.OrderSearchActivity;
import com.allevo.app.activity.traintickets.bean.TrainOrderDetailBean;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.PlaceOrderStateBean;
import com.allevo.app.mvp.presenter.PlaceOrderPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.LogUtil;
import com.allevo.app.util.ToastUtil;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单
 */

public class PlaceOrderActivity extends MvpBaseRequestActivity<PlaceOrderPt, BaseBean> {

    @Bind(R.id.anim_train_pro)
    ImageView animTrainPro;
    @Bind(R.id.tips_text)
    TextView tipsText;


    private AnimationDrawable anim;
    private String order_no = "";
    private int orderType = 1; //1-购票类型  2-支付
    /**
     * Shared stop flag, set only by EndAll and read by the polling chain, so once it is true no
     * further status requests are sent.
     */
    private boolean isHuoCheStateStop = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav(getString(R.string.train_order_success_title));
    }

    /**
     * @param order_no  订单流水号
     * @param orderType 1-购票类型  2-支付完
     */
    public static void openActivity(Activity context, String order_no, int orderType, int requestCode) {
        // initData reads these two extras back, so this screen needs to be opened with them.
        Bundle bundle = new Bundle();
        bundle.putString("order_no", order_no);
        bundle.putInt("orderType", orderType);
        IntentUtil.goActivityForResult(context, PlaceOrderActivity.class, bundle, requestCode, false, false);
    }


    @Override
    protected void initData() {
        // The layout's image must hold an AnimationDrawable or this cast throws; a null drawable
        // just skips the animation.
        anim = (AnimationDrawable) animTrainPro.getDrawable();
        if (anim != null) {
            anim.start();
        }
        order_no = getIntent().getExtras().getString("order_no");
        // A missing orderType falls back to 1, so any value other than 1, not only 2, gets the
        // payment wording and the payment-side cleanup on exit.
        orderType = getIntent().getExtras().getInt("orderType", 1);

        if (orderType == 1) {
            tipsText.setText("订单已提交成功，正在为您抢票中，请耐心等待...");
        } else {
            tipsText.setText("支付成功，正在为您出票...");
        }
        //请求
        delayPollingReuqest();
    }

    /**
     * Same exit path as onBackPressed; gotoTrainMainActivity already finishes this screen.
     * orderType 1 hands the search-result, ticket-detail and order-entry screens to
     * ActivityManager.deleteActivityfinish, and any other value hands over the order list, order
     * search and order detail screens.
     */
    @Override
    public boolean getFinsh() {
        gotoTrainMainActivity(2);
        if (orderType == 1) {
            ActivityManager.getInstance().deleteActivityfinish(SearchTicketsResultActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainTicketsDetailActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainPlaceOrderActivity.class);
        } else {
            ActivityManager.getInstance().deleteActivityfinish(MyOrderActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(OrderSearchActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainOrderDetailActivity.class);
        }
        return false;
    }

    /**
     * super is not called. Leaving happens through gotoTrainMainActivity at position 2, and
     * polling stops through onDestroy.
     */
    @Override
    public void onBackPressed() {

        gotoTrainMainActivity(2);
        if (orderType == 1) {
            ActivityManager.getInstance().deleteActivityfinish(SearchTicketsResultActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainTicketsDetailActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainPlaceOrderActivity.class);
        } else {
            ActivityManager.getInstance().deleteActivityfinish(MyOrderActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(OrderSearchActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainOrderDetailActivity.class);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_place_order;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        // Setting the stop flag before teardown makes the next interval tick end the chain instead
        // of sending a request for a destroyed screen.
        EndAll();
        super.onDestroy();
    }

    private void delayPollingReuqest() {
        // interval emits 0, 1, 2 and so on every 15 seconds, by default on RxJava's computation
        // scheduler, so the first status request goes out only after 15 seconds. takeUntil passes
        // each tick downstream before testing the flag. After EndAll one more tick still reaches
        // onNext, which is why onNext checks the flag again before calling the presenter.
        Observable.interval(15, TimeUnit.SECONDS)
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        LogUtil.i("轮询请求","是否结束结果查询："+isHuoCheStateStop);
                        return isHuoCheStateStop;
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i("轮询请求","轮询开始");
                    }

                    @Override
                    public void onNext(Long value) {
                        if (!isHuoCheStateStop) {
                            mPresenter.prepaidRefillState(order_no);
                            LogUtil.i("轮询请求","轮询次数："+value);
                        }else {
                            LogUtil.i("轮询请求","轮询结束");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("轮询请求","轮询错误："+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("轮询请求","轮询完成");
                    }
                });
    }


    @Override
    protected PlaceOrderPt setPresenter() {
        return new PlaceOrderPt(this);
    }

    @Override
    protected void reRequest() {
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        switch (tag.toString()) {
            case "prepaidRefillState":
                PlaceOrderStateBean bean = (PlaceOrderStateBean) data;
                LogUtil.i("轮询请求","请求结果："+bean.data.status);
                // Statuses 1, 4 and 5 end polling and leave after four seconds: 1 goes to position
                // 1, and 4 and 5 go to position 2. Status 2 keeps polling while the detail request
                // runs, and any other status waits for the next tick.
                switch (bean.data.status) {
                    case "1": //订单提交失败，返回重新购票  轮询结束
                        ToastUtil.showCenterToast(mContext, "订单提交失败，请重新购票！");
                        tipsText.setText("订单提交失败，请重新购票！");
                        EndAll();
                        animTrainPro.setVisibility(View.INVISIBLE);
                        // new Handler() binds to the looper of the thread running this callback.
                        // The delay leaves the message on screen for four seconds before leaving.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoTrainMainActivity(1);
                            }
                        }, 4000);
                        break;
                    case "5": //出票失败，等待退款
                        ToastUtil.showCenterToast(mContext, "出票失败,等待退款...");
                        tipsText.setText("出票失败,等待退款...");
                        EndAll();
                        animTrainPro.setVisibility(View.INVISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoTrainMainActivity(2);
                            }
                        }, 4000);
                        break;
                    case "2": //占座成功，获取订单详情
                        // Polling is not stopped here. A tick arriving before the detail reply
                        // sends another status request, and a second status 2 sends a second
                        // detail request.
                        mPresenter.getTrainOrderDetail(order_no);
                        break;
                    case "4": //出票成功  轮询结束
                        ToastUtil.showCenterToast(mContext, "出票成功，即将前往订单页面！");
                        tipsText.setText("出票成功，即将前往订单页面...");
                        EndAll();
                        animTrainPro.setVisibility(View.INVISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoTrainMainActivity(2);
                            }
                        }, 4000);
                        break;
                    default:

                        break;
                }
                break;
            case "getTrainOrderDetail":
                // The detail reply ends polling and returns result code 3, with the detail under
                // "info", to the activity that started this one for result. The result is set now,
                // and the finish four seconds later delivers it.
                TrainOrderDetailBean info = (TrainOrderDetailBean) data;
                //跳转支付订单页面
                ToastUtil.showCenterToast(mContext, "占座成功，即将前往支付页面...");
                tipsText.setText("占座成功，即将前往支付页面...");
                EndAll();
                animTrainPro.setVisibility(View.INVISIBLE);
                Intent intent = new Intent();
                intent.putExtra("info", info);
                setResult(3, intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 4000);

                break;
        }
    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        // Any failed request, whether status or detail, stops polling for good, and nothing
        // schedules a retry.
        EndAll();
        super.requestFail(data, tag);
    }

    @Override
    public void requestError(Throwable e) {
        EndAll();
        super.requestError(e);
    }

    private void gotoTrainMainActivity(int position) {
        // The sticky EventBus post stays stored, so subscribers that register after this call
        // still receive it; this screen then finishes.
        TrainMainActivity.openActivity(mContext, position);
        EventBus.getDefault().postSticky("0x1003");
        finish();
    }

    private void EndAll() {
        // Repeated calls only stop the animation again and leave the flag true.
        if (anim != null) {
            anim.stop();
        }
        isHuoCheStateStop = true;
    }
}
