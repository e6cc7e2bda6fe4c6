/*
 * Shows the signed-in user's account balance and links to the payment-detail list, the recharge
 * screen and the withdrawal screen. initView builds the views and a reward-conditions dialog, then
 * registers with EventBus. initData posts the stored token to the user-info endpoint. On success
 * it writes both the formatted balance text and the numeric money field, which the withdrawal tap
 * forwards. The balance is reloaded when recharge returns the expected result code, or when a
 * matching sticky string event arrives.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.IconTextView;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseActivity {

    private TextView tvAccountBalance;
    private IconTextView itvRecharge;
    private IconTextView itvTixian;
    /**
     * Last balance parsed from the server; stays 0 until the first successful response, so a
     * withdrawal tap before then passes 0.
     */
    private float money = 0;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 5, null);
        // The right-hand nav action opens the income and expense detail list.
        initNav2("账户余额", "明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BalanceOfPaymentActivity.class, null);
            }
        });
        tvAccountBalance = ((TextView) findViewById(R.id.tv_account_balance));

        itvRecharge = (IconTextView) findViewById(R.id.itv_recharge);
        itvTixian = (IconTextView) findViewById(R.id.itv_tixian);

        // The dialog is built once here with a fixed title and text; the content view's height is
        // forced to a dimension resource so the text block has a set size.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invoice, null);
        dialog = new android.support.v7.app.AlertDialog.Builder(mContext).create();
        dialog.setView(dialogView);

        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.name);
        TextView tvDialogContent = (TextView) dialogView.findViewById(R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDialogContent.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y238);
        tvDialogContent.setLayoutParams(layoutParams);

        tvDialogContent.setTextColor(getResources().getColor(R.color.colorMidGray));
        tvDialogContent.setText("       E代商务额度消费满80000之后，且还清E代商务使用金额，可联系客服激活取现5000积分。");
        tvDialogTitle.setText("奖励条件");
        tvDialogTitle.setTextSize(16);
        // Paired with the unregister in onDestroy; because the subscription is sticky, a matching
        // string posted before this screen opened is delivered as soon as it registers.
        EventBus.getDefault().register(this);// 订阅者
    }

    @Override
    protected void initData() {
        Map<String, String> commonParams = new HashMap<>();
        // The only body field is the stored user token.
        commonParams.put("token", PerferenceUtil.getUserToken(mContext));
        JsonRequest jsonElementRequestPersonalInfo = RequestUtil.jsonRequest("https://api.shop.example:856/api/v2/user/getuserinfo", GsonUtil.getJSONObjectFromMap(commonParams), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject jsonObject) {
                NewUserInfoBean mineBean = GsonUtil.getBean(jsonObject, NewUserInfoBean.class);
                // The same balance string is parsed once for display and again for money, so the
                // shown value and the forwarded value stay in step.
                tvAccountBalance.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(mineBean.data.balance), 40, 24));
                money = PriceUtil.formatStr(mineBean.data.balance);
                return null;
            }
        });

        // Offline, the request is never queued and no error is shown; the balance view keeps its
        // layout text.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(jsonElementRequestPersonalInfo, TAG);
        }
    }

    @Override
    protected void initListener() {
        itvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = APPIntent.getRechargeActivity(mContext);
                // Request code 10001 is the code onActivityResult checks before reloading the
                // balance after a recharge.
                startActivityForResult(intent, 10001);
            }
        });
        itvTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = APPIntent.getTiXianActivity(mContext);
                // Sent as a float extra, so the receiving screen must read it as a float.
                intent.putExtra("money", money);
                startActivity(intent);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result from the recharge screen leaves the displayed
        // balance unchanged.
        if (requestCode == 10001) {
            if (resultCode == 100012) {
                initData();
            }
        }
    }

    /**
     * Runs on the main thread because initData's callback updates views; only the exact string
     * "0x1011" triggers a reload, and other strings are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String result) {
        if (result.equals("0x1011")) {
            initData();
        }
    }

    private android.support.v7.app.AlertDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the window; unregistering only when
        // registered keeps the EventBus call conditional.
        dialog.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
