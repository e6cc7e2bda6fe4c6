/*
 * Password-reset screen that fills in the titles and hints of its password input widgets and wires
 * an OK button, using the view, data, listener and layout hooks it overrides from BaseActivity.
 */
package com.allevo.app.activity.mine;

import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.TextEditView;

public class ResetPasswordActivity extends BaseActivity {

    private TextEditView tevNew, tevConfirm;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        initNav("重置密码");

        tevNew = (TextEditView) findViewById(R.id.tev_new);
        tevNew.setTitle(getResources().getString(R.string.new_password));
        tevNew.setHint(getResources().getString(R.string.new_password_hint));

        tevNew = (TextEditView) findViewById(R.id.tev_confirm);
        tevNew.setTitle(getResources().getString(R.string.confirm_password));
        tevNew.setHint(getResources().getString(R.string.confirm_password_hint));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Registers this activity as the click listener, so taps on the OK row arrive in onClick
        // below.
        findViewById(R.id.rl_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs before any id-specific case.
        super.onClick(v);
        switch (v.getId()){

        }
    }

    @Override
    public int setLayoutId() {
        // Supplies the layout that holds the views looked up by id in initView.
        return R.layout.activity_reset_password;
    }
}
