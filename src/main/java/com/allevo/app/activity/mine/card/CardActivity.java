/*
 * Shows the user's credit balance and score, lets them pull to refresh it from the server, and
 * sends them on to withdraw, transfer or record screens. Data flows from initData's JSON request
 * through upData, which fills the views and stores the balance and two server status codes in
 * fields. onClick later reads those fields to decide whether to start an activity or show a toast
 * or dialog. Reloads are started by the pull-to-refresh handler, by matching sticky EventBus
 * strings and by any returning activity result.
 */
package com.allevo.app.activity.mine.card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.frame.util.PerferenceUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CardActivity extends BaseActivity {
    private TextView creditPriceTv;
    private TextView bonusPriceTv;
    private TextView getBonusTv;
    private Button withdrawBtn;
    private TextView creditAllTv;
    private TextView leiJiTv;
    private TextView cardBonusTv;
    private ImageView hintImgView;
    private PtrFrameLayout refreshLayout;
    private JsonRequest request;
    private RelativeLayout bonusFinishLy;
    private RelativeLayout bonusLy;
    private Dialog dialog;
    private Dialog dialog_nobonus;
    private Dialog dialog_unrepay;
    private Dialog dialog_unrepay_renren;
    /**
     * Holds the parsed hascardaccount value; stays null until a successful response reaches
     * upData, and the withdraw click checks for that null.
     */
    private Float withdrawMoney;
    /**
     * Always set to the same value as withdrawMoney and passed to the transfer screen.
     */
    private Float transferMoney;
    private ImageView leftImgView;
    private TextView credit_score;
    private ScrollView scrollView;

    /**
     * Starts at -1 so the withdraw click can tell that no server value has arrived yet; values 1
     * to 4 each pick a different blocking message.
     */
    private int no_huankuan = -1;
    /**
     * Starts at -1 so that a bonus click before any data arrives matches no branch and does
     * nothing.
     */
    private int yijiangli = -1;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("E代商务信用管理");
        getBonusTv = (TextView) findViewById(R.id.get_bonus_tv);
        bonusLy = (RelativeLayout) findViewById(R.id.bonus_layout);
        bonusFinishLy = (RelativeLayout) findViewById(R.id.bonus_finish);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        creditPriceTv = (TextView) findViewById(R.id.card_money);
        leiJiTv = (TextView) findViewById(R.id.card_limit_use);
        bonusPriceTv = (TextView) findViewById(R.id.card_bonus_money);
        credit_score = (TextView) findViewById(R.id.credit_score);
        creditAllTv = (TextView) findViewById(R.id.card_limit_all);

        String str_more = "<b><tt>华夏通信用定义：</b></tt>类似于芝麻信用，银行征信等第三类信用系统。<br>" +
                "<b><tt>华夏通信用规则：</b></tt>华夏通信用分有多少，可授信借款多少。<br>" +
                "<b><tt>华夏通信用分最高额度：</b></tt>封顶十五万分<br>" +
                "<b><tt>华夏通信用优势：</b></tt>信用提升快，使用范围广，服务更贴心。<br>" +
                "<b><tt>金融用途：</b></tt>第三方金融战略合作公司授信额度取决于华夏通信用。<br>" +
                "<b><tt>购物用途：</b></tt>华夏通信用分达2万以上在优品汇商城购物可由第三方金融战略合作公司垫付、分期购物，免息！<br>" +
                "<b><tt>如何提升华夏通信用分：</b></tt><br>" +
                "1.购买优品汇商城有华夏通信用的商品之后还清该笔使用E代商务金额，即可提升对应的华夏通信用分。<br>" +
                "2.优品汇综合服务购买各类保险提升华夏通信用分（300-500分）。<br>" +
                "3.入驻商家战略合作，每卖一件商品提升5分。<br>" +
                "4.按时还款可提升华夏通信用分(信息由第三方金融公司回馈)。<br>" +
                "5.其它更多的生活服务，购车等都可以获得华夏通信用分的提升。";

        // The dialogs are built once here and reused on each click rather than rebuilt every time.
        dialog = DialogUtil.showTextDialog(mContext, str_more);

        cardBonusTv = (TextView) findViewById(R.id.card_bonus);
        // The empty listener gives the dialog a button that does nothing besides whatever
        // DialogUtil wires in.
        dialog_nobonus = DialogUtil.showTextDialog(mContext, "您还未达到奖励条件！", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        hintImgView = (ImageView) findViewById(R.id.card_hint_img);
        withdrawBtn = (Button) findViewById(R.id.card_withdraw_btn);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        leftImgView = (ImageView) findViewById(R.id.left_btn);

        dialog_unrepay = DialogUtil.showTextDialog(mContext, "提醒: 你有还款订单未还款！", "去还款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(APPIntent.getGiveMeMoneyActivity(mContext));
            }
        });

        // Opens the withdraw record screen with request code 100; onActivityResult has a branch
        // for that code.
        dialog_unrepay_renren = DialogUtil.showTextDialog(mContext, "提醒: 你有人人提取额度未还款！", "去还款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WithdrawRecordActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // Must run after refreshLayout and scrollView are looked up, because the handler it
        // installs reads both.
        initRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so sticky string events are already subscribed to when
        // the screen is built; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", PerferenceUtil.getUserToken(mContext));
        // Posts the stored user token as a JSON body; both callbacks call refreshComplete so a
        // pull-to-refresh gesture never leaves the header spinning.
        request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/getuserinfo", GsonUtil.getJSONObjectFromMap(map), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
                refreshLayout.refreshComplete();
            }

            @Override
            public String onSuccess(JSONObject jsonObject) {
                hideLoading();
                NewUserInfoBean bean = GsonUtil.getBean(jsonObject, NewUserInfoBean.class);
                refreshLayout.refreshComplete();
                // upData does not check bean or bean.data for null before reading fields.
                upData(bean.data);
                return null;
            }
        });
        // When offline, the request is built but never queued, and the refresh is completed at
        // once so the header collapses.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
            refreshLayout.refreshComplete();
        }
    }

    private void initRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // Horizontal drags are ignored so that sideways swipes do not begin a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        // The header is also added as a UI handler so it receives pull and refresh state changes
        // to draw them.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the scroll view is at its top; otherwise the gesture
                // scrolls the content.
                return scrollView.getScrollY() == 0;
            }
        });
    }


    /**
     * Sticky, so a matching string posted before registration is still delivered; runs on the main
     * thread because initData touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String msg) {
        // Only these two strings trigger a reload; any other string is ignored.
        if (msg.equals("0x1002") || msg.equals("0x1008")) {
            initData();
        }
    }

    private void upData(NewUserInfoBean.DataBean bean) {
        credit_score.setText(bean.leijiaccount+"");
        // The balance string is parsed to a float and then formatted by PriceUtil.getPriceSp with
        // 47 and 37 as arguments.
        creditAllTv.setText(PriceUtil.getPriceSp( Float.valueOf(PriceUtil.formatStr(bean.hascardaccount)), 47, 37));
        no_huankuan = bean.no_huankuan;
        yijiangli = bean.yijiangli;
        withdrawMoney = PriceUtil.formatStr(bean.hascardaccount);
        // The same balance feeds both the withdraw and transfer actions.
        transferMoney = withdrawMoney;
    }

    @Override
    protected void initListener() {
        withdrawBtn.setOnClickListener(this);
        hintImgView.setOnClickListener(this);
        // These views are looked up only here, since no field keeps them.
        findViewById(R.id.record_layout).setOnClickListener(this);
        findViewById(R.id.record_bonus_layout).setOnClickListener(this);
        findViewById(R.id.card_limit_use_layout).setOnClickListener(this);
        findViewById(R.id.transfer).setOnClickListener(this);
        findViewById(R.id.card_transfer_btn).setOnClickListener(this);
        findViewById(R.id.layout_credit_score).setOnClickListener(this);
        bonusLy.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later events from calling initData on a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Showing dialogs are dismissed so their windows do not outlive the activity; dialog and
        // dialog_nobonus are assumed non-null because initView creates them.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (dialog_nobonus.isShowing()) {
            dialog_nobonus.dismiss();
        }

        if (dialog_unrepay != null && dialog_unrepay.isShowing()) {
            dialog_unrepay.dismiss();
        }

        hideLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.card_hint_img:
                dialog.show();
                break;
            case R.id.card_withdraw_btn:
                // Status codes are checked before the amount, so a pending or unpaid withdrawal
                // blocks the action even with a valid balance.
                if (no_huankuan == 1) {
                    ToastUtil.showToast(mContext, "已有一条提取额度在处理中，请耐心等待！");
                } else if (no_huankuan == 2) {
                    dialog_unrepay.show();
                } else if (no_huankuan == 3) {
                    dialog_unrepay_renren.show();
                } else if (no_huankuan == 4) {
                    ToastUtil.showToast(mContext, "当月仅能提现一次，请次月再提现");
                } else if (withdrawMoney == null) {
                    ToastUtil.showToast(mContext, "抱歉，出错了,请联系客服!");
                } else if (withdrawMoney == 0f) {
                    ToastUtil.showToast(mContext, "暂时没有信用额度可提取");
                } else if (withdrawMoney < 1) {
                    ToastUtil.showToast(mContext, "最低提现金额为1元");
                } else if (no_huankuan == -1) {
                    ToastUtil.showToast(mContext, "抱歉，出错了,请联系客服!");
                } else {
                    // For example with no_huankuan 0 and a balance of 120.0, the confirm screen
                    // opens with 120.0 as the Float extra ACCOUNT.
                    Intent intent = APPIntent.getWithdrawConfirmActivity(getApplicationContext());
                    intent.putExtra("ACCOUNT", withdrawMoney);
                    startActivity(intent);
                }
                break;
            case R.id.card_transfer_btn:
                // Request code 10001 has no branch of its own in onActivityResult, which still
                // reloads through its final call.
                startActivityForResult(APPIntent.getTransferActivity(mContext, transferMoney), 10001);
                break;
            case R.id.record_layout:
            case R.id.record_bonus_layout:
                startActivityForResult(APPIntent.getWithdrawRecordActivity(mContext), 10001);
                break;
            case R.id.card_limit_use_layout:
            case R.id.layout_credit_score:
                startActivity(APPIntent.getScoreRecordActivity(mContext));
                break;
            case R.id.transfer:
                startActivity(APPIntent.getTransferRecordActivity(mContext));
                break;
            case R.id.bonus_layout:

                // Codes 0, 3 and 4 share the not-yet-qualified dialog; 1 and 2 build a fresh
                // dialog per click, and any other value does nothing.
                if (yijiangli == 0 || yijiangli == 3 || yijiangli == 4) {
                    dialog_nobonus.show();
                } else if (yijiangli == 1) {
                    DialogUtil.showTextDialog(this, "已经领取过奖励了", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else if (yijiangli == 2) {
                    DialogUtil.showTextDialog(this, "已达到领取条件,请联系客服提取", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
                break;
        }
    }

    //获取返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 100013) {
                initData();
            }
        }
        // Reloads after every returning activity, whatever the request or result code, so balances
        // changed elsewhere are shown.
        initData();
    }
}
