/*
 * Lets the user send an integer amount from their card balance to another card account. initView
 * shows the balance passed in the launching intent and builds a rules dialog that the hint icon
 * reopens. The go button routes through onClick to transferRequest, which validates the two
 * fields, posts token, account and money, and closes the screen on success. The dialog is created
 * once and dismissed in onDestroy if it is still showing.
 */
package com.allevo.app.activity.mine.card;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: E代商务卡 转账
 */
public class TransferActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put the card balance as a float.
     */
    public static final String TRANSFER = "TRANSFER";
    private TextView cardmoneyTv;
    private EditText moneyEt;
    private EditText numberEt;
    private Dialog dialog;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("转账");
        cardmoneyTv = (TextView) findViewById(R.id.card_tv);
        // getFloatExtra falls back to 0 when the extra is absent, so the balance then shows as a
        // zero price.
        cardmoneyTv.setText(PriceUtil.getPriceString(getIntent().getFloatExtra(TRANSFER, 0)));
        moneyEt = (EditText) findViewById(R.id.transfer_money);
        moneyEt.setHint(PriceUtil.getPriceSp(Float.valueOf(0f), 20, 16));
        numberEt = (EditText) findViewById(R.id.card_number_tv);
        String decs = "<br><b><tt>转账最大：</b></tt>最大转账金额不超过￥5000！" +
                "<br><b><tt>转账最小：</b></tt>最小金额不小于￥10！" +
                "<br><b><tt>注意：</b></tt>一个账号只能给另外一个账号转账一次！" + "<br><br><br>";
        // Built once here; the hint listener only shows this instance and onDestroy dismisses it.
        dialog = DialogUtil.showTextDialog(mContext, decs);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        // Clicks on the go button are handled by this activity's onClick override below.
        findViewById(R.id.go_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, before the go button case is matched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.go_btn:
                transferRequest();
                break;
        }
    }

    private void transferRequest() {
        Map<String, Object> pa = new HashMap<>();
        pa.put("token", PerferenceUtil.getUserToken(mContext));
        String s = numberEt.getText().toString();
        // Checks run in order, card number then amount; the first empty field shows its toast and
        // returns before any request is built.
        if (s.equals("")) {
            ToastUtil.showToast(mContext, "请填写正确的E代商务卡号");
            return;
        }
        pa.put("account", s);
        s = moneyEt.getText().toString();
        if (s.equals("")) {
            ToastUtil.showToast(mContext, "请填写金额");
            return;
        }
        // parseInt rejects decimals such as "12.5" and values past the int range, so both end in
        // the integer-only toast, while "0010" passes as 10; only the integer format is checked
        // here, not the limits in the dialog text.
        try {
            pa.put("money", Integer.parseInt(s));
        } catch (Exception e) {
            ToastUtil.showToast(mContext, "请填写正确的金额,转账金额只能为整数");
            return;
        }

        JsonRequest request = (RequestUtil.jsonRequest("https://app.shop-service.example:856/api/v2/card/transfer",
                GsonUtil.getJSONObjectFromMapNom(pa), new RequestUtil.OnPostResponse() {

                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        // The response body is not inspected; any success callback shows the toast
                        // and closes the screen.
                        ToastUtil.showToast(contextApp, "转账成功。。。");
                        finish();
                        return null;
                    }
                }));
        // With no connection nothing is queued and the method simply returns.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
