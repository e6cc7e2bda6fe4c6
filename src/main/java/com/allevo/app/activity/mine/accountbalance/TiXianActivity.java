/*
 * Screen that submits a withdrawal from the available balance to a bank card or an Alipay account.
 * init reads the balance from the launching Intent, and initData asks the presenter for the
 * account. The "getBankInfo" reply stores bankInfoBean and fills the icon, name and number views
 * according to before_type. The account row opens TiXianTypeActivity, and onActivityResult redraws
 * the views for the account chosen there. The submit click runs upData's checks and then calls
 * PutForward; the "PutForward" reply posts two sticky events and closes the screen. The text of
 * bankName also acts as state: it marks both the load-failure case and the Alipay choice.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.BankInfoBean;
import com.allevo.app.mvp.presenter.TiXianPt;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.view.activity.TiXianTypeActivity;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ScreenUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.Solve7PopupWindow;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

public class TiXianActivity extends MvpBaseRequestActivity<TiXianPt, BaseBean> {


    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.bank_icon)
    ImageView bankIcon;
    @Bind(R.id.bank_name)
    TextView bankName;
    @Bind(R.id.bank_number)
    TextView bankNumber;
    @Bind(R.id.put_forward_money)
    EditText putForwardMoney;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.tv_go_recharge)
    TextView tvGoRecharge;
    @Bind(R.id.nav_home2_rl)
    RelativeLayout navHome2Rl;
    @Bind(R.id.select_put_type_layout)
    RelativeLayout select_put_type_layout;


    /**
     * Available balance from the "money" extra; upData rejects any amount above it.
     */
    private float money;

    /**
     * Null until the "getBankInfo" reply arrives; onActivityResult changes its before_type in
     * place so the next trip to the chooser carries the current choice.
     */
    private BankInfoBean bankInfoBean;

    @Override
    protected void initData() {
        // The reply comes back through requestSuccess with the tag "getBankInfo".
        mPresenter.getBankInfo();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * Builds a two-entry popup menu anchored under ivSearch; each entry opens its screen and then
     * dismisses the popup.
     */
    private void showDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tixian, null);
        TextView dialogTiXian_tixianDetail_tv = (TextView) view.findViewById(R.id.dialogTiXian_tixianDetail_tv);
        TextView dialogTiXian_tixianRecord_tv = (TextView) view.findViewById(R.id.dialogTiXian_tixianRecord_tv);
        final Solve7PopupWindow popupWindow = DialogUtil.getPopupwindow(mContext, view, true, true);
        int height = ScreenUtil.getHeight(navHome2Rl);
        // The negative y offset lifts the popup by half the nav bar height; with a bar 96 px tall,
        // the offset is -48.
        popupWindow.showAsDropDown(ivSearch, 0, height / -2);
        dialogTiXian_tixianDetail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goActivity(mContext, BalanceOfPaymentActivity.class, null, true, false);
                popupWindow.dismiss();
            }
        });

        dialogTiXian_tixianRecord_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goActivity(mContext, TiXianRecordActivity.class, null, true, false);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("提现");


        // Defaults to 0 when the screen is started without the extra.
        money = this.getIntent().getFloatExtra("money", 0);
        // The float is joined as Java prints it, so 25.5f shows as "25.5".
        balance.setText("可用余额 " + money + "元");

        // The nav bar's search icon is reused as the trigger for the menu in showDialog.
        ivSearch.setImageResource(R.mipmap.new_icon3);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. With money 50, input "60"
     * fails the balance check and "5" fails the 10 minimum. Input "20" with a loaded bank account
     * passes every check and calls PutForward(1, 20).
     */
    private void upData() {
        if (TextUtils.isEmpty(putForwardMoney.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请输入提现金额");
        } else if (PriceUtil.formatStr(putForwardMoney.getText().toString().trim()) > money) {
            ToastUtil.showToast(mContext, "提取金额不能大于可用余额");
        } else if (Integer.parseInt(putForwardMoney.getText().toString().trim()) < 10) {
            ToastUtil.showToast(mContext, "提取金额不能低于10元");
        } else if (bankName.getText().toString().trim().equals("获取信息失败")) {
            ToastUtil.showToast(mContext, "提现账户信息有误");
        } else if (bankInfoBean == null || bankInfoBean.isEmpty() || bankName.getText().toString().isEmpty()) {
            ToastUtil.showToast(mContext, "提现账户信息有误");
        } else {
            int type;
            // The Alipay label is set only by requestSuccess and onActivityResult for the non-bank
            // case, so it yields type 2; anything else is a bank card, type 1.
            if (bankName.getText().toString().trim().equals("支付宝"))
                type = 2;
            else type = 1;

            mPresenter.PutForward(type, Integer.parseInt(putForwardMoney.getText().toString().trim()));
        }
    }

    @OnClick({R.id.select_put_type_layout, R.id.tv_go_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_put_type_layout:
                // The chooser opens only once account data has loaded and an account name is
                // shown.
                if (bankInfoBean != null && !bankInfoBean.isEmpty() && !bankName.getText().toString().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankInfo", bankInfoBean);
                    // The request code lets onActivityResult recognise the chooser's reply.
                    IntentUtil.goActivityForResult(mContext, TiXianTypeActivity.class, bundle, TI_XIAN_TYPE_REQUEST, true, false);
                }
                break;
            case R.id.tv_go_recharge:
                upData();
                break;
        }
    }

    /**
     * Request code paired with TI_XIAN_TYPE_RESULT below.
     */
    private final int TI_XIAN_TYPE_REQUEST = 1656;
    /**
     * The chooser must return this result code for its choice to be applied; it is public and
     * static so other classes can reach it.
     */
    public static final int TI_XIAN_TYPE_RESULT = 1929;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled chooser, which returns RESULT_CANCELED (0),
        // changes nothing.
        if (requestCode == TI_XIAN_TYPE_REQUEST && resultCode == TI_XIAN_TYPE_RESULT) {
            if (data != null) {
                // The value 1 means bank card and any other value means Alipay; a reply without
                // the extra counts as a bank card.
                int bank_type = data.getIntExtra("bank_type", 1);
                if (bank_type == 1) {
                    // Updating before_type keeps the bean in step with the views, which is what
                    // the next chooser launch reads.
                    bankInfoBean.data.before_type = "1";

                    GlideImageUtil.showImage(mContext, bankInfoBean.data.bank_icon, bankIcon);
                    bankName.setText(bankInfoBean.data.bank_real_name);
                    bankNumber.setText("尾号" + bankInfoBean.data.bank_card + " " + bankInfoBean.data.card_type);
                } else {
                    bankInfoBean.data.before_type = "2";

                    bankIcon.setImageResource(R.mipmap.icon_pay_alipay);
                    bankName.setText("支付宝");
                    bankNumber.setText(Utils.settingphone(bankInfoBean.data.ali_pay));
                }

            }
        }
    }


    @Override
    protected TiXianPt setPresenter() {
        return new TiXianPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // The tag tells which presenter call this reply answers.
        switch (tag.toString()) {
            case "getBankInfo":
                BankInfoBean data1 = (BankInfoBean) data;
                // The bean is stored before the null check, so after a failed load both upData and
                // the account row see null and refuse.
                bankInfoBean = data1;
                if (data1 == null || data1.data == null) {
                    bankName.setText("获取信息失败");
                    bankNumber.setText("获取信息失败");

                    // A disabled view does not receive clicks, so the chooser cannot be opened
                    // without account data.
                    select_put_type_layout.setEnabled(false);
                } else {

                    select_put_type_layout.setEnabled(true);

                    // The value "1" shows the bank card and any other value shows Alipay, the same
                    // mapping onActivityResult uses.
                    if (data1.data.before_type.equals("1")) {
                        GlideImageUtil.showImage(mContext, data1.data.bank_icon, bankIcon);
                        bankName.setText(data1.data.bank_real_name);
                        bankNumber.setText("尾号" + data1.data.bank_card + " " + data1.data.card_type);
                    } else {
                        bankIcon.setImageResource(R.mipmap.icon_pay_alipay);
                        bankName.setText("支付宝");
                        bankNumber.setText(Utils.settingphone(data1.data.ali_pay));
                    }
                }
                break;

            case "PutForward":
                dismissLoadingDialog();
                ToastUtil.showCenterToast(mContext,"已成功提交申请，请耐心等待审核！");
                // Sticky posts stay held by EventBus, so subscribers that register after this
                // screen finishes still receive both strings.
                EventBus.getDefault().postSticky("0x1011");
                EventBus.getDefault().postSticky("0x1003");
                finish();
                break;
        }
    }
}
