/*
 * Shows a repayment screen. On start it asks the server to create a repayment order, keeps the
 * returned order number and shows it with the amount, and hands the pay-way popup to the inherited
 * getMyBalance. The popup listener sets `type` to 1 (deposit payment) or 4 (Alipay), and the repay
 * button passes that type to updatePayNow. Type 1 posts the order number to a callback endpoint
 * and closes with result 10008 on success. Any other nonzero type fetches an Alipay order string,
 * runs the SDK on a worker thread and hands its result to mHandler. Both payment paths send
 * whatever order_no holds at the time the button is pressed.
 */
package com.allevo.app.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.PayResult;
import com.allevo.app.mvp.bean.GenerateOrderBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.PayWayPopupWindow;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayActivity extends BaseActivity  {

    private TextView recordIdTv, repayMoneyTv, repayWayTv;

    private Button repayBtn;

    private PayWayPopupWindow popupWindow;

    private LinearLayout repayWayLy;

    private JsonRequest generateOrder;

    /**
     * Selects the payment path in updatePayNow: 1 is the deposit path, and anything other than 0
     * or 1 is the Alipay path. It starts at 4, so Alipay is used if the user never opens the
     * popup.
     */
    private int type = 4;
    /**
     * Assigned only when the order response parses to a non-empty bean, so it stays null until
     * then. Both payment requests send it unchanged.
     */
    private  String order_no;
    /**
     * The what-code that tags the Alipay result message so mHandler can recognise it.
     */
    private final int  SDK_PAY_FLAG = 1;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("确认还款");
        recordIdTv = (TextView) findViewById(R.id.record_id_tv);
        repayMoneyTv = (TextView) findViewById(R.id.record_money_tv);
        repayWayLy = (LinearLayout) findViewById(R.id.repay_way_layout);
        repayWayTv = (TextView) findViewById(R.id.record_way_tv);
        popupWindow = new PayWayPopupWindow(mContext, popupListener);
        repayBtn = (Button) findViewById(R.id.repay_btn);

        // The order request is sent before the user can act, so order_no is normally filled by the
        // time the repay button is tapped.
        getGenerateOrder();
        getMyBalance(popupWindow);

    }

    /**
     * Posts the user token to create a repayment order. Only a non-null, non-empty bean updates
     * order_no and the two labels. The count is passed through PriceUtil.formatStr and then
     * Float.valueOf, which throws NumberFormatException if the formatted text is not a number.
     */
    private void getGenerateOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(getApplicationContext()));
        generateOrder = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/Dikouorder/addDikouOrderXinyong", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                GenerateOrderBean generateOrderBean = GsonUtil.getBean(response, GenerateOrderBean.class);
                if (generateOrderBean != null) {
                    if(!generateOrderBean.isEmpty()) {
                        order_no = generateOrderBean.data.order_no;
                        recordIdTv.setText(generateOrderBean.data.order_no);
                        repayMoneyTv.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(generateOrderBean.data.count)), 12, 16, 12));
                    }
                }
                return null;
            }
        });
        // The request is queued only when App.isConnect() is true; otherwise no callback runs and
        // the labels stay unchanged.
        if (App.isConnect())
            volleyController.addRequestToRequestQueue(generateOrder, TAG);
    }

    /**
     * Each handled row dismisses the popup, records the payment type and updates the visible
     * pay-way label. Clicks on any other id leave the popup open and the type unchanged.
     */
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_money_pay:
                    popupWindow.dismiss();
                    type = 1;
                    repayWayTv.setText("预存款支付");
                    break;
                case R.id.rl_alipay:
                        popupWindow.dismiss();
                        type = 4;
                        repayWayTv.setText(R.string.repay_alipay_hint);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Type 0 only shows a toast asking the user to choose a payment method. Type 1 posts the token
     * and order_no to the given url. Any other type ignores url and posts token, number=order_no
     * and type "xinyong" to the Alipay order endpoint.
     */
    public void updatePayNow(int type, String url){
        if(type == 0) {
            ToastUtil.showToast(mContext, "请选择支付方式");
        }else if(type == 1) {
            Map<String, Object> param = new HashMap<>();
            param.put("token", PerferenceUtil.getUserToken(mContext));
            param.put("order_no", order_no);

            JsonObjectRequest request = RequestUtil.jsonRequest(url, GsonUtil.getJSONObjectFromMapNom(param), new RequestUtil.OnPostResponse() {
                @Override
                public void onError(VolleyError error) {
                    requestError(error);
                }
                @Override
                public String onSuccess(JSONObject response) {
                    // The response body is not inspected; any successful reply closes the screen
                    // with 10008.
                    setResult(10008);
                    finish();
                    return null;
                }
            });
            if (App.isConnect()) {
                volleyController.addRequestToRequestQueue(request, TAG);
            }
        }else {
            Map<String, Object> param = new HashMap<>();
            param.put("token", PerferenceUtil.getUserToken(mContext));
            param.put("number", order_no);
            param.put("type", "xinyong");
            JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/alipay/order", GsonUtil.getJSONObjectFromMapNom(param), new RequestUtil.OnPostResponse() {
                @Override
                public void onError(VolleyError error) {
                    requestError(error);
                    ToastUtil.showToast(mContext.getApplicationContext(),"还款失败，请稍后重试");
                }
                @Override
                public String onSuccess(JSONObject response) {
                    // If the response has no "data" string, the JSONException is printed and the
                    // empty orderInfo is still handed to the SDK.
                    String orderInfo = "";
                    try {
                        orderInfo = response.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The anonymous Runnable can only capture effectively final locals, and
                    // orderInfo is reassigned inside the try, so it is copied here first.
                    String finalOrderInfo = orderInfo;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on its
                            // own thread. The cast requires mContext to be a BaseActivity.
                            PayTask alipay = new PayTask((BaseActivity)mContext);
                            Map<String, String> result = alipay.payV2(finalOrderInfo,true);
                            // The result map goes through mHandler so that setResult, finish and
                            // the toast run on the main thread rather than on the pay thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    return orderInfo;
                }
            });

            if (App.isConnect()) {
                volleyController.addRequestToRequestQueue(request, TAG);
            }
        }
    }
    /**
     * Built with the no-arg Handler constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper. Any status other than the success value shows a
     * failure toast and keeps the screen open.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        setResult(10008);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(mContext,"还款失败，请稍后重试");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void initData() {

    }

    /**
     * Both views route to onClick below.
     */
    @Override
    protected void initListener() {
        repayWayLy.setOnClickListener(this);
        repayBtn.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repay;
    }

    /**
     * The pay-way row shows the popup at the bottom centre of repay_content. The repay button
     * calls updatePayNow with the current type; the callback URL passed here is used only when
     * type is 1.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.repay_way_layout:
                this.popupWindow.showAtLocation((View) findViewById(R.id.repay_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.repay_btn:
                updatePayNow(type,"https://app.shop.example:856/api/v2/CallbackXinyongHuankuan");
                break;
        }
    }
}
