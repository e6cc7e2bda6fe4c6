/*
 * Drives the sign-up screen: the user enters a phone number, an SMS code, a password and its
 * confirmation, requests the code, then submits the form to the member API. One shared TextWatcher
 * recomputes button styles and clear-icon visibility from all four fields on every edit, while
 * onClick validates in a fixed order before anything is sent. A code request answered with code
 * 200 starts a 60-second TimeCount that keeps the code button disabled. The timer and the info
 * dialog opened in initView are both released in onDestroy, and a successful registration toasts
 * the server message and opens the login screen.
 */
package com.allevo.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.SuccessBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.view.activity.TermsOfServiceActivity;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ContentWithSpaceEditText;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, volleyController, TAG, showLoading, hideLoading and requestError are not declared here
 * and are inherited through BaseActivity.
 */
public class RegActivity extends BaseActivity {

    private TextView errorTv;
    private TextView getIdentifyTv;
    private TextView agreementTv;  //用户注册协议
    private ContentWithSpaceEditText numberEt;   //帐号
    private EditText identifyEt; //验证码
    private EditText pwdEt;    //密码
    private EditText pwdConEt;  //确认密码
    private Button regBtn;
    private ImageView pwdDeleteImgView;
    private ImageView pwdConDeleteImagView;
    private ImageView backImgView;

    /**
     * Holds the running code-request countdown, or null when none is active; onFinish and
     * onDestroy both cancel it and clear it.
     */
    private TimeCount time;
    /**
     * Kept so that onDestroy can dismiss the info dialog that initView opens.
     */
    private Dialog dialog;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 0x04, null);

        errorTv = findViewById(R.id.reg_error);
        getIdentifyTv = findViewById(R.id.reg_getidentify_tv);
        agreementTv = findViewById(R.id.reg_agreement_tv);
        numberEt = findViewById(R.id.reg_number_et);
        identifyEt = findViewById(R.id.reg_identify_et);
        pwdEt = findViewById(R.id.reg_pwd_et);
        pwdConEt = findViewById(R.id.reg_pwd_confirm_et);
        regBtn = findViewById(R.id.reg_btn);
        pwdDeleteImgView= findViewById(R.id.reg_pwd_delete_img);
        pwdConDeleteImagView=findViewById(R.id.reg_pwd_confirm_delete_img);
        backImgView=findViewById(R.id.back_imgBtn);

        numberEt.setContentType(0);

        String strHintText = "<b><tt>取现定义:</b></tt>信用值取现！<br>" +
                "<b><tt>取现规则:</b></tt>信用值奖励多少，可取现多少<br>" +
                "<b><tt>取现方式:</b></tt>12小时内转入用户指定银行卡！<br>" +
                "<b><tt>取现还款:</b></tt>每月16号还款！<br>" +
                "<b><tt>取现利息:</b></tt>0利息！<br>" +
                "<b><tt>用途:</b></tt>解决用户资金周转问题！<br>" +
                "<b><tt>信用值由来:</b></tt>购买参与提现产品之后还清单笔使用E代商务金额，即可获取对应信用值！<br>" +
                "<b><tt>奖励条件：</b></tt>E代商务额度消费满80000之后并且还清E代商务使用金额，可联系客服激活取现5000积分。<br>";
        dialog= DialogUtil.showTextDialog(mContext,strHintText);

        // One watcher serves all four inputs because its callback reads every field rather than
        // only the edited one, so the derived UI state is the same whichever field changed last.
        EditChangedListener editChangedListener=new EditChangedListener();
        numberEt.addTextChangedListener(editChangedListener);
        pwdEt.addTextChangedListener(editChangedListener);
        identifyEt.addTextChangedListener(editChangedListener);
        pwdConEt.addTextChangedListener(editChangedListener);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // All these clicks route to this activity's onClick, which dispatches by view id;
        // backImgView has no case there and reaches only super.onClick.
        getIdentifyTv.setOnClickListener(this);
        regBtn.setOnClickListener(this);
        pwdConDeleteImagView.setOnClickListener(this);
        pwdDeleteImgView.setOnClickListener(this);
        backImgView.setOnClickListener(this);
        agreementTv.setOnClickListener(this);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View view) {
        // The superclass handler runs first for every view, including views that are also handled
        // below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.reg_agreement_tv:
                startActivity(new Intent(RegActivity.this,TermsOfServiceActivity.class));
                break;
            case R.id.reg_btn:

                // Checks run in this order and only the first failure is shown. Emptiness is
                // tested on trimmed text but lengths on raw text, so a password of six spaces is
                // reported as empty, while " abc12 " (7 characters) passes the minimum-length
                // check.
                if (TextUtils.isEmpty(numberEt.getText().toString().trim())) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("手机号不能为空");
                } else if (TextUtils.isEmpty(identifyEt.getText().toString().trim())) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("验证码不能为空");
                } else if (TextUtils.isEmpty(pwdEt.getText().toString().trim())) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("密码不能为空");
                } else if (TextUtils.isEmpty(pwdConEt.getText().toString().trim())) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("确认密码不能为空");
                } else if (numberEt.getText().length() !=13) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("手机号格式不正确");
                } else if (pwdEt.getText().length() < 6) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("密码最少6位");
                } else if (pwdConEt.getText().length() < 6) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("确认密码最少6位");
                } else if (!pwdConEt.getText().toString().equals(pwdEt.getText().toString())) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("两次密码输入不一致");
                } else {
                    // The code and both passwords are sent untrimmed; only the phone number is
                    // stripped of spaces.
                    upDataReg(numberEt.getText().toString().trim().replace(" ", ""), identifyEt.getText().toString(), pwdEt.getText().toString(), pwdConEt.getText().toString());
                }
                break;
            case R.id.reg_getidentify_tv:
                // Uses the same 13-character rule as registration; when it passes, the error line
                // is hidden even if nothing is sent because the device is offline.
                if (numberEt.getText().length() !=13) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("请检查手机格式是否正确");
                } else {
                    errorTv.setVisibility(View.GONE);
                    if (App.isConnect()) {
                        // A click that Utils.isFastClick() flags is dropped before any request is
                        // built.
                        if (Utils.isFastClick()) {
                            return;
                        }
                        upDataCode(numberEt.getText().toString().trim().replace(" ", ""));
                    }
                }
                break;
            case R.id.reg_pwd_confirm_delete_img:
                // setText also fires the shared watcher, which hides this field's clear icon and
                // recomputes both button styles.
                pwdConEt.setText("");
                regBtn.setBackgroundResource(R.drawable.round_bg_reg);
                break;
            case R.id.reg_pwd_delete_img:
                pwdEt.setText("");
                regBtn.setBackgroundResource(R.drawable.round_bg_reg);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the four fields as a JSON object built from the map; the request is queued with a
     * loading indicator only when App.isConnect() is true, otherwise nothing is sent.
     */
    private void upDataReg(String number, String code, String pwd, String pwdcon) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", number);
        params.put("code", code);
        params.put("password", pwd);
        params.put("repassword", pwdcon);
        JsonObjectRequest regrequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/member/register", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                try {
                    // Errors go to the inherited requestError; a toast appears only if that
                    // handler throws.
                    requestError(error);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "与服务器连接失败");
                }

            }


            @Override
            public String onSuccess(JSONObject response) {
                // The body is mapped to SuccessBean only for its message, which is toasted before
                // the loading indicator is hidden and the login screen is started.
                SuccessBean savebean = GsonUtil.getBean(response, SuccessBean.class);
                ToastUtil.showToast(mContext, savebean.getMsg());
                hideLoading();
                startActivity(APPIntent.getLoginActivity(mContext));

                return null;
            }
        });
        // The request object is built before the connectivity check, so an offline tap creates it
        // but never queues it.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(regrequest, TAG);
        } else {
            hideLoading();
        }
    }

    //获取验证码
    public void upDataCode(String phoneNum) {

        // The map is serialised with Gson and parsed back into a JSONObject for Volley; if parsing
        // failed, jsonObject stays null, and this Volley constructor picks GET instead of POST for
        // a null body.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("type", "register");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike registration, this request is queued without its own connectivity check or
        // loading indicator; onClick calls this method only when App.isConnect() is true.
        JsonObjectRequest request = new JsonObjectRequest("https://app.shop.example:856/api/v2/member/code",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Only code 200 starts the countdown, but the server's msg is toasted
                            // for any code; a missing code or msg field throws JSONException,
                            // which is logged and shows no toast.
                            if (response.getInt("code") == 200) {
                                timeCount();
                            }
                            ToastUtil.showToast(getApplicationContext(),response.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Failures are passed to requestError, and any exception it throws is only
                    // logged.
                    requestError(error);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        });
        volleyController.addRequestToRequestQueue(request, TAG);
    }


    private  void timeCount(){
        // 60000 ms in 1000 ms steps makes the label count down about once a second; the new timer
        // replaces whatever reference time held.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    /**
     * Declared as an inner class so its callbacks can reach getIdentifyTv and the activity's time
     * field.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the code button unusable for the whole minute; integer
            // division floors, so 42700 ms left shows as 42.
            getIdentifyTv.setEnabled(false);
            getIdentifyTv.setText(millisUntilFinished / 1000 + "s后重新..");
        }

        @Override
        public void onFinish() {
            getIdentifyTv.setText("重新获取");
            getIdentifyTv.setEnabled(true);
            // Cancelling and clearing the shared field here leaves onDestroy no timer to stop.
            if (time != null) {
                time.cancel();
                time = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the views of a destroyed activity, and
        // dismissing a dialog that is still showing avoids leaking its window.
        if (time != null) {
            time.cancel();
            time = null;
        }
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    class EditChangedListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Thresholds: password and confirmation need at least 6 characters, the number exactly
            // 13 and the code exactly 6; all are raw lengths with spaces counted.
            boolean isPasswordLengthGood =pwdEt.getText().length()>=6;
            boolean  isUserNameLengthGood = numberEt.getText().length()==13;
            boolean  isYzmNameLengthGood = identifyEt.getText().length()==6;
            boolean  isPasswordConfirmLengthGood = pwdConEt.getText().length()>=6;

            // The code button keeps white text either way; only its background shows whether the
            // number length is valid.
            if (isUserNameLengthGood){
                getIdentifyTv.setTextColor(getResources().getColor(R.color.white));
                getIdentifyTv.setBackgroundResource(R.drawable.shape_register_verification_code);

            }else {
                getIdentifyTv.setTextColor(getResources().getColor(R.color.white));
                getIdentifyTv.setBackgroundResource(R.drawable.round_bg_dddddd);
            }

            // The non-short-circuit & is harmless because all four flags are already computed; the
            // red background is only a hint, since onClick validates independently.
            if ((isUserNameLengthGood &isPasswordLengthGood & isYzmNameLengthGood & isPasswordConfirmLengthGood)){
                regBtn.setBackgroundResource(R.drawable.red_bg);

            }else{
                regBtn.setBackgroundResource(R.drawable.round_bg_reg);

            }

            // The clear icon appears only when the field holds a non-whitespace character, so a
            // field of spaces keeps it hidden.
            if(pwdEt.getText().length()>0 &&!pwdEt.getText().toString().trim().equals(""))
            {
                pwdDeleteImgView.setVisibility(View.VISIBLE);
            }else
            {
                pwdDeleteImgView.setVisibility(View.GONE);
            }

            if(pwdConEt.getText().length()>0 &&!pwdConEt.getText().toString().trim().equals(""))
            {
                pwdConDeleteImagView.setVisibility(View.VISIBLE);
            }else
            {
                pwdConDeleteImagView.setVisibility(View.GONE);
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
