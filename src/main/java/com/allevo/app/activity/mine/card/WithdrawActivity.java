/*
 * Shows a form for drawing the user's credit amount to their bound bank card. On start it fetches
 * the bound account with the stored token and fills the name, bank and card fields, or writes one
 * failure placeholder into all three. The amount comes from the ACCOUNT intent extra and is only
 * displayed. Tapping submit checks that the three fields are non-empty and hold no placeholder,
 * then posts them with the note and a fixed type. On success it posts a sticky event and closes; a
 * hint icon reopens an info dialog that onDestroy dismisses.
 */
package com.allevo.app.activity.mine.card;

import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.mvp.bean.BankInfoBean;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the amount as a float; initData reads it with
     * a default of 0f.
     */
    public static final String ACCOUNT = "ACCOUNT";
    private EditText cardNumberTv;
    private EditText cardBankEt;
    private EditText cardNameEt;
    private EditText psEt;
    private Button withdrawBtn;
    private Dialog dialog;
    /**
     * Amount read from the ACCOUNT extra; it is shown in two views but never sent with the submit
     * request.
     */
    private float account;
    private TextView moneyNowTv;
    private TextView textNumberTv;
    private TextView withdrawMoneyTv;
    private JsonObjectRequest bankInfoRequest;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("华夏通信用分提取");
        cardNumberTv = (EditText) findViewById(R.id.withdraw_card_number_et);
        cardBankEt = (EditText) findViewById(R.id.withdraw_card_bank_et);
        cardNameEt = (EditText) findViewById(R.id.withdraw_card_name_et);
        psEt = (EditText) findViewById(R.id.withdraw_ps_tv);
        moneyNowTv = (TextView) findViewById(R.id.withdraw_moneynow);
        textNumberTv = (TextView) findViewById(R.id.tv_text_number);
        withdrawMoneyTv = (TextView) findViewById(R.id.withdraw_money);
        withdrawBtn = (Button) findViewById(R.id.card_withdraw_btn);
        // Built once and kept in a field so the hint icon can show it again later and onDestroy
        // can dismiss it.
        dialog = DialogUtil.showTextDialog(mContext, "示例平台与第三方金融公司战略合作，借款要求按华夏通信用额度与借款额度1：1授信，由第三方金融公司打入指定账户。" +
                "<br>借款额外要求：2万以上需要电审" +
                "<br>5万以上需要实地" +
                "<br><br>借款方式：由第三方金融公司授信审核通过后12小时内转入用户指定银行卡。" +
                "<br>还款要求：放款之日起一个月内。" +
                "<br>还款利息：0利息。" +
                "<br><br>借款规则：华夏通信用分有多少，可授信借款多少。" +
                "<br>借款主要要求：不看芝麻信用，不看银行征信，只看华夏通信用分。" +
                "<br>借款周期：30天或者协商分期。" +
                "<br>");
        // Must run after the views are bound, because the response writes straight into the three
        // card fields.
        getBankInfo();
    }

    private void getBankInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", PerferenceUtil.getUserToken(mContext));
        // Only builds the request; nothing is sent until it is queued below. Both callbacks hide
        // the loading indicator.
        bankInfoRequest = RequestUtil.jsonRequest("https://api.example:856/api/v2/BalanceLog/zhanghao", GsonUtil.getJSONObjectFromMapNom(param), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
                hideLoading();
            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                BankInfoBean bankInfoBean = GsonUtil.getBean(response, BankInfoBean.class);
                setBankInfo(bankInfoBean);
                return null;
            }
        });
        // When offline nothing is queued and no loading is shown, so the card fields stay empty
        // and the submit button's empty checks stop it.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(bankInfoRequest, TAG);
        }
    }

    private void setBankInfo(BankInfoBean bankInfoBean) {
        // A null or empty result puts the same placeholder text in all three fields; onClick
        // compares against this exact text to refuse submission.
        if (bankInfoBean == null || bankInfoBean.isEmpty()) {
            cardNameEt.setText("信息获取失败");
            cardBankEt.setText("信息获取失败");
            cardNumberTv.setText("信息获取失败");
        } else {
            cardNameEt.setText(bankInfoBean.data.real_name);
            cardBankEt.setText(bankInfoBean.data.bank_real_name);
            cardNumberTv.setText(bankInfoBean.data.bank_card_all);
        }
    }

    @Override
    protected void initData() {
        // A missing extra gives 0f, which is then shown as the amount.
        account = getIntent().getFloatExtra(ACCOUNT, 0f);
        withdrawMoneyTv.setText(PriceUtil.getPriceSp(account, 20, 16));
        moneyNowTv.setText(PriceUtil.getPriceSp(account, 20, 16));
    }

    @Override
    protected void initListener() {
        // The activity itself handles the click; see onClick, which branches on the button id.
        withdrawBtn.setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        psEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 以红色显示已输入的字数
                String string = "<font color=\"#f90c3e\">" + s.length() + "</font>";
                Spanned spanned;
                // From API 24 the flags overload is used; older systems only have the one-argument
                // form. Typing "abc" gives length 3, shown in red.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(string);
                }
                textNumberTv.setText(spanned);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first, before the button-specific branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.card_withdraw_btn:
                // Each of the three empty checks shows the same toast and returns before any
                // request is built.
                if (TextUtils.isEmpty(cardNameEt.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "您的E代商务还未绑定银行卡或银行卡信息错误，如有疑问请联系我司客服");
                    return;
                } else if (TextUtils.isEmpty(cardBankEt.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "您的E代商务还未绑定银行卡或银行卡信息错误，如有疑问请联系我司客服");
                    return;
                } else if (TextUtils.isEmpty(cardNumberTv.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "您的E代商务还未绑定银行卡或银行卡信息错误，如有疑问请联系我司客服");
                    return;
                } else if (!(cardNameEt.getText().toString().trim().equals("信息获取失败")
                        || cardBankEt.getText().toString().trim().equals("信息获取失败")
                        || cardNumberTv.getText().toString().trim().equals("信息获取失败"))) {
                    // Reached only when no field equals the placeholder: if only the bank name
                    // failed to load, the OR is true, its negation false, and the final else shows
                    // the error toast instead.
                    Map<String, Object> param = new HashMap<>();
                    param.put("token", PerferenceUtil.getUserToken(mContext));
                    param.put("user_note", psEt.getText().toString().trim());
                    param.put("bankno", cardNumberTv.getText().toString());
                    param.put("bankname", cardBankEt.getText().toString());
                    param.put("bankusername", cardNameEt.getText().toString());
                    // The type value is fixed at 11 for every submission from this screen.
                    param.put("type", 11);
                    JsonObjectRequest request = RequestUtil.jsonRequest("https://api.example:856/api/v2/Dikouorder/addQuxianComfir", GsonUtil.getJSONObjectFromMapNom(param), new RequestUtil.OnPostResponse() {
                        @Override
                        public void onError(VolleyError error) {
                            requestError(error);
                        }

                        @Override
                        public String onSuccess(JSONObject response) {
                            ToastUtil.showCenterToast(mContext, "已成功提交申请，请耐心等待审核！");
                            // Posted as sticky so a subscriber that registers after this screen
                            // finishes still receives the string.
                            EventBus.getDefault().postSticky("0x1008");
                            finish();
                            return null;
                        }
                    });
                    // When offline the tap sends nothing and shows no message.
                    if (App.isConnect()) {
                        volleyController.addRequestToRequestQueue(request, TAG);
                    }
                } else {
                    ToastUtil.showToast(mContext, "您的E代商务或银行卡信息错误，请联系我司客服");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses only if still showing, so the dialog window is not left attached to the
        // destroyed activity.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
