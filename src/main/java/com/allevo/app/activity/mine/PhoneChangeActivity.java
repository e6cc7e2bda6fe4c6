/*
 * Runs the first step of changing the bound phone number. The user enters the current number,
 * requests an SMS code, and submits both with the user token. Entering exactly 11 characters
 * enables the code button. A tap starts a countdown driven by a java.util.Timer on a background
 * thread, which reports each step to codeHandler so the label is updated on the main thread. The
 * codeTime and codeTimerIsRunning fields are shared between the two threads. A 200 reply to the
 * submit opens the second phone-change screen.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.SuccessBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.TextEditView;
import com.frame.util.PerferenceUtil;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangeActivity extends BaseActivity {

    private EditText phoneNumber;
    private TextEditView textEditView;
    private TextView tvCode;

    private Timer codeTimer;
    /**
     * Guards timeCount so the call from onClick and the call after a successful send do not start
     * two timers. The timer task clears it once the count has run out.
     */
    private boolean codeTimerIsRunning = false;
    private TimerTask codeTimerTask;
    /**
     * Seconds left in the countdown. It is decremented on the timer thread and read on the main
     * thread by codeHandler.
     */
    private int codeTime = 30;
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_CODE = "code";

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);//处理状态栏
        initNav("换绑手机");
        textEditView = (TextEditView) findViewById(R.id.tev);
        textEditView.setTitle("验证码");
        textEditView.setHint("请输入验证码");
        textEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumber = (EditText) findViewById(R.id.et_phone_number);
        tvCode = (TextView) findViewById(R.id.tv_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_next).setOnClickListener(this);
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // the code button is only clickable when the number has 11 digits
                if (charSequence.length() > 11) {
                    tvCode.setBackgroundResource(R.drawable.round_ccc_bg);
                    tvCode.setOnClickListener(null);
                } else if (charSequence.length() == 11) {
                    tvCode.setBackgroundResource(R.drawable.round_bg);
                    tvCode.setOnClickListener(PhoneChangeActivity.this);
                } else {
                    tvCode.setBackgroundResource(R.drawable.round_ccc_bg);
                    tvCode.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_next:
                // Unlike the code button, the next button is not gated on the number length, and
                // the number is sent exactly as typed.
                upDataOldPhone(phoneNumber.getText().toString(), textEditView.getEdit());
                break;
            case R.id.tv_code:
                if (App.isConnect()) {
                    // The countdown starts before the request is sent, so it runs even if the send
                    // fails. The second timeCount call on success is ignored because of the
                    // running flag.
                    timeCount();
                    upDataCode(phoneNumber.getText().toString());
                }
                break;
        }
    }

    /**
     * Checks the current number and code with the server. Only a reply code of 200 moves on; any
     * other code just shows the server message.
     */
    private void upDataOldPhone(String username, String verificationCode) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_CODE, verificationCode);
        params.put(PARAM_MOBILE, username);
        params.put(PARAM_TOKEN, PerferenceUtil.getUserToken(mContext));
        JsonObjectRequest request = RequestUtil.jsonRequest("https://api.shop.example:856/api/v2/member/origin", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject jo) {
                SuccessBean bean = GsonUtil.getBean(jo, SuccessBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                hideLoading();
                if (jo.optInt("code") != 200) {
                    return null;
                }
                Intent intent = APPIntent.getPhoneChangeActivity2(mContext);
                // With CLEAR_TOP, an existing PhoneChangeActivity2 in the task is brought forward
                // and the activities above it are finished, instead of a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return null;
            }
        });
        // Offline, the request is never queued and no message is shown.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    private void timeCount() {
        if (codeTimerIsRunning == false) {
            codeTimerIsRunning = true;
            codeTime = 30;
            if (codeTime == 30) {
                codeTimer = new Timer();
                codeTimerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // Tracing from 30: the first tick makes it 29. The tick that finds 0 makes
                        // it -1 and still posts a message, which the handler turns into the reset
                        // label after 31 seconds. The next tick sees -1, stops the timer and
                        // clears the flag.
                        if (codeTime >= 0) {
                            --codeTime;

                            Message message = new Message();
                            message.what = 1;
                            codeHandler.sendMessage(message);
                        } else {
                            codeTimer.cancel();
                            codeTimer = null;
                            codeTimerTask = null;
                            codeTimerIsRunning = false;
                        }

                    }
                };
                // The task first runs after one second, then every second.
                codeTimer.schedule(codeTimerTask, 1000, 1000);
            }

        }
    }

    /**
     * This Handler is created on the main thread along with the activity, so handleMessage runs
     * there and may touch views, unlike the TimerTask.
     */
    final Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    int length = String.valueOf(codeTime).length();
                    // Dropping the listener on each tick keeps taps from starting another request
                    // while the countdown runs.
                    tvCode.setOnClickListener(null);
                    tvCode.setText(codeTime + "s后重新...");
                    // Once codeTime has gone negative, the label and the listener are restored, so
                    // the button works again.
                    if (codeTime < 0) {
                        tvCode.setText("获取验证码");
                        tvCode.setOnClickListener(PhoneChangeActivity.this);
                    }
                    break;
            }

        }
    };

    public void upDataCode(String mobile) {
        try {
            // Percent-encodes the number as UTF-8 before it goes into the JSON body. Plain digits
            // pass through unchanged, and if encoding throws, the raw value is kept.
            mobile = URLEncoder.encode(mobile, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_MOBILE, mobile);
        Gson gson = new Gson();
        // The map goes through a Gson string into a JSONObject because the request takes org.json.
        // On a parse error, json1 stays null.
        String json = gson.toJson(params);
        JSONObject json1 = null;
        try {
            json1 = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest("https://api.shop.example:856/api/v2/member/code", json1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jo) {
                try {
                    if (jo.getInt("code") == 200) {
                        timeCount();
                    }
                    ToastUtil.showToast(getApplicationContext(), jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    requestError(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        volleyController.addRequestToRequestQueue(request, TAG);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_phone_change;
    }
}
