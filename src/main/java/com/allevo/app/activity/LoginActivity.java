/*
 * Shows a login form, checks the account and password on the device, and posts them as a JSON body
 * to the member login endpoint through Volley. initView binds the views and attaches the text
 * watchers, initData reads the BeOverdue flag from the intent, and initListener sends clicks to
 * onClick. A successful response stores the returned token, sets it as the push alias, posts
 * sticky EventBus events and then leaves the screen. be_overdue decides, on success and on back
 * navigation, whether every activity but the main one is cleared or only this screen is finished.
 */
package com.allevo.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.activity.mine.PasswordChangeActivity;
import com.allevo.app.bean.UserBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.NumSpaceTextWatcher;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity{

    private EditText numberEt;
    private EditText pwdEt;
    private Button loginBtn;
    private TextView regTv, erroeTv;
    private TextView forgetTv;

    private ImageView deletePwdImgView;
    private ImageView backImgView;
    /**
     * Set from the BeOverdue intent extra in initData and false by default. When true, success and
     * back navigation clear the activity stack down to the main activity instead of finishing only
     * this screen.
     */
    private boolean be_overdue = false;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this,4,null);
        forgetTv = (TextView) findViewById(R.id.forget_tv);
        regTv = (TextView) findViewById(R.id.login_reg_tv);
        numberEt = (EditText) findViewById(R.id.login_number_et);
        pwdEt = (EditText) findViewById(R.id.login_pwd_et);
        loginBtn = (Button) findViewById(R.id.login_btn);
        deletePwdImgView= (ImageView) findViewById(R.id.login_pwd_delete_img);
        backImgView = (ImageView) findViewById(R.id.back_imgBtn);
        erroeTv = (TextView) findViewById(R.id.login_error);
        //电话格式
        numberEt.addTextChangedListener(new NumSpaceTextWatcher(numberEt));
        // One shared watcher is attached to both fields, so typing in either one re-evaluates the
        // button background and the delete icon from the current contents of both fields.
        EditChangedListener changedListener=new EditChangedListener();
        numberEt.addTextChangedListener(changedListener);
        pwdEt.addTextChangedListener(changedListener);
    }

    @Override
    protected void initData() {
        be_overdue = getIntent().getBooleanExtra("BeOverdue", false);
    }

    @Override
    protected void initListener() {
        final View activityRootView = findViewById(R.id.out);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The root view height minus this layout's height grows when this layout
                        // is squeezed smaller than the root window. 150 is the pixel threshold
                        // compared against.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 150) {
                        }
                    }
                });

        regTv.setOnClickListener(this);
        backImgView.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        deletePwdImgView.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void onClick(View view) {
        // Base class click handling runs first, and the cases below handle only this screen's own
        // views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.forget_tv://忘记密码
                //找回密码
                Intent intent = new Intent(mContext, PasswordChangeActivity.class);
                intent.putExtra("login", 0);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // The checks run in order, and each failure shows its message in erroeTv and stops
                // at break. Only the first problem is reported, so an empty account hides any
                // password error.
                if (TextUtils.isEmpty(numberEt.getText().toString().trim())) {
                    erroeTv.setVisibility(View.VISIBLE);
                    erroeTv.setText("用户名不能为空");
                    break;
                }
                if (pwdEt.getText().toString().trim().isEmpty()) {
                    erroeTv.setVisibility(View.VISIBLE);
                    erroeTv.setText("密码不能为空");
                    break;
                }
                // Length is taken on the raw field text, untrimmed and with spaces included, so
                // only 13, 18 or 19 characters pass. The same lengths turn the button red in
                // EditChangedListener.
                if(numberEt.getText().length() != 13 && numberEt.getText().length() != 19 && numberEt.getText().length() != 18){
                    erroeTv.setVisibility(View.VISIBLE);
                    erroeTv.setText("登录账号格式有误");
                    break;
                }
                // Password length is not trimmed, so six characters that include spaces pass as
                // long as the trimmed text is not empty.
                if(pwdEt.getText().length()<6){
                    erroeTv.setVisibility(View.VISIBLE);
                    erroeTv.setText("登录密码最少6位");
                    break;
                }
                erroeTv.setVisibility(View.INVISIBLE);
                // The account is sent with outer whitespace trimmed and every inner space removed,
                // so a 13-character entry holding two spaces is sent as 11 characters. The
                // password is sent exactly as typed.
                login(numberEt.getText().toString().trim().replace(" ", ""), pwdEt.getText().toString());
                break;
            case R.id.login_reg_tv://注册账号
                startActivity(APPIntent.getRegActivity(mContext));
                break;
            case R.id.login_pwd_delete_img://删除密码输入框
                pwdEt.setText("");
                break;
        }
    }

    private void login(String number, String pwd) {
        // Account and password become the JSON object body of a Volley JsonRequest. The request is
        // only built here and is queued further down.
        Map<String, String> params = new HashMap<>();
        params.put("account", number);
        params.put("password", pwd);
        JSONObject jsonObject = new JSONObject(params);
        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/member/login", jsonObject, new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        try {
                            // requestError comes from the base class. If it throws, the exception
                            // is printed and a connection-failure toast is shown in its place.
                            requestError(error);
                            } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getApplicationContext(),"与服务器连接失败");
                        }
                    }

                    @Override
                    public String onSuccess(JSONObject responese) {
                        hideLoading();
                        //获取用户信息
                        UserBean userBean = GsonUtil.getBean(responese, UserBean.class);
                        //储存用户登录标签
                        PerferenceUtil.saveUserToken(userBean.getToken(), getApplicationContext());
                        ToastUtil.showToast(getApplicationContext(), "登陆成功");
                        // The two events are posted as sticky, so subscribers that register later
                        // still receive them. Result code 10004 is then set for the caller.
                        EventBus.getDefault().postSticky("0x1010");
                        EventBus.getDefault().postSticky("0x1006");
                        setResult(10004);
                        if (userBean.getToken() != null && !userBean.getToken().isEmpty()) {
                            // The second argument is the JPush sequence number. The call is
                            // skipped for a null or empty token.
                            JPushInterface.setAlias(LoginActivity.this, 1, userBean.getToken());
                        }
                        // With be_overdue, the stack is cleared down to the main activity, which
                        // also removes this screen. Otherwise only this screen finishes.
                        if (be_overdue) {
                            ActivityManager.getInstance().clearAllActivityExceptMain();
                        }else {
                            finish();
                        }
                        // The returned string is always null.
                        return null;
                    }
                }
        );
        // Without connectivity, the request is never queued and only the loading indicator is
        // hidden. With connectivity, a loading indicator is shown and the request is queued under
        // TAG.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }
    }

    /**
     * Repeats the onBackPressed logic. When be_overdue is set it posts a sticky event and clears
     * down to the main activity; otherwise it opens MainActivity with 0 and finishes. It always
     * returns false.
     */
    @Override
    public boolean IsFinsh() {
        if(be_overdue){
            EventBus.getDefault().postSticky("0x1013");
            ActivityManager.getInstance().clearAllActivityExceptMain();
        }else {
            MainActivity.openActivity(LoginActivity.this,0);
            finish();
        }
        return false;
    }



    /**
     * super.onBackPressed is not called, so the default back behavior never runs. Instead the
     * overdue case clears the stack, and the other case opens MainActivity with 0 before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if(be_overdue){
            EventBus.getDefault().postSticky("0x1013");
            ActivityManager.getInstance().clearAllActivityExceptMain();
        }else {
            MainActivity.openActivity(LoginActivity.this,0);
            finish();
        }
    }




    /**
     * Only onTextChanged does any work. It reads both fields fresh on each change rather than
     * using the changed text passed in.
     */
    class EditChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // The button turns red only when the password has at least 6 characters and the account
          // has 13, 18 or 19. For example, a 12-character account keeps the round_bg_dddddd
          // background whatever the password is.
          boolean  password=pwdEt.getText().length()>=6?true:false;
            boolean phoneNumber=numberEt.getText().length()==13?true:false;
            boolean cardNumberOne=numberEt.getText().length()==19?true:false;
            boolean cardNumberTwo=numberEt.getText().length()==18?true:false;
            if (password&(phoneNumber|cardNumberOne|cardNumberTwo)){
                loginBtn.setBackgroundResource(R.drawable.red_bg);
            }else {
                loginBtn.setBackgroundResource(R.drawable.round_bg_dddddd);
            }
            // The delete icon shows only when the password has non-whitespace content, so a field
            // of spaces keeps it hidden.
            if (pwdEt.getText().length()>0 && !pwdEt.getText().toString().trim().equals("")) {
                deletePwdImgView.setVisibility(View.VISIBLE);
            } else {
                deletePwdImgView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
