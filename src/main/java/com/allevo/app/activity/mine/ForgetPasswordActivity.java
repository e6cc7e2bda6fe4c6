/*
 * Password-recovery screen. setLayoutId supplies the layout, initView binds the verification-code
 * widget, phone field and code button, and initListener wires the clicks. A text watcher on the
 * phone field makes the code button clickable only while the text is exactly 11 characters long.
 * onClick sends the next button to the reset screen and the code button to a toast.
 */
package com.allevo.app.activity.mine;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.TextEditView;

public class ForgetPasswordActivity extends BaseActivity {

    private TextEditView textEditView;
    private EditText phoneNumber;
    private TextView tvCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("找回密码");
        textEditView = (TextEditView) findViewById(R.id.tev);
        textEditView.setTitle("验证码");
        textEditView.setHint("请输入验证码");
        // Limits the verification-code field to numeric input.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 11 enables the button. For example, 10 or 12 characters
                // both get round_ccc_bg and lose the click listener, so a shorter or longer entry
                // cannot request a code.
                if (s.length() > 11) {
                    tvCode.setBackgroundResource(R.drawable.round_ccc_bg);
                    tvCode.setOnClickListener(null);
                } else if (s.length() == 11) {
                    tvCode.setBackgroundResource(R.drawable.round_bg);
                    // The activity itself becomes the listener, so taps reach the tv_code case in
                    // onClick.
                    tvCode.setOnClickListener(ForgetPasswordActivity.this);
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
        switch (v.getId()) {
            case R.id.rl_next:
                // This case can be reached at any time, because rl_next's listener is set
                // unconditionally in initListener.
                startActivity(ResetPasswordActivity.class, null);
                break;
            case R.id.tv_code:
                // This case can be reached only while an 11-character phone entry has left the
                // listener attached.
                ToastUtil.showToast(mContext, "获取验证码");
                break;
        }
    }
}
