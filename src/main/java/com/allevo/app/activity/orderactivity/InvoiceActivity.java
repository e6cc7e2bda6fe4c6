/*
 * Lets the user choose whether and how an order is invoiced, and hands the edited InvoiceBean back
 * to the caller. initData reads the bean from the launching intent and fills the form through
 * putInvoiceInfo. It then attaches radio listeners that keep the bean's is_invoice, is_paper and
 * invoice_type flags and the visible sections in step. Choosing rb_ele_invoice asks the presenter
 * for qualification data; requestSuccess either fills the company fields or opens a blocking
 * prompt through goToAddQualifications, while failed requests fall back to paper through
 * getZengPiaoError. Submission checks the fields for the chosen mode, copies them into the bean
 * and finishes with result code 10007.
 */
package com.allevo.app.activity.orderactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.mine.AddQualificationsActivity;
import com.allevo.app.bean.InvoiceBean;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.AddQualificationsBean;
import com.allevo.app.mvp.presenter.InvoicePt;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

/**
 * InvoicePt is the presenter, and BaseBean is the response type handed to requestSuccess,
 * requestFail and requestError.
 */
public class InvoiceActivity extends MvpBaseRequestActivity<InvoicePt, BaseBean> {

    /**
     * Extra key under which Submission returns the bean; the incoming bean is read under a
     * different key, invoice_information.
     */
    public static final String INVOICE_BEAN = "invo";
    /**
     * View references assigned in findView. The radio buttons are also checked from code, so their
     * state matches invo and not only the user's taps.
     */
    private RadioButton cbInvoiceInfo;
    private RadioButton cbNoInvoice;
    private RadioButton paper_invoice;
    private RadioButton electronic_invoice;
    private RadioButton personal;
    private RadioButton company;
    private LinearLayout ll_invoice_header;
    private LinearLayout invoices_are_raised_layout;
    private LinearLayout addressee_info;
    private TextView qualifications_remind;
    private RadioGroup radioGroup;
    private RadioGroup invoice_rg;
    private RadioGroup rgInvoiceHeader;
    private EditText etCode;
    private EditText etName;
    /**
     * The bean being edited, which is also the result. After putInvoiceInfo it is not null,
     * because an absent bean is replaced with an empty one.
     */
    private InvoiceBean invo;
    private LinearLayout ll_invoice_type;
    private EditText edit_taxpayer_identification_number;
    private EditText edit_registered_address;
    private EditText edit_registered_phone;
    private EditText edit_account_opening_bank;
    private EditText edit_bank_account;
    private EditText addressee_name;
    private EditText edit_unit_name;
    private EditText addressee_phone;
    private TextView addressee_region;
    private EditText addressee_detailed_address;
    /**
     * Notice dialog opened by tapping tv_title2; it is created once in initData.
     */
    private AlertDialog dialog;
    /**
     * Request code for AddQualificationsActivity, checked in onActivityResult.
     */
    private int ADD_QUALIFICATIONS_REQUEST = 666;
    /**
     * Content view and message label of zengPiaodialog, assigned when goToAddQualifications first
     * builds it.
     */
    View dialogView = null;
    TextView content = null;
    private CityPickerView cityPicker;//省市区
    /**
     * Ids from the latest picker selection; onSelected copies them into invo together with the
     * names.
     */
    private long provinceId;
    private long cityId;
    private long countryId;
    /**
     * Reused prompt shown when qualification data is missing, under review or rejected.
     */
    private AlertDialog zengPiaodialog;
    /**
     * Banner that is hidden when iv_close_msg is tapped.
     */
    @Bind(R.id.ll_float_msg)
    LinearLayout llFloatMsg;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("发票信息");
        tvTitle2.setText("发票须知");
        tvTitle2.setVisibility(View.VISIBLE);
        findView();
    }

    /**
     * The picker's wheels are preset to the bean's saved province, city and district only when all
     * three names are non-null. Otherwise the picker opens with its own defaults. The province
     * wheel wraps around; the city and district wheels do not.
     */
    private void initCityPicker() {
        if (invo != null && invo.getProvince_name() != null && invo.getCity_name() != null && invo.getRegion_name() != null) {
            cityPicker = new CityPickerView.Builder(mContext)
                    .textSize(16)
                    .title("")
                    .backgroundPop(0xf0f2f7)
                    .titleBackgroundColor("#FFFFFF")
                    .titleTextColor("#434343")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#ff2f32")
                    .cancelTextColor("#434343")
                    .province(invo.getProvince_name())
                    .city(invo.getCity_name())
                    .district(invo.getRegion_name())
                    .textColor(Color.parseColor("#434343"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
        } else {
            cityPicker = new CityPickerView.Builder(mContext)
                    .textSize(16)
                    .title("")
                    .backgroundPop(0xf0f2f7)
                    .titleBackgroundColor("#FFFFFF")
                    .titleTextColor("#434343")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#ff2f32")
                    .cancelTextColor("#434343")
                    .textColor(Color.parseColor("#434343"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
        }
        // On confirm, the region label shows the three names joined with no separator. For
        // example, province A, city B and district C give ABC. Both the names and the ids are
        // written into invo.
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                addressee_region.setText(province.getName() + city.getName() + district.getName());
                provinceId = province.getId();
                cityId = city.getId();
                countryId = district.getId();
                // invo is read when a region is confirmed, by which time putInvoiceInfo has
                // replaced a missing bean with an empty one.
                invo.setLocated_region(province.getName() + city.getName() + district.getName());
                invo.setProvince_name(province.getName());
                invo.setCity_name(city.getName());
                invo.setRegion_name(district.getName());
                invo.setProvince(provinceId);
                invo.setCity(cityId);
                invo.setRegion(countryId);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    protected void initData() {
        // The extra may hold no bean; putInvoiceInfo handles the null case.
        invo = (InvoiceBean) getIntent().getExtras().getSerializable("invoice_information");
        // The picker is built before putInvoiceInfo runs, so when the intent carries no bean, the
        // picker gets no presets.
        initCityPicker();
        // The listeners are attached only after the form is filled. As a result, the setChecked
        // calls in putInvoiceInfo do not fire them, and opening with an electronic bean sends no
        // qualification request.
        putInvoiceInfo();
        // This local shadows the dialogView field; the field is left for goToAddQualifications to
        // use.
        View dialogView = null;
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invoice, null);
            dialog.setView(dialogView);
        }
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // rb_ele_invoice stores is_paper 1, hides the title section and requests qualification
        // data; the response decides which sections appear. rb_paper_invoice stores 0, shows the
        // title section and hides the company and addressee sections.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_ele_invoice:
                        electronic_invoice.setChecked(true);
                        invo.setIs_paper(1);
                        ll_invoice_header.setVisibility(View.GONE);
                        // The request is skipped when Utils.isFastClick() returns true.
                        if (!Utils.isFastClick()) {
                            mPresenter.getInvoiceInfo();
                        }

                        break;

                    case R.id.rb_paper_invoice:
                        paper_invoice.setChecked(true);
                        invo.setIs_paper(0);
                        ll_invoice_header.setVisibility(View.VISIBLE);
                        invoices_are_raised_layout.setVisibility(View.GONE);
                        addressee_info.setVisibility(View.GONE);
                        break;

                }
            }
        });
        // Choosing company stores invoice_type 1 and shows etCode for the tax number; choosing
        // personal stores 0 and hides etCode. Text already in etCode is kept either way.
        rgInvoiceHeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_company:
                        company.setChecked(true);
                        etCode.setVisibility(View.VISIBLE);
                        invo.setInvoice_type(1);
                        break;

                    case R.id.rb_people:
                        personal.setChecked(true);
                        etCode.setVisibility(View.GONE);
                        invo.setInvoice_type(0);
                        break;

                }
            }
        });
        // Choosing to invoice stores is_invoice 1, checks the paper option and shows the title and
        // type sections. Declining stores 0 and hides every section. Neither branch clears values
        // already saved in invo.
        invoice_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.cb_info://开具发票
                        invo.setIs_invoice(1);
                        cbInvoiceInfo.setChecked(true);
                        paper_invoice.setChecked(true);
                        ll_invoice_header.setVisibility(View.VISIBLE);
                        ll_invoice_type.setVisibility(View.VISIBLE);
                        invoices_are_raised_layout.setVisibility(View.GONE);
                        addressee_info.setVisibility(View.GONE);
                        break;

                    case R.id.cb_noinvoice://不开发票
                        invo.setIs_invoice(0);
                        cbNoInvoice.setChecked(true);
                        ll_invoice_header.setVisibility(View.GONE);
                        ll_invoice_type.setVisibility(View.GONE);
                        invoices_are_raised_layout.setVisibility(View.GONE);
                        addressee_info.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    //电子发票 更新获取的企业实名认证信息
    private void updateInvoiceInfo(AddQualificationsBean invoicenfo) {
        // Shows the company and addressee sections. This runs only for audit_status 1, where
        // requestSuccess has already checked that data is non-null.
        ll_invoice_header.setVisibility(View.GONE);
        invoices_are_raised_layout.setVisibility(View.VISIBLE);
        addressee_info.setVisibility(View.VISIBLE);
        //单位名称
        if (invoicenfo != null) {
            // Each field is overwritten only when the server value is non-null; otherwise any text
            // already in the field stays.
            if (invoicenfo.data.company_name != null) {
                edit_unit_name.setText(invoicenfo.data.company_name);
            }
            //纳税人识别号
            if (invoicenfo.data.tax_id != null) {
                edit_taxpayer_identification_number.setText(invoicenfo.data.tax_id);
            }
            //注册地址
            if (invoicenfo.data.company_address != null) {
                edit_registered_address.setText(invoicenfo.data.company_address);
            }
            //注册电话
            if (invoicenfo.data.company_telephone != null) {
                edit_registered_phone.setText(invoicenfo.data.company_telephone);
            }
            //开户银行
            if (invoicenfo.data.bank_of_deposit != null) {
                edit_account_opening_bank.setText(invoicenfo.data.bank_of_deposit);
            }
            //银行账号
            if (invoicenfo.data.bank_account != null) {
                edit_bank_account.setText(invoicenfo.data.bank_account);
            }
        }
    }

    //设置初始化的发票信息
    private void putInvoiceInfo() {
        // The visibility set here matches what the radio listeners would produce for the same
        // flags.
        if (invo != null) {
            // An is_invoice of 0 hides every section and leaves the other saved values out of the
            // form.
            if (invo.getIs_invoice() == 0) {
                cbNoInvoice.setChecked(true);
                ll_invoice_header.setVisibility(View.GONE);
                ll_invoice_type.setVisibility(View.GONE);
                invoices_are_raised_layout.setVisibility(View.GONE);
                addressee_info.setVisibility(View.GONE);
            } else {
                cbInvoiceInfo.setChecked(true);
                ll_invoice_type.setVisibility(View.VISIBLE);
                // An is_paper of 0 shows the title section. Any other value is treated as
                // electronic and shows the company and addressee sections, without sending a
                // request.
                if (invo.getIs_paper() == 0) {
                    paper_invoice.setChecked(true);
                    invoices_are_raised_layout.setVisibility(View.GONE);
                    addressee_info.setVisibility(View.GONE);
                    ll_invoice_header.setVisibility(View.VISIBLE);
                } else {
                    electronic_invoice.setChecked(true);
                    ll_invoice_header.setVisibility(View.GONE);
                    invoices_are_raised_layout.setVisibility(View.VISIBLE);
                    addressee_info.setVisibility(View.VISIBLE);
                }
                // An invoice_type of 0 means personal and hides etCode; any other value checks
                // company.
                if (invo.getInvoice_type() == 0) {
                    etCode.setVisibility(View.GONE);
                    personal.setChecked(true);
                } else {
                    etCode.setVisibility(View.VISIBLE);
                    company.setChecked(true);
                }
                // Saved strings that are null or blank are skipped, so the layout's own text or
                // hint stays in place.
                if (invo.getName() != null && !invo.getName().trim().isEmpty()) {
                    etName.setText(invo.getName());
                }
                if (invo.getNumber() != null && !invo.getNumber().trim().isEmpty()) {
                    etCode.setText(invo.getNumber());
                }
                if (invo.getUnit_name() != null && !invo.getUnit_name().trim().isEmpty()) {
                    edit_unit_name.setText(invo.getUnit_name());
                }
                if (invo.getTaxpayer_identification_number() != null && !invo.getTaxpayer_identification_number().trim().isEmpty()) {
                    edit_taxpayer_identification_number.setText(invo.getTaxpayer_identification_number());
                }
                if (invo.getRegistered_address() != null && !invo.getRegistered_address().trim().isEmpty()) {

                    edit_registered_address.setText(invo.getRegistered_address());
                }
                if (invo.getRegistered_phone() != null && !invo.getRegistered_phone().trim().isEmpty()) {
                    edit_registered_phone.setText(invo.getRegistered_phone());
                }
                if (invo.getAccount_opening_bank() != null && !invo.getAccount_opening_bank().trim().isEmpty()) {

                    edit_account_opening_bank.setText(invo.getAccount_opening_bank());
                }
                if (invo.getBank_account() != null && !invo.getBank_account().trim().isEmpty()) {
                    edit_bank_account.setText(invo.getBank_account());
                }
                if (invo.getAddressee_name() != null && !invo.getAddressee_name().trim().isEmpty()) {

                    addressee_name.setText(invo.getAddressee_name());
                }
                if (invo.getAddressee_phone() != null && !invo.getAddressee_phone().trim().isEmpty()) {
                    addressee_phone.setText(invo.getAddressee_phone());
                }
                if (invo.getLocated_region() != null && !invo.getLocated_region().trim().isEmpty()) {

                    addressee_region.setText(invo.getLocated_region());
                }
                if (invo.getAddressee_detailed_address() != null && !invo.getAddressee_detailed_address().trim().isEmpty()) {

                    addressee_detailed_address.setText(invo.getAddressee_detailed_address());
                }
            }
        } else {
            // With no incoming bean, an empty one is created and the form starts on no invoice.
            // The listeners and Submission then write into this object.
            invo = new InvoiceBean();
            cbNoInvoice.setChecked(true);
            ll_invoice_header.setVisibility(View.GONE);
            ll_invoice_type.setVisibility(View.GONE);
            invoices_are_raised_layout.setVisibility(View.GONE);
            addressee_info.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves every view field except the two that ButterKnife binds.
     */
    private void findView() {
        cbInvoiceInfo = findViewById(R.id.cb_info);
        cbNoInvoice = findViewById(R.id.cb_noinvoice);
        etCode = findViewById(R.id.et_invoice_code);
        etName = findViewById(R.id.et_invoice_name);
        paper_invoice = findViewById(R.id.rb_paper_invoice);
        electronic_invoice = findViewById(R.id.rb_ele_invoice);
        personal = findViewById(R.id.rb_people);
        company = findViewById(R.id.rb_company);
        ll_invoice_header = findViewById(R.id.ll_invoice_header);
        ll_invoice_type = findViewById(R.id.ll_invoice_type);
        invoices_are_raised_layout = (LinearLayout) findViewById(R.id.invoices_are_raised_layout);
        qualifications_remind = (TextView) findViewById(R.id.qualifications_remind);
        edit_taxpayer_identification_number = (EditText) findViewById(R.id.edit_taxpayer_identification_number);
        edit_registered_address = (EditText) findViewById(R.id.edit_registered_address);
        edit_registered_phone = (EditText) findViewById(R.id.edit_registered_phone);
        edit_account_opening_bank = (EditText) findViewById(R.id.edit_account_opening_bank);
        edit_bank_account = (EditText) findViewById(R.id.edit_bank_account);
        addressee_name = (EditText) findViewById(R.id.addressee_name);
        edit_unit_name = (EditText) findViewById(R.id.edit_unit_name);
        addressee_phone = (EditText) findViewById(R.id.addressee_phone);
        addressee_region = (TextView) findViewById(R.id.addressee_region);
        addressee_detailed_address = (EditText) findViewById(R.id.addressee_detailed_address);
        addressee_info = (LinearLayout) findViewById(R.id.addressee_info);
        radioGroup = findViewById(R.id.rg_invoice_tag);
        rgInvoiceHeader = findViewById(R.id.rg_header);
        invoice_rg = findViewById(R.id.invoice_rg);
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected void reRequest() {

    }

    @Override
    protected InvoicePt setPresenter() {
        return new InvoicePt(this);
    }

    /**
     * 当BaseBean报错时回调
     *
     * @param data 返回的对象BaseBean
     * @param obj  自定义参数
     */
    @Override
    public void requestFail(BaseBean data, Object obj) {
        // A failed response switches the form back to paper before the base class handles it.
        getZengPiaoError();
        super.requestFail(data, obj);
    }

    /**
     * 请求发生错误时回调
     *
     * @param throwable 错误
     */
    @Override
    public void requestError(Throwable throwable) {
        // A request error gets the same paper fallback before the base class handles it.
        getZengPiaoError();
        super.requestError(throwable);
    }

    /**
     * 请求成功时回调
     */
    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object obj) {
        // Every successful response is treated as qualification data. A null or empty response
        // shows the default prompt, whose close button opens AddQualificationsActivity.
        if (data == null || data.isEmpty()) {
            //未返回实名认证数据
            goToAddQualifications("");
        } else {//成功返回实名认证数据
            AddQualificationsBean bean = (AddQualificationsBean) data;
            if (bean != null && !bean.isEmpty() && bean.data != null) {
                // Status "0" and status "2" show a message, so the prompt's close button reverts
                // to paper. Status "1" fills the company fields. Any other status leaves the form
                // unchanged.
                switch (bean.data.audit_status) {
                    case "0":
                        //提示审核中
                        goToAddQualifications("您的增票资质在审核当中,暂时不能开增票,请选择其他发票类型或者不开发票,详情进度请联系客服");
                        break;
                    case "1":
                        //更新数据
                        updateInvoiceInfo(bean);
                        break;
                    case "2":
                        //是被驳回  提示审核未通过
                        goToAddQualifications("您的增票资质未通过审核,暂时不能开增票,请选择其他发票类型或者不开发票,详情请联系客服");
                        break;
                }
            } else {
                //未返回实名认证数据
                goToAddQualifications("");
            }
        }
    }

    /**
     * Dispatches taps for the same five views that the binder wires to this method.
     */
    @OnClick({R.id.tv_title2, R.id.qualifications_remind, R.id.rl_save_invo, R.id.iv_close_msg, R.id.addressee_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title2:
                dialog.show();
                break;
            case R.id.qualifications_remind:

                showDialog();
                break;
            case R.id.rl_save_invo://保存
                // Saving may stop early: Submission returns without finishing when a check fails.
                Submission();
                break;
            case R.id.iv_close_msg://关闭提示的提醒
                llFloatMsg.setVisibility(View.GONE);
                break;
            case R.id.addressee_region:
                // cityPicker is built in initData, which runs before the region label can be
                // tapped.
                cityPicker.show();
                break;
        }
    }

    //增票资质不可用时切回纸质发票
    private void getZengPiaoError() {
        // Sets is_paper directly as well as checking the button. A RadioGroup listener fires only
        // when the checked button changes, so if paper is already checked, the listener would not
        // update invo.
        paper_invoice.setChecked(true);
        invo.setIs_paper(0);
        ll_invoice_header.setVisibility(View.VISIBLE);
        invoices_are_raised_layout.setVisibility(View.GONE);
        addressee_info.setVisibility(View.GONE);
    }

    //跳转 实名认证
    private void goToAddQualifications(String tips) {
        // Hides the company and addressee sections while prompting. They stay hidden until data is
        // loaded or the user chooses a type again.
        invoices_are_raised_layout.setVisibility(View.GONE);
        addressee_info.setVisibility(View.GONE);
        // The dialog, its view and the message label are created once; later calls only change the
        // text and the close handler. Back presses and outside touches do not dismiss it, so the
        // user leaves through tv_close.
        if (zengPiaodialog == null) {
            zengPiaodialog = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invoice, null);
            zengPiaodialog.setView(dialogView);
            zengPiaodialog.setCancelable(false);
            zengPiaodialog.setCanceledOnTouchOutside(false);
            content = (TextView) dialogView.findViewById(R.id.content);
        }
        // Empty tips means no qualification data exists, so the rich HTML guidance is shown
        // instead of a plain message.
        if (tips.equals("")) {
            String contentHtml = "1、您的增值税发票资质尚未认证，请立即到<font color='#f90c3e'>&nbsp;&nbsp;&nbsp;“我的-设置-增票资质”&nbsp;&nbsp;&nbsp;</font>进行认证，&nbsp;" +
                    "否则不能开具增值税发票。<br> " +
                    "2、在您订单收货完成且增票资质认证后,原则上会在5到7个工作日内，&nbsp;将增值税发票开出并邮寄给您。";
            content.setText(Html.fromHtml(contentHtml));
        } else {
            content.setText(tips);
        }
        // The handler is reattached on every call so that it sees the current tips. Empty tips
        // opens AddQualificationsActivity for a result; any other text reverts the form to paper.
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tips.equals("")) {
                    Intent intent = new Intent(mContext, AddQualificationsActivity.class);
                    startActivityForResult(intent, ADD_QUALIFICATIONS_REQUEST);
                    zengPiaodialog.dismiss();
                } else {
                    getZengPiaoError();
                    zengPiaodialog.dismiss();
                }
            }
        });
        zengPiaodialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //跳转实名认证回调
        if (requestCode == ADD_QUALIFICATIONS_REQUEST && resultCode == AddQualificationsActivity.ADD_QUALIFICATIONS_RESULTCODE) {
            if (data.getBooleanExtra("hasinvoiceInfo", false)) {
                mPresenter.getInvoiceInfo();
            } else {
                getZengPiaoError();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a toast and setting
     * no result. When no invoice is chosen, nothing is checked and invo is returned as it is.
     */
    private void Submission() {
        Intent intent = new Intent();
        if (cbInvoiceInfo.isChecked()) {
            if (invo.getIs_paper() == 0) {
                // A paper invoice needs a non-blank title.
                if (etName.getText().toString() == null || etName.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "请填写正确的发票抬头");
                    return;
                } else {
                    // The title is stored before the tax number is checked, so a refused number
                    // still leaves the new title in invo.
                    invo.setName(etName.getText().toString().trim());
                    // A company title also needs a tax number whose trimmed length is 15, 18 or
                    // 20. For example, 17 characters are refused. A personal title ignores
                    // whatever etCode holds.
                    if (invo.getInvoice_type() == 1) {
                        if (etCode.getText().toString() == null || etCode.getText().toString().trim().equals("")) {
                            ToastUtil.showToast(mContext, "请填写正确的纳税人识别号");
                            return;
                        } else {
                            if (etCode.getText().toString() != null && etCode.getText().toString().trim().length() != 15 &&
                                    etCode.getText().toString().trim().length() != 18 && etCode.getText().toString().trim().length() != 20) {
                                ToastUtil.showToast(mContext, "纳税人识别号最少为15位或18位或20位");
                                return;
                            }
                            invo.setNumber(etCode.getText().toString().trim());
                        }
                    }
                }
            } else if (invo.getIs_paper() == 1) {
                //纳税人识别号
                if (edit_taxpayer_identification_number.getText().toString() == null || edit_taxpayer_identification_number.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "纳税人识别号不能为空");
                    return;
                }
                if (edit_taxpayer_identification_number.getText().toString().trim().length() != 15 &&
                        edit_taxpayer_identification_number.getText().toString().trim().length() != 18 && edit_taxpayer_identification_number.getText().toString().trim().length() != 20) {
                    ToastUtil.showToast(mContext, "纳税人识别号最少为15位或18位或20位");
                    return;
                }
                //注册地址
                if (edit_registered_address.getText().toString() == null || edit_registered_address.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "单位注册地址不能为空");
                    return;
                }
                //注册电话
                if (edit_registered_phone.getText().toString() == null || edit_registered_phone.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "单位注册电话不能为空");
                    return;
                }
                //银行账户
                if (edit_bank_account.getText().toString() == null || edit_bank_account.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "银行账户不能为空");
                    return;
                }
                //开户银行
                if (edit_account_opening_bank.getText().toString() == null || edit_account_opening_bank.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "开户银行不能为空");
                    return;
                }
                //收件人姓名
                if (addressee_name.getText().toString() == null || addressee_name.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "收件人姓名不能为空");
                    return;
                }
                //单位名称
                if (edit_unit_name.getText().toString() == null || edit_unit_name.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "单位名称不能为空");
                    return;
                }
                //收件人手机号码
                if (addressee_phone.getText().toString() == null || addressee_phone.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "收件人手机号码不能为空");
                    return;
                }
                // The trimmed phone number must be exactly 11 characters; a value of 10 or 12 is
                // refused.
                if (addressee_phone.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(mContext, "收件人手机号码不正确");
                    return;
                }
                //收件人所在地区
                if (addressee_region.getText().toString() == null || addressee_region.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "收件人所在地区不能为空");
                    return;
                }
                //详细地址
                if (addressee_detailed_address.getText().toString() == null || addressee_detailed_address.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, "收件人详细地址不能为空");
                    return;
                }


                // Values are copied only after every check passes, so a refused electronic form
                // leaves these fields of invo unchanged.
                invo.setUnit_name(edit_unit_name.getText().toString().trim());
                invo.setTaxpayer_identification_number(edit_taxpayer_identification_number.getText().toString().trim());
                invo.setRegistered_address(edit_registered_address.getText().toString().trim());
                invo.setRegistered_phone(edit_registered_phone.getText().toString().trim());
                invo.setAccount_opening_bank(edit_account_opening_bank.getText().toString().trim());
                invo.setBank_account(edit_bank_account.getText().toString().trim());
                invo.setAddressee_name(addressee_name.getText().toString().trim());
                invo.setAddressee_phone(addressee_phone.getText().toString().trim());
                invo.setLocated_region(addressee_region.getText().toString().trim());
                invo.setAddressee_detailed_address(addressee_detailed_address.getText().toString().trim());

            }
        }
        // The caller receives the bean under INVOICE_BEAN together with result code 10007.
        intent.putExtra(InvoiceActivity.INVOICE_BEAN, invo);
        setResult(10007, intent);
        finish();
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Builds a new cancelable dialog on each tap, using the same guidance text as the default
        // prompt in goToAddQualifications. Unlike that prompt, its close button only dismisses it
        // and leads nowhere else.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invoice, null);
        TextView content = dialogView.findViewById(R.id.content);
        String contentHtml1 = "1、您的增值税发票资质尚未认证，请立即到<font color='#f90c3e'>&nbsp;&nbsp;&nbsp;“我的-设置-增票资质”&nbsp;&nbsp;&nbsp;</font>进行认证，&nbsp;否则不能开具增值税发票。<br> 2、在您订单收货完成且增票资质认证后,原则上会在5到7个工作日内，&nbsp;将增值税发票开出并邮寄给您。";
        content.setText(Html.fromHtml(contentHtml1));
        dialog.setView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
