/*
 * Lets a signed-in user bind a new phone number. The code button is enabled only when the number
 * field holds exactly 11 characters. Tapping it while connected starts a 30-second countdown and
 * posts the number to the code endpoint. The confirm button posts the number, the typed code and
 * the stored user token to the mobile endpoint. The countdown runs on a java.util.Timer thread
 * that decrements the shared codeTime field and signals codeHandler, which updates tvCode on the
 * main thread. codeTimerIsRunning stops a second timer from starting and is cleared only when the
 * timer task cancels itself.
 */
package com.allevo.app.activity.mine;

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

public class PhoneChangeActivity2 extends BaseActivity {
    /**
     * Field names used in the JSON bodies built by upDataNew and upDataCode.
     */
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_CODE = "code";

    /**
     * Set when timeCount schedules a timer and cleared only by the task itself, one tick after
     * codeTime goes negative; while it is true, timeCount does nothing.
     */
    private boolean codeTimerIsRunning = false;
    private Timer codeTimer;
    private TimerTask codeTimerTask;
    /**
     * Seconds left in the countdown. The timer thread decrements it, codeHandler reads it for
     * display, and each new start resets it to 30.
     */
    private int codeTime = 30;
    private TextEditView textEditView;
    private EditText phoneNumber;
    private TextView tvCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_phone_change2;
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("换绑手机");
        textEditView = findViewById(R.id.tev);
        textEditView.setTitle("验证码");
        textEditView.setHint("请输入验证码");
        textEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumber = findViewById(R.id.et_phone_number);
        tvCode = findViewById(R.id.tv_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_ok).setOnClickListener(this);

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 11 makes tvCode clickable; 10 or 12 characters both
                // grey it out and remove its click listener, so a code cannot be requested for
                // them.
                if (s.length() > 11) {
                    tvCode.setBackgroundResource(R.drawable.round_ccc_bg);
                    tvCode.setOnClickListener(null);
                } else if (s.length() == 11) {
                    tvCode.setBackgroundResource(R.drawable.round_bg);
                    tvCode.setOnClickListener(PhoneChangeActivity2.this);
                } else {
                    tvCode.setBackgroundResource(R.drawable.round_ccc_bg);
                    tvCode.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both ids arrive here because initListener registers this activity on rl_ok, and
        // onTextChanged registers it on tv_code for an 11-character number.
        switch (v.getId()) {
            case R.id.rl_ok:
                // The field contents are sent without any local check, so an empty code or a short
                // number is passed on as-is.
                upDataNew(phoneNumber.getText().toString(), textEditView.getEdit());
                break;
            case R.id.tv_code:
                // With no connection, nothing happens: no countdown starts and no request is sent.
                if (App.isConnect()) {
                    // The countdown starts before the request is sent, so the button locks even if
                    // the request later fails.
                    timeCount();
                    upDataCode(phoneNumber.getText().toString());
                }
                break;
        }
    }

    /**
     * 换绑手机
     *
     * @param mobile
     * @param code
     */
    private void upDataNew(String mobile, String code) {
        // The body carries the raw mobile, the typed code and the token saved in preferences;
        // unlike upDataCode, the mobile is not URL-encoded here.
        Map<String, String> netParams = new HashMap<>();
        netParams.put(PARAM_CODE, code);
        netParams.put(PARAM_MOBILE, mobile);
        netParams.put(PARAM_TOKEN, PerferenceUtil.getUserToken(mContext));

        JsonObjectRequest jsonRequest = RequestUtil.jsonRequest("https://app.loan.example:856/api/v2/member/mobile",
                GsonUtil.getJSONObjectFromMap(netParams),
                new RequestUtil.OnPostResponse() {

                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        // The response is parsed into SuccessBean to show its msg, then the
                        // loading view is hidden and the activity closes.
                        SuccessBean bean = (SuccessBean) GsonUtil.getBean(response,
                                SuccessBean.class);
                        ToastUtil.showToast(mContext, bean.getMsg());
                        hideLoading();
                        finish();
                        return null;
                    }
                });

        // The request is queued under TAG only when connected; otherwise it is built and never
        // sent.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(jsonRequest, TAG);
        }
    }

    /**
     * The task first fires after one second and then every second. Each tick with codeTime >= 0
     * decrements it and posts message 1, so the label runs 29, 28 ... 0. The next tick takes
     * codeTime to -1, which restores the button, and the tick after that cancels the timer and
     * clears the flag. From 30 that is 31 posts, and the flag clears about 32 seconds after the
     * start.
     */
    private void timeCount() {
        if (!codeTimerIsRunning) {
            codeTimerIsRunning = true;
            codeTime = 30;
            if (codeTime == 30) {
                String codeText = String.valueOf(codeTime);
                int codeSize = codeText.length();
                codeTimer = new Timer();
                codeTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (codeTime >= 0) {
                            codeTime--;
                            Message message = new Message();
                            message.what = 1;
                            codeHandler.sendMessage(message);
                        } else {
                            // Runs on the timer thread: cancel() stops further ticks, and clearing
                            // the flag lets the next tap start a fresh timer.
                            codeTimer.cancel();
                            codeTimer = null;
                            codeTimerTask = null;
                            codeTimerIsRunning = false;
                        }
                    }
                };
                codeTimer.schedule(codeTimerTask, 1000, 1000);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages are handled on the main looper and may touch views.
     */
    final Handler codeHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String strTimeText = String.valueOf(codeTime);
                    int strTimeSize = strTimeText.length();
                    // Every tick removes the click listener so the button cannot be pressed while
                    // counting; only the tick that sees codeTime below zero puts it back.
                    tvCode.setOnClickListener(null);
                    // On the final tick this countdown text is set and then replaced at once by
                    // the default label.
                    tvCode.setText(codeTime + "s后重新...");
                    if (codeTime < 0) {
                        tvCode.setText("获取验证码");
                        tvCode.setOnClickListener(PhoneChangeActivity2.this);
                    }
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    public void upDataCode(String phone) {
        // Falls back to the raw phone if encoding throws; an 11-digit numeric string is left
        // unchanged by URL encoding.
        String str2 = phone;
        try {
            str2 = URLEncoder.encode(phone, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put(PARAM_MOBILE, str2);

        //使用gson库转为json
        Gson gson = new Gson();
        // The map goes through a Gson string and back into an org.json JSONObject, which is the
        // body type JsonObjectRequest takes; if parsing fails, param1 stays null.
        String json = gson.toJson(map);

        JSONObject param1 = null;
        try {
            param1 = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://app.loan.example:856/api/v2/member/code", param1, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                try {
                    // A missing code or msg field throws JSONException, which is only printed, so
                    // no toast appears. For code 200 timeCount is called again, which does nothing
                    // while the countdown from the tap is running. The msg toast is shown for any
                    // code.
                    int code = response.getInt("code");
                    if (code == 200) {
                        timeCount();
                    }
                    ToastUtil.showToast(getApplicationContext(), response.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                try {
                    requestError(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // No connection check is made here; onClick checks App.isConnect() before calling this
        // method.
        volleyController.addRequestToRequestQueue(jsonRequest, TAG);
    }
}
