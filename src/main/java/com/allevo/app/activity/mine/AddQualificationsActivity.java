/*
 * Lets the user view or submit a company's tax and bank details, then reports back whether details
 * were submitted. initData locks the form and asks the presenter for the saved record.
 * requestSuccess then either opens an empty, editable form or fills the form read-only and shows
 * an audit status. A submit click validates the six inputs in a fixed order, stops at the first
 * failure with a toast, and otherwise sends them through the presenter. getFinsh, onBackPressed
 * and a successful submit all set the same result code, with hasinvoiceInfo true only after a
 * submit.
 */
package com.allevo.app.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.AddQualificationsBean;
import com.allevo.app.mvp.presenter.AddQualificationsPt;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed on BaseBean, so every reply arrives as a BaseBean and the ZengPiaoInfo branch casts it to
 * AddQualificationsBean.
 */
public class AddQualificationsActivity extends MvpBaseRequestActivity<AddQualificationsPt, BaseBean> {
    /**
     * Used as the result code in all three setResult calls, so a caller can recognise this
     * screen's result; the hasinvoiceInfo extra carries the outcome.
     */
    public static int ADD_QUALIFICATIONS_RESULTCODE = 10086;
    @Bind(R.id.submission)
    Button submission;
    @Bind(R.id.unit_name)
    EditText unitName;
    @Bind(R.id.taxpayer_identification_number)
    EditText taxpayerIdentificationNumber;
    @Bind(R.id.registered_address)
    EditText registeredAddress;
    @Bind(R.id.registered_phone)
    EditText registeredPhone;
    @Bind(R.id.account_opening_bank)
    EditText accountOpeningBank;
    @Bind(R.id.bank_account)
    EditText bankAccount;
    @Bind(R.id.agreement_agreement)
    CheckBox agreementAgreement;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.Qualifications)
    TextView Qualifications;
    @Bind(R.id.qualifications_state)
    TextView qualificationsState;
    @Bind(R.id.update_qualifications)
    TextView updateQualifications;
    @Bind(R.id.zeng_piao_qualifications)
    TextView zengPiaoQualifications;
    @Bind(R.id.confirmation_agreement)
    TextView confirmationAgreement;
    @Bind(R.id.clause_layout)
    LinearLayout clauseLayout;
    @Bind(R.id.update_qualifications_layout)
    RelativeLayout update_qualifications_layout;
    @Bind(R.id.back_imgBtn)
    ImageButton backImgBtn;

    /**
     * Request body for updateZengPiao. It is kept across submits, and each validation that passes
     * overwrites the same six keys, so it only ever holds the latest values.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("添加增票资质");
    }

    @Override
    protected void initData() {
        // The form starts locked so nothing can be typed or submitted before the saved record
        // arrives; requestSuccess unlocks it only when no record exists.
        canEdite(false);
        // The reply comes back through requestSuccess with the tag ZengPiaoInfo.
        mPresenter.getZengPiaoInfo();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_qualifications;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * Returns to the caller with hasinvoiceInfo false, the same as onBackPressed, and finishes at
     * once; the false return value goes to the base class.
     */
    @Override
    public boolean getFinsh() {
        Intent intent = new Intent();
        intent.putExtra("hasinvoiceInfo", false);

        setResult(ADD_QUALIFICATIONS_RESULTCODE, intent);
        finish();
        return false;
    }

    /**
     * The system back key reports the same result as getFinsh instead of running the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("hasinvoiceInfo", false);

        setResult(ADD_QUALIFICATIONS_RESULTCODE, intent);
        finish();
    }

    /**
     * Builds the confirmation dialog from dialog_common_explain. The heading goes in name,
     * tv_close dismisses the dialog, and content receives two fixed paragraphs.
     */
    private void showDialog() {

        String explain = "根据国家税法及发票管理相关规定，任何单位和个人不得要求他人为自己开具与实际经营业务情况" +
                "不符的增值税专用发票【包括并不限于(1) 在没有货物采购或者没有接受应税劳务(2) 虽有货的情况下要求他人为自己开具增值税专用发票;物采购或者接受应税劳务但要求他人为自己开具数量或金额与实际情况不符的增值税专用发票】否则属于“虚开增值税专用发票”。";
        String statement = "我已充分了解上述各项相关国家税法和发票管理规定，并确认仅就我司实际购买商品或服务索取发票。如我司未按国家相关规定申请开具或使用增值税专用发票，由我司自行承担相应法律后果。";
        // Each paragraph is wrapped in a gray font tag, and the two are separated by two line
        // breaks; Utils.setHtmlColor turns this markup into styled text for the TextView.
        String explainHtml = "<font color='#999999'>" + explain + "</font><br><br><font color='#999999'>" + statement + "</font><br>";


        Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain, true);

        TextView content = dialog.findViewById(R.id.content);
        TextView name = dialog.findViewById(R.id.name);
        name.setText("增票资质确认书");
        TextView close = (TextView) dialog.findViewById(R.id.tv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.setText(Utils.setHtmlColor(explainHtml));

    }


    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // The tag tells which presenter request finished. Only ZengPiaoInfo and updateZengPiao are
        // handled; any other tag leaves the switch with no change.
        switch (tag.toString()) {
            case "ZengPiaoInfo":
                AddQualificationsBean addQualificationsBean = (AddQualificationsBean) data;
                // No record is assumed when the bean is null, reports itself empty, or has no
                // data. In that case the screen becomes an add form with the clause and the submit
                // button shown and the inputs unlocked.
                if ((addQualificationsBean == null || addQualificationsBean.isEmpty() || addQualificationsBean.data == null)) {
                    tvTitle.setText("添加增票资质");
                    update_qualifications_layout.setVisibility(View.GONE);
                    zengPiaoQualifications.setVisibility(View.VISIBLE);
                    clauseLayout.setVisibility(View.VISIBLE);
                    submission.setVisibility(View.VISIBLE);
                    canEdite(true);

                } else {
                    // A record exists, so it is shown read-only with its status and the update
                    // entry, and the clause and submit button are hidden.
                    tvTitle.setText("增票资质");
                    update_qualifications_layout.setVisibility(View.VISIBLE);
                    zengPiaoQualifications.setVisibility(View.GONE);
                    clauseLayout.setVisibility(View.GONE);
                    submission.setVisibility(View.GONE);
                    updateInfo(addQualificationsBean.data);
                    canEdite(false);
                    // The status is trimmed first, so " 1 " counts as 1. The update entry is
                    // disabled only while the status is 0; both 1 and any other value let the user
                    // reopen the form.
                    if (addQualificationsBean.data.audit_status.trim().equals("0")) {//0：审核中，1：已添加，其他：审核失败
                        qualificationsState.setText("审核中");
                        updateQualifications.setEnabled(false);
                    } else if (addQualificationsBean.data.audit_status.trim().equals("1")) {
                        qualificationsState.setText("已添加");
                        updateQualifications.setEnabled(true);
                    } else {
                        qualificationsState.setText("审核失败,请重新提交");
                        updateQualifications.setEnabled(true);
                    }
                }
                break;

            case "updateZengPiao":
                // The submit was accepted, so the caller is told with hasinvoiceInfo true before
                // the screen closes.
                ToastUtil.showCenterToast(mContext, "提交成功");
                Intent intent = new Intent();
                intent.putExtra("hasinvoiceInfo", true);
                setResult(ADD_QUALIFICATIONS_RESULTCODE, intent);
                finish();
                break;

        }
    }

    @OnClick({R.id.back_imgBtn, R.id.submission, R.id.update_qualifications, R.id.confirmation_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgBtn:
                finish();
                break;
            case R.id.submission:
                // The checks run in order and stop at the first failure: all six fields non-empty,
                // then lengths, then special characters, then Chinese text, then name versus
                // address, and finally the agreement box. registeredPhone is only checked for
                // being non-empty.
                if (TextUtils.isEmpty(unitName.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "单位名称不能为空");
                } else if (TextUtils.isEmpty(taxpayerIdentificationNumber.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "纳税人识别码不能为空");
                } else if (TextUtils.isEmpty(registeredAddress.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "注册地址信息不能为空");
                } else if (TextUtils.isEmpty(registeredPhone.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "注册电话信息不能为空");
                } else if (TextUtils.isEmpty(accountOpeningBank.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "开户银行信息不能为空");
                } else if (TextUtils.isEmpty(bankAccount.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "银行账户不能为空");
                } else if (!(taxpayerIdentificationNumber.getText().toString().trim().length() == 15 || taxpayerIdentificationNumber.getText().toString().trim().length() == 18 ||
                        taxpayerIdentificationNumber.getText().toString().trim().length() == 20)) {
                    ToastUtil.showToast(mContext, "纳税人识别号最少为15位或18位或20位");
                } else if (accountOpeningBank.getText().toString().trim().length() < 2) {
                    ToastUtil.showToast(mContext, "开户银行长度不能小于2位");
                } else if (bankAccount.getText().toString().trim().length() < 15) {
                    ToastUtil.showToast(mContext, "银行账户长度不能小于15位");
                } else if (unitName.getText().toString().trim().length() < 2) {
                    ToastUtil.showToast(mContext, "单位名称长度不能小于2位");
                } else if (registeredAddress.getText().toString().trim().length() < 2) {
                    ToastUtil.showToast(mContext, "注册地址长度不能小于2位");
                } else if (Utils.isSpecialChar(unitName.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "单位名称不能包含特殊字符");
                } else if (Utils.isSpecialChar(registeredAddress.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "注册地址不能包含特殊字符");
                } else if (Utils.isSpecialChar(taxpayerIdentificationNumber.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "纳税人识别号不能包含特殊字符");
                } else if (Utils.isSpecialChar(accountOpeningBank.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "开户银行不能包含特殊字符");
                } else if (!Utils.isContainChinese(registeredAddress.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "注册地址必须包含中文");
                } else if (!Utils.isContainChinese(accountOpeningBank.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "开户银行必须包含中文");
                } else if (unitName.getText().toString().trim().equals(registeredAddress.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "单位名称不能和注册地址一致");
                } else if (!agreementAgreement.isChecked()) {
                    ToastUtil.showToast(mContext, "请先勾选《增票资质确认书》");
                } else {
                    // Values are sent trimmed. The taxpayer number goes under register_no, while
                    // updateInfo fills that field from tax_id.
                    map.put("company_name", unitName.getText().toString().trim());
                    map.put("register_no", taxpayerIdentificationNumber.getText().toString().trim());
                    map.put("company_address", registeredAddress.getText().toString().trim());
                    map.put("company_telephone", registeredPhone.getText().toString().trim());
                    map.put("bank_of_deposit", accountOpeningBank.getText().toString().trim());
                    map.put("bank_account", bankAccount.getText().toString().trim());
                    // The reply arrives in requestSuccess with the tag updateZengPiao.
                    mPresenter.updateZengPiao(map);
                }
                break;
            // Switches the read-only record back to the add form. The fields keep the loaded
            // values, so the user edits them instead of retyping them.
            case R.id.update_qualifications:
                update_qualifications_layout.setVisibility(View.GONE);
                zengPiaoQualifications.setVisibility(View.VISIBLE);
                clauseLayout.setVisibility(View.VISIBLE);
                submission.setVisibility(View.VISIBLE);
                canEdite(true);
                break;
            case R.id.confirmation_agreement:
                showDialog();
                break;
        }
    }


    /**
     * Copies the saved record into the six inputs. Any exception is printed, and the fields after
     * the failing one are left as they were.
     */
    private void updateInfo(AddQualificationsBean.DataBean data) {
        try {
            unitName.setText(data.company_name);
            taxpayerIdentificationNumber.setText(data.tax_id);
            registeredAddress.setText(data.company_address);
            registeredPhone.setText(data.company_telephone);
            accountOpeningBank.setText(data.bank_of_deposit);
            bankAccount.setText(data.bank_account);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void reRequest() {

    }

    /**
     * Locks or unlocks the six inputs, the agreement box and the submit button together.
     * update_qualifications and confirmation_agreement are not touched, so the dialog text stays
     * clickable either way.
     */
    private void canEdite(boolean b) {
        submission.setEnabled(b);
        unitName.setEnabled(b);
        taxpayerIdentificationNumber.setEnabled(b);
        registeredAddress.setEnabled(b);
        registeredPhone.setEnabled(b);
        accountOpeningBank.setEnabled(b);
        bankAccount.setEnabled(b);
        agreementAgreement.setEnabled(b);
    }

    /**
     * Builds the presenter, handing it this activity.
     */
    @Override
    protected AddQualificationsPt setPresenter() {
        return new AddQualificationsPt(this);
    }


}
