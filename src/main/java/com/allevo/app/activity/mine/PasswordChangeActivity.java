/*
 * Runs a phone-verification screen that sends an SMS code, then checks the number and code with
 * the server before opening the password screen. The integer extra "login" picks the flow. A value
 * of 1 sends the user token and uses the password-change endpoints. Any other value uses the
 * forgotten-password endpoints without a token. Typing a complete number enables the code button,
 * and a successful code request starts a 60-second TimeCount that locks the button. The countdown
 * lives in the time field, which onFinish and onDestroy both cancel and clear.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ContentWithSpaceEditText;
import com.allevo.app.widget.TextEditView;
import com.frame.util.PerferenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeActivity extends BaseActivity {

    private TextEditView textEditView;
    private TextView tvCode;
    private ContentWithSpaceEditText phoneNumber;

    public static final String PARAM_MOBILE = "mobile";
    public static final String LOGIN = "login";
    public static final String PARAM_CODE = "code";
    /**
     * Countdown for the code button. It is null whenever no countdown is running, since onFinish
     * and onDestroy both reset it.
     */
    private TimeCount time;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);//处理状态栏
        initNav("手机验证");
        textEditView = (TextEditView) findViewById(R.id.tev);
        textEditView.setTitle("验证码");
        textEditView.setHint("请输入短信验证码");
        textEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the code field at six characters, and the input type limits the keyboard to digits.
        textEditView.setMaxLength(6);
        phoneNumber = (ContentWithSpaceEditText) findViewById(R.id.et_phone_number);
        phoneNumber.setContentType(0);
        tvCode = (TextView) findViewById(R.id.tv_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the next button is wired here. The code button gets its listener from the watcher
        // below, so it cannot be tapped until the number is complete.
        findViewById(R.id.rl_next).setOnClickListener(this);
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // the code button is only clickable once the space-formatted number is complete
                if (charSequence.length() == 13) {
                    // Setting or removing the listener is what allows or blocks taps; the
                    // background only shows the state.
                    tvCode.setBackgroundResource(R.drawable.round_bg);
                    tvCode.setOnClickListener(PasswordChangeActivity.this);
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

                // A missing extra reads as 0, so the screen defaults to the forgotten-password
                // flow. Spaces are stripped so the server receives digits only.
                if (getIntent().getIntExtra("login", 0) == 1) {
                    upDataReg(phoneNumber.getText().toString().trim().replace(" ", ""), textEditView.getEdit());
                } else {
                    upDataReg2(phoneNumber.getText().toString().trim().replace(" ", ""), textEditView.getEdit());
                }
                break;
            case R.id.tv_code:
                // No code request goes out when offline or when Utils.isFastClick() returns true.
                if (App.isConnect() && !Utils.isFastClick()) {
                    if (getIntent().getIntExtra("login", 0) == 1) {
                        upDataCode(phoneNumber.getText().toString().trim().replace(" ", ""), true);
                    } else {
                        upDataCode(phoneNumber.getText().toString().trim().replace(" ", ""), false);
                    }
                }
                break;
        }
    }

    private void timeCount() {
        // Runs 60000 ms with a tick every 1000 ms, so the label counts down from about 59 seconds.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    /**
     * Submits the number and code together with the user token. On code 200 it opens the
     * login-password screen with the number and is_login set to 1. The server message is shown as
     * a toast whatever the code.
     */
    private void upDataReg(String mobile, String code) {
        final Map<String, String> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put(PARAM_MOBILE, mobile);
        params.put(PARAM_CODE, code);
        JsonObjectRequest request = RequestUtil.jsonRequest("https://api.shop.example:856/api/v2/member/origin", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject jo) {
                hideLoading();
                try {
                    if (jo.getInt("code") == 200) {
                        Intent intent = APPIntent.getLoginPasswordActivity(mContext);
                        intent.putExtra("mobile", params.get("mobile"));
                        intent.putExtra("is_login", 1);
                        startActivity(intent);
                    }
                    ToastUtil.showToast(getApplicationContext(), jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        // The request is always built, but it is only queued, with a loading dialog, when
        // connected. Offline it is dropped.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }
    }

    /**
     * Works like upDataReg but for the forgotten-password flow. No token is sent, and is_login is
     * 0 in the next screen's intent.
     */
    private void upDataReg2(String mobile, String code) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        JsonObjectRequest request = RequestUtil.jsonRequest("https://api.shop.example:856/api/v2/member/forget", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject jo) {
                hideLoading();
                try {
                    if (jo.getInt("code") == 200) {
                        Intent intent = APPIntent.getLoginPasswordActivity(mContext);
                        intent.putExtra("mobile", params.get("mobile"));
                        intent.putExtra("is_login", 0);
                        startActivity(intent);
                    }
                    ToastUtil.showToast(getApplicationContext(), jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_passwordchange_identify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop updating tvCode after the screen is
        // destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Requests an SMS code. With type true it adds the token and the "password" purpose; with
     * false it sends only the "forgetpwd" purpose and the number. Connectivity is checked by the
     * caller, not here.
     */
    public void upDataCode(String mobile, boolean type) {
        final Map<String, String> params = new HashMap<>();
        if (type) {
            params.put("token", PerferenceUtil.getUserToken(mContext));
            params.put("type", "password");
        } else {
            params.put("type", "forgetpwd");
        }
        params.put("mobile", mobile);
        // The map goes through Gson into a string and back into a JSONObject because
        // JsonObjectRequest takes org.json. If parsing fails, json1 stays null and is passed on as
        // is.
        Gson gson = new Gson();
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
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the button usable.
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

    /**
     * Drives the lock-out of the code button. As an inner class it reads tvCode and time from the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling the view on each tick keeps the button from firing, even though its click
            // listener is still set.
            tvCode.setEnabled(false);
            // Integer division gives whole seconds, so 42700 ms left shows 42.
            tvCode.setText(millisUntilFinished / 1000 + "s后重新..");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvCode.setText("重新获取");
            tvCode.setEnabled(true);
            // Clears the field so a later timeCount call creates a fresh timer and onDestroy has
            // nothing left to cancel.
            if (time != null) {
                time.cancel();
                time = null;
            }

        }
    }
}
