/*
 * Lets the user pick a withdrawal destination, bank card or Alipay, and hands the choice back to
 * the calling screen. initData fills both rows from the BankInfoBean passed in the bankInfo extra
 * and marks the previously used type. A tap on either row returns its type in the bank_type extra
 * and closes the screen.
 */
package com.allevo.app.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseActivity;
import com.allevo.app.mvp.bean.BankInfoBean;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.Utils;

import java.io.Serializable;

public class TiXianTypeActivity extends MvpBaseActivity {


    @Bind(R.id.bank_icon)
    ImageView bankIcon;
    @Bind(R.id.bank_name)
    TextView bankName;
    @Bind(R.id.bank_number)
    TextView bankNumber;
    @Bind(R.id.bank_checked)
    ImageView bankChecked;
    @Bind(R.id.alipay_number)
    TextView alipayNumber;
    @Bind(R.id.alipay_checked)
    ImageView alipayChrcked;
    @Bind(R.id.no_empty_layout)
    LinearLayout no_empty_layout;


    private BankInfoBean bankInfoBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("提现方式");
    }

    @Override
    protected void initData() {
        // getExtras must be non-null here; a missing bankInfo extra or a bean without data shows
        // the empty-state layout and returns before any row is filled.
        Serializable item = getIntent().getExtras().getSerializable("bankInfo");
        bankInfoBean = (BankInfoBean) item;
        if (bankInfoBean == null || bankInfoBean.data == null) {
            no_empty_layout.setVisibility(View.VISIBLE);
            return;
        } else {
            no_empty_layout.setVisibility(View.GONE);
        }
        GlideImageUtil.showImage(mContext, bankInfoBean.data.bank_icon, bankIcon);
        bankName.setText(bankInfoBean.data.bank_real_name);
        // Shows the card's trailing digits and type, e.g. bank_card 6789 with card_type X reads
        // 尾号6789 X.
        bankNumber.setText("尾号" + bankInfoBean.data.bank_card + " " + bankInfoBean.data.card_type);
        alipayNumber.setText(Utils.settingphone(bankInfoBean.data.ali_pay));
        // Any before_type other than 1 marks the Alipay row.
        if (bankInfoBean.data.before_type.equals("1")) {//1-银联，2-支付宝
            bankChecked.setVisibility(View.VISIBLE);
            alipayChrcked.setVisibility(View.GONE);
        } else {
            bankChecked.setVisibility(View.GONE);
            alipayChrcked.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_ti_xian_type;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }


    @OnClick({R.id.bank_layout, R.id.alipay_layout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both rows return the same result code 1929, so the caller can tell them apart only
        // through bank_type. The rows stay clickable even when the empty-state layout is showing.
        switch (view.getId()) {
            case R.id.bank_layout:
                intent.putExtra("bank_type", 1);
                setResult(1929, intent);
                finish();
                break;
            case R.id.alipay_layout:
                intent.putExtra("bank_type", 2);
                setResult(1929, intent);
                finish();
                break;
        }
    }
}
