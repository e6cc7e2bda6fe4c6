/*
 * Shows the account security screen with two rows. Tapping item1 opens PasswordChangeActivity with
 * an int extra "login" of 1, and tapping item2 starts the intent that APPIntent builds for the
 * phone change screen. The activity itself is the click listener for both rows, so onClick routes
 * by view id. initView must run before initListener, since item1View is looked up there and only
 * gets its listener later.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.StatusBarUtil;

public class AccountActivity extends BaseActivity {
    /**
     * Kept from initView so initListener can attach the click listener; it stays null until
     * initView runs.
     */
    private View item1View;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("账户安全");
        item1View = findViewById(R.id.item1);
    }

    @Override
    protected void initListener() {
        item1View.setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // item1 opens the password change screen, item2 the phone change; every other id falls to
            // default after the base class has seen the click.
            case R.id.item1:
                Intent forgetIntent = new Intent(mContext, PasswordChangeActivity.class);
                forgetIntent.putExtra("login", 1);
                startActivity(forgetIntent);

                break;
            case R.id.item2:
                startActivity(APPIntent.getPhoneChangeActivity(mContext));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_account;
    }
}
