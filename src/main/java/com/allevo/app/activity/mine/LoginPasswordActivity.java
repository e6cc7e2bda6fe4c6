/*
 * Changes the account password in one of two modes chosen by the IS_LOGIN intent extra. In the
 * logged-in mode the user gives the old password and the request carries the stored token. In the
 * reset mode the old-password field is hidden and the request carries the mobile number from the
 * intent. onClick checks that the two new entries match, and upDataPassword builds the mode's
 * parameters and picks the endpoint. On a 200 response it logs the user out, posts a sticky event,
 * and after 1.5 seconds opens the login screen and closes the password screens.
 */
package com.allevo.app.activity.mine;

import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.TextEditView;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPasswordActivity extends BaseActivity {
    private TextEditView oldPassword, newPassword, confirmPassword;
    private RelativeLayout changePwd;
    private String oldPwd, newPwd, confirmPwd;
    /**
     * PARAM_MOBILE is both the intent extra key for the phone number and a request key; the others
     * are request keys only.
     */
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_OLD_PWD = "oldpwd";
    public static final String PARAM_PWD = "password";
    public static final String PARAM_REPWD = "repassword";

    /**
     * A value of 1 selects the logged-in change; any other value, or no extra (default 0), selects
     * the reset.
     */
    public static final String IS_LOGIN = "is_login";

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        oldPassword = (TextEditView) findViewById(R.id.tev1);
        newPassword = (TextEditView) findViewById(R.id.tev2);
        confirmPassword = (TextEditView) findViewById(R.id.tev3);

        changePwd = (RelativeLayout) findViewById(R.id.rl_change);

        // Combining the text class with the password variation masks the input.
        oldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        oldPassword.setMaxLength(20);
        newPassword.setMaxLength(20);
        confirmPassword.setMaxLength(20);

        oldPassword.setTitle("旧密码");
        oldPassword.setHint("请输入旧密码");
        newPassword.setTitle(getResources().getString(R.string.new_password));
        newPassword.setHint(getResources().getString(R.string.new_password_hint));
        confirmPassword.setTitle(getResources().getString(R.string.confirm_password));
        confirmPassword.setHint(getResources().getString(R.string.confirm_password_hint));

        // The same IS_LOGIN test is repeated in onClick, so the title, the field visibility and
        // the request mode always agree.
        if (getIntent().getIntExtra(IS_LOGIN, 0) == 1) {
            initNav("密码设置");
            oldPassword.setVisibility(View.VISIBLE);
        } else {
            initNav("重置密码");
            oldPassword.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_change:
                // The old field is read even when it is hidden, but upDataPassword only sends it
                // in the logged-in mode.
                oldPwd = oldPassword.getEdit().trim();
                newPwd = newPassword.getEdit().trim();
                confirmPwd = confirmPassword.getEdit().trim();
                // Only equality is checked here, so two empty entries pass and the server is left
                // to reject them.
                if (newPwd.equals(confirmPwd)) {
                    if (getIntent().getIntExtra(IS_LOGIN, 0) == 1) {
                        upDataPassword(getIntent().getStringExtra(PARAM_MOBILE), oldPwd, newPwd, confirmPwd, true);
                    } else {
                        upDataPassword(getIntent().getStringExtra(PARAM_MOBILE), oldPwd, newPwd, confirmPwd, false);
                    }
                } else {
                    ToastUtil.showCenterToast(mContext, "两次密码不一样，请重新输入");
                    // Only the two new-password fields are cleared; the old password stays filled
                    // in.
                    newPassword.clean();
                    confirmPassword.clean();
                }
                break;
        }
    }

    /**
     * confirmPassword is sent as "repassword" beside "password", so the server gets both entries
     * as well.
     */
    private void upDataPassword(String mobile, String oldPwd, String newPwd, String confirmPassword, boolean isLogin) {
        Map<String, String> params = new HashMap<>();
        if (isLogin) {
            params.put("token", PerferenceUtil.getUserToken(mContext));
            params.put(PARAM_OLD_PWD, oldPwd);
        } else {
            params.put(PARAM_MOBILE, mobile);
        }
        params.put(PARAM_PWD, newPwd);
        params.put(PARAM_REPWD, confirmPassword);

        // The logged-in mode posts to the password endpoint and the reset mode to the
        // forgot-password endpoint.
        JsonObjectRequest request = RequestUtil.jsonRequest(isLogin ? "https://app.shop.example:856/api/v2/member/password"
                : "https://app.shop.example:856/api/v2/member/forgetpwd", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
                hideLoading();
            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                try {
                    int code = response.getInt("code");
                    if (code == 200) {
                        // The session is cleared before the redirect, so the login screen opens
                        // logged out.
                        Utils.outLogin();
                        ToastUtil.showCenterToast(mContext, "密码更改成功！\n即将前往登录页面");
                        // A sticky post is kept for subscribers that register after this call.
                        EventBus.getDefault().postSticky("0x1009");
                        // The 1500 ms delay keeps the success toast visible before the screens
                        // change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(APPIntent.getLoginActivity(mContext));
                                // Setting and Account screens are closed only in the logged-in
                                // mode; PasswordChangeActivity is closed in both modes.
                                if(getIntent().getIntExtra(IS_LOGIN,0)==1){
                                    ActivityManager.getInstance().deleteActivityfinish(SettingActivity.class);
                                    ActivityManager.getInstance().deleteActivityfinish(AccountActivity.class);
                                }
                                ActivityManager.getInstance().deleteActivityfinish(PasswordChangeActivity.class);
                                finish();
                            }
                        }, 1500);
                    } else {
                        ToastUtil.showCenterToast(mContext, response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        // Without a connection no request is queued and no message is shown; the loading indicator
        // is just hidden.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void initListener() {
        changePwd.setOnClickListener(this);
    }
}
