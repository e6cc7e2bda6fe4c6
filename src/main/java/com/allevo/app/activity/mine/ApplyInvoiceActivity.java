/*
 * Collects the user's invoice choice on one screen and hands it back to the calling screen as an
 * InvoiceBean. initView creates the bean and sets the defaults: invoice wanted, header and type
 * sections shown, address parts hidden. initListener then wires the two checkboxes that exclude
 * each other, the payer radio group and the save button. All listeners share the single invo
 * field. The payer group writes invoice_type as the user taps, and the save handler fills in the
 * rest and returns the bean under the key "invo" with result code 10007 before finishing.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.InvoiceBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;

public class ApplyInvoiceActivity extends BaseActivity {
    private CheckBox cbInvoiceInfo;
    private CheckBox cbNoInvoice;
    private RadioGroup rgInvoiceHeader;
    private EditText etCode, etName;
    private RadioGroup  radioGroup ;
    /**
     * Created once in initView and changed in place by each listener, so values set by earlier
     * taps stay on it until save.
     */
    private InvoiceBean invo;//重要信息都在这发票实体类里


    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav2("申请发票", "", null);
        invo = new InvoiceBean();
        cbInvoiceInfo = (CheckBox) findViewById(R.id.cb_info);//选择开发票
        cbNoInvoice = (CheckBox) findViewById(R.id.cb_noinvoice);//选择不开发票
        //先都隐藏掉
        findViewById(R.id.ll_float_msg).setVisibility(View.GONE);//上面的浮动 添加地址 不是必要的内容
        findViewById(R.id.rl_save_new_address).setVisibility(View.GONE);//先隐藏地址


        // These two calls match the two sections made visible below, so the screen starts in the
        // invoice-wanted state and the save handler takes its invoice branch unless the user taps
        // the other box.
        cbNoInvoice.setChecked(false);
        cbInvoiceInfo.setChecked(true);//默认要开···
        findViewById(R.id.ll_invoice_header).setVisibility(View.VISIBLE);//显示发票的抬头部分
        findViewById(R.id.ll_invoice_type).setVisibility(View.VISIBLE);//显示发票的分类


        radioGroup  = (RadioGroup) findViewById(R.id.rg_invoice_tag);//是否是电子发票
        rgInvoiceHeader = (RadioGroup) findViewById(R.id.rg_header);//纳税人类型部分
        etCode = (EditText) findViewById(R.id.et_invoice_code);//纳税人编号 点击个人的时候就影藏了
        etName = (EditText) findViewById(R.id.et_invoice_name);//发票抬头
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        cbInvoiceInfo.setOnClickListener( checkListener );//设置个监听
        cbNoInvoice.setOnClickListener( checkListener );//不适用发票的选项按钮

        // Keeps the taxpayer-number field in step with the payer type: company shows it and stores
        // type 1, individual hides it and stores type 0, and any other id changes nothing.
        rgInvoiceHeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_company:
                        etCode.setVisibility(View.VISIBLE);
                        invo.setInvoice_type(1);
                        break;
                    case R.id.rb_people:
                        etCode.setVisibility(View.GONE);//隐藏
                        invo.setInvoice_type(0);
                        break;
                }
            }
        });
//添加地址
        findViewById(R.id.rl_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(APPIntent.getAddAddressActivity( mContext));//添加地址
            }
        });


        //保存发票  发票保存完了，页面对应的finish
        if (findViewById(R.id.rl_save_invo)!=null){
            findViewById(R.id.rl_save_invo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (cbInvoiceInfo.isChecked()) {
                        invo.setIs_invoice(1);
                        // Paper maps to is_paper 0 and electronic to 1; if neither button is
                        // checked, is_paper keeps whatever value the bean already holds.
                        switch (radioGroup .getCheckedRadioButtonId()){//判断 是纸质发票还是电子发票
                            case R.id.rb_paper_invoice:
                                //纸质发票
                                invo.setIs_paper(0);
                                break;
                             case R.id.rb_ele_invoice:
                                 //电子发票
                                 invo.setIs_paper(1);
                                 break;

                        }
                        // The type is set again here from the currently checked id instead of
                        // relying on the change listener. For a company, an empty taxpayer number
                        // shows a toast and returns early, leaving the screen open; only emptiness
                        // is checked, not the format.
                        switch (rgInvoiceHeader.getCheckedRadioButtonId()) {//判断 是企事业单位还是 个人
                            case R.id.rb_company:
                                invo.setInvoice_type(1);
                                if (etCode.getText().toString().equals("")) {//纳税识别号不正确就提示如下
                                    ToastUtil.showToast(mContext, "请填写正确的纳税人识别号");
                                    return;
                                }
                                invo.setNumber( etCode.getText().toString());//纳税人识别码

                                break;
                            case R.id.rb_people:
                                invo.setInvoice_type(0);
                                break;
                        }
                        // An empty header also keeps the screen open, so the caller receives invo
                        // only after every check above has passed.
                        if (etName.getText().toString().equals("")) {
                            ToastUtil.showToast(mContext, "请填写正确的发票抬头");//填完发票抬头后 才能发下一步

                        } else {
                            invo.setName( etName.getText().toString());//发票抬头
                            intent.putExtra("invo", invo);
                            setResult(10007, intent);
                            finish();//结束  关闭页面
                        }
                    } else {//不开发票
                        invo.setIs_invoice(0);
                        intent.putExtra("invo", invo);
                        setResult(10007, intent);
                        finish();
                    }

                }
            });
        }


    }

    /**
     *
     * 设置勾选框状态，
     * 选中的时候就把他显示，不选中的时候就消失--要是选中了开发票就隐藏掉  不开发票的 勾选框 和 开关发票都是 控制下面的 抬头 和发票类型
     *
     */
    View.OnClickListener checkListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Makes the two boxes act as a pair: tapping either one unchecks the other, and the
            // header and type sections are shown for the invoice box and hidden for the decline
            // box. The tapped box's own checked state is left to the CheckBox itself.
            switch (view.getId()) {
                case R.id.cb_info:
                    cbNoInvoice.setChecked(false);
                    findViewById(R.id.ll_invoice_header).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_invoice_type).setVisibility(View.VISIBLE);
                    break;
                case R.id.cb_noinvoice:
                    cbInvoiceInfo.setChecked(false);
                    findViewById(R.id.ll_invoice_header).setVisibility(View.GONE);
                    findViewById(R.id.ll_invoice_type).setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_apply_invoice;
    }
}
