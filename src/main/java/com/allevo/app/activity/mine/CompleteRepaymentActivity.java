/*
 * Shows the outcome of a repayment, reading the amount from the MONEY extra and success from the
 * RESULT extra. On failure it shows the failed image and text, then after three seconds closes
 * itself and ConfirmRepaymentActivity unless it is already finishing. On success it posts a sticky
 * EventBus event and closes ConfirmRepaymentActivity if that screen is open. The 完成 button closes
 * both screens.
 */
package com.allevo.app.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 还款完成界面
 */

public class CompleteRepaymentActivity extends BaseActivity{
    public static final String MONEY = "MONEY";
    public static final String RESULT = "RESULT";
    private ImageView ivResult;
    private TextView tvResult;
    private TextView tvMoney;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav2("还款结果", "完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getInstance().finishActivity(ConfirmRepaymentActivity.class);
                finish();
            }
        });

        ivResult = (ImageView) findViewById(R.id.iv_result);
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvMoney = (TextView) findViewById(R.id.tv_money);
       // MONEY must be present, since a null extra makes replace throw; the ￥ sign is stripped, so
       // ￥120.00 shows as 120.00.
       tvMoney.setText(getIntent().getStringExtra(MONEY).replace("￥",""));

        // A missing RESULT extra defaults to false and is shown as a failure.
        if (!getIntent().getBooleanExtra(RESULT, false)){
            GlideApp.with(mContext).load(R.mipmap.repay_failed).into(ivResult);
            tvResult.setText("还款失败");

            //一段时间后消失
            new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep( 3000 );
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Skips the second close when the user has already left through the 完成 button
                    // during the wait.
                    if (!isFinishing()){
                        ActivityManager.getInstance().finishActivity(ConfirmRepaymentActivity.class);
                        finish();//结束  关闭页面
                    }
                }
            } ).start() ;
        }else {
            // Posted sticky so subscribers that register after this screen appears still receive
            // it.
            EventBus.getDefault().postSticky("0x1002");
            if (ActivityManager.getInstance().isExist(ConfirmRepaymentActivity.class)){
                ActivityManager.getInstance().finishActivity(ConfirmRepaymentActivity.class);
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_complete_repayment;
    }

}
