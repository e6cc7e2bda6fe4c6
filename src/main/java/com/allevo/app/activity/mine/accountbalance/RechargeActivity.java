/*
 * Lets the user top up an account balance. The entered amount is checked against a 10–50000 range
 * and posted with the stored user token through Volley. The order string returned in the response
 * is handed to the Alipay SDK's PayTask on a background thread. The SDK result map comes back to
 * the main thread as a message tagged SDK_PAY_FLAG through mHandler, which sets an activity result
 * or shows a failure toast and then closes the screen. payThread is shared between the success
 * callback, which starts it, and onDestroy, which interrupts it.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.PayResult;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.frame.util.PerferenceUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    private EditText tevMoney;
    private TextView tvGoRecharge;

    /**
     * Message tag that lets handleMessage recognise the pay result posted from payThread.
     */
    private final int SDK_PAY_FLAG = 1;


    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        initNav("账户充值");
        tevMoney = (EditText) findViewById(R.id.tev_money);
        tvGoRecharge = (TextView) findViewById(R.id.tv_go_recharge);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        tvGoRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check comes first, so parseInt never sees empty text. Both bounds are
                // strict comparisons: "5" is rejected by the minimum and "60000" by the maximum,
                // while "10" and "50000" both pass.
                if (TextUtils.isEmpty(tevMoney.getText().toString().trim())) {
                    ToastUtil.showCenterToast(mContext, "充值金额不能为空");
                } else if (Integer.parseInt(tevMoney.getText().toString().trim()) < 10) {
                    ToastUtil.showCenterToast(mContext, "最低充值金额不能小于10元");
                } else if (Integer.parseInt(tevMoney.getText().toString().trim())>50000) {
                    ToastUtil.showCenterToast(mContext, "充值金额最多不超过50000元");
                } else {

                    // Request body: the user token, a fixed payment_id of 9, and the amount as an
                    // integer under the key "acount".
                    Map<String, Object> params = new HashMap<>();
                    params.put("token", PerferenceUtil.getUserToken(mContext));
                    params.put("payment_id",9);
                    params.put("acount", Integer.parseInt(tevMoney.getText().toString().trim()));

                    JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/chongzhi", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {

                        // The callback reaches the activity only through this weak reference, so
                        // the local mContext in onSuccess is null if the activity has already been
                        // collected.
                        WeakReference<Context> context = new WeakReference<Context>(mContext);

                        @Override
                        public String onSuccess(JSONObject bannerInfo) {
                            hideLoading();
                            Context mContext = context.get();
                            String orderInfo="";


                            // If "data" is absent, the exception is only printed and the empty
                            // orderInfo still goes on to payV2.
                            try {
                                orderInfo = bannerInfo.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final String finalOrderInfo = orderInfo;

                            // payV2 runs the Alipay payment flow synchronously, so it is called
                            // off the main thread. Its result map is forwarded through mHandler
                            // rather than handled here.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask((BaseActivity) mContext);
                                    Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            if (payRunnable != null) {
                                payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                            return orderInfo;
                        }

                        @Override
                        public void onError(VolleyError error) {
                            requestError(error);
                        }
                    });

                    // Offline, no request is queued and only the loading indicator is hidden.
                    // Online, the request is tagged with TAG in the shared queue.
                    if (App.isConnect()) {
                        showLoading("加载中",true);
                        volleyController.addRequestToRequestQueue(request, TAG);
                    } else {
                        hideLoading();
                    }
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_recharge;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string, so only the exact text "9000" takes the
                    // success branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        setResult(100012);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(mContext, "充值失败");
                    }

                    // Reached on both branches, so every pay result delivered here closes the
                    // screen.
                    finish();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assigned when the order string arrives; read and cleared in onDestroy.
     */
    private Thread payThread;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // interrupt sets the thread's interrupt flag. Clearing the field keeps any later onDestroy
        // logic from touching the same thread.
        if (payThread!=null){
            payThread.interrupt();
            payThread=null;
        }
    }
}
