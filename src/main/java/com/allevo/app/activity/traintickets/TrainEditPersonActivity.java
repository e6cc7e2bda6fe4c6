/*
 * Screen for adding a train passenger: the user enters a name, picks one of four document types in
 * a dialog, enters the document number and confirms. It overrides the base activity's hooks for
 * views, data, listeners and layout id, and its view fields are filled by
 * TrainEditPersonActivity$$ViewBinder. IDCardType starts at 1 and is changed only by the type
 * dialog; it chooses which format check the confirm button applies to the number. isReceiveContent
 * follows the agreement checkbox. Confirm closes the screen only when every check passes and the
 * box is checked; otherwise a toast explains the problem and the screen stays open.
 */
package com.allevo.app.activity.traintickets;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.IdCardUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;

public class TrainEditPersonActivity extends BaseActivity {

    /**
     * These views are set by the binder from the annotated ids, and the first three also forward
     * their clicks to onViewClicked.
     */
    @Bind(R.id.trainEditPerson_name_iv)
    ImageView trainEditPersonNameIv;
    @Bind(R.id.trainEditPerson_cardType_ll)
    LinearLayout trainEditPersonCardTypeLl;
    @Bind(R.id.trainEditPerson_sure_btn)
    Button trainEditPersonSureBtn;
    @Bind(R.id.trainEditPerson_name_et)
    EditText trainEditPersonNameEt;
    @Bind(R.id.trainEditPerson_IDType_tv)
    TextView trainEditPersonIDTypeTv;
    @Bind(R.id.trainEditPerson_IDNum_et)
    EditText trainEditPersonIDNumEt;
    @Bind(R.id.trainEditPerson_receiveNo_cb)
    CheckBox trainEditPersonReceiveNoCb;

    /**
     * Holds a value from 1 to 4 and decides both which radio button the type dialog pre-checks and
     * which validation rule confirm uses.
     */
    private int IDCardType = 1;//1:身份证 2：护照  3：港澳来回大陆通行证 4 台湾往返大陆通行证
    /**
     * Starts true and follows the agreement checkbox; confirm finishes the screen only while it is
     * true.
     */
    private boolean isReceiveContent = true;

    private int RESULT_CODE_1 = -1;
    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        initNav("新增乘车人");
    }

    @Override
    protected void initData() {
        getIntent();

    }

    @Override
    protected void initListener() {
        // Copies the checked state into isReceiveContent, so confirm reads the field instead of
        // the checkbox.
        trainEditPersonReceiveNoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    isReceiveContent = true;
                }else{
                    isReceiveContent = false;
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_train_edit_person;
    }


    @OnClick({R.id.trainEditPerson_name_iv, R.id.trainEditPerson_cardType_ll, R.id.trainEditPerson_sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.trainEditPerson_name_iv:
                showDialogNameExplain();
                break;
            case R.id.trainEditPerson_cardType_ll:
                showDialogCardTypeSelect();
                break;
            case R.id.trainEditPerson_sure_btn:
                // Both inputs are trimmed, so input made only of spaces counts as empty and is
                // rejected before any format check.
                String name = trainEditPersonNameEt.getText().toString().trim();
                String cardType = IDCardType + "";
                String IDNum = trainEditPersonIDNumEt.getText().toString().trim();
                if(name.isEmpty()){
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                if(IDNum.isEmpty()){
                    ToastUtil.showToast(mContext, "请输入证件号码");
                    return;
                }
                // The format rule is chosen by IDCardType. Each failure shows a toast for that
                // type and returns, leaving the screen open.
                switch (IDCardType){
                    case 1:
                        // Checking a resident ID number is left to IdCardUtil.isRealIDCard.
                        if(!IdCardUtil.isRealIDCard(IDNum)){
                            ToastUtil.showToast(mContext, "错误的身份证号码");
                            return;
                        }
                        break;
                    case 2:
                        // Accepts 5 to 17 letters or digits. For example, "E1234567" has 8
                        // characters and passes, while "E12" has only 3 and fails.
                        if(!IDNum.matches("^[a-zA-Z]{5,17}$") && !IDNum.matches("^[a-zA-Z0-9]{5,17}$")){
                            ToastUtil.showToast(mContext, "错误的护照号码");
                            return;
                        }
                        break;
                    case 3:
                        // Needs one H or M in either case, followed by exactly 8 or 10 digits.
                        // "M12345678" passes, but "M123456789" has 9 digits and fails.
                        if(!IDNum.matches("^[HMhm]{1}([0-9]{10}|[0-9]{8})$")){
                            ToastUtil.showToast(mContext, "错误的港澳往返内地通行证号码");
                            return;
                        }
                        break;
                    case 4:
                        // Needs exactly 8 or 10 digits. "12345678" passes, and "123456789" fails.
                        if(!IDNum.matches("^[0-9]{8}$") && !IDNum.matches("^[0-9]{10}$")){
                            ToastUtil.showToast(mContext, "错误的台湾往返内地通行证号码");
                            return;
                        }
                        break;
                }
                // The agreement is checked last, so a missing or malformed name or number is
                // reported before an unchecked agreement box.
                if(isReceiveContent == true){
                    finish();
                }else{
                    ToastUtil.showToast(mContext, "请阅读并同意内容");
                }
                break;
        }
    }

    /**
     * 新乘客的名字解释
     */
    private void showDialogNameExplain() {
        // Four numbered naming rules written as grey HTML fragments. Utils.setHtmlColor converts
        // them before they are set on the dialog's content view.
        String info = "<font color='#999999' size='30px'>1.乘客姓名与证件号码必须与乘车时使用证件上的名字和号码一致，如有中文名，请填写中文名。</font>" +
                "<br>" +
                "<font color='#999999' size='30px'> 2.如名字中包含生僻字可直接输入拼音代替。例如：“王鬳”可输入为“王yan”。</font>" +
                "<br>" +
                "<font color='#999999' size='30px'>3.姓名中最多输入不超过30个字符（1个汉字计为2个字符），如果超过30个字符，请按姓名中第一个汉字或英文字符开始顺序连续输入30个字符（空格字符不输入）。</font>" +
                "<br>" +
                "<font color='#999999' size='30px'> 4.姓名中有“.”或“。”时，请仔细辨认身份证原件上的“.”或“。”，准确输入。</font>" +
                "<br>";

        // Uses a shared explanation layout; this method fills its title, content and close-button
        // colour, and the close text only dismisses the dialog.
        final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain, true);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        ((TextView) dialog.findViewById(R.id.name)).setText("姓名填写说明");
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setTextColor(getResInt(R.color.train_color_4));
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        content.setText(Utils.setHtmlColor(info));
    }

    /**
     * 证件类型选择
     */
    private void showDialogCardTypeSelect() {
        final Dialog dialog = DialogUtil.getDialog(mContext, R.layout.dialog_card_type_select, true);

        final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.dialog_cardType_rg);
        final RadioButton rb1 = (RadioButton) dialog.findViewById(R.id.dialog_cardType1_rb);
        final RadioButton rb2 = (RadioButton) dialog.findViewById(R.id.dialog_cardType2_rb);
        final RadioButton rb3 = (RadioButton) dialog.findViewById(R.id.dialog_cardType3_rb);
        final RadioButton rb4 = (RadioButton) dialog.findViewById(R.id.dialog_cardType4_rb);

        //cb点击前后改变图片
        Drawable earlyDrawable1 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        // Each button gets its own drawable, sized 43 by 30, as its right-hand indicator.
        // setCompoundDrawables draws with the bounds already set on the drawable, and bounds and
        // selector state belong to each drawable instance.
        earlyDrawable1.setBounds(0, 0, 43, 30);
        rb1.setCompoundDrawables(null,null,earlyDrawable1,null);
        Drawable earlyDrawable2 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        earlyDrawable2.setBounds(0, 0, 43, 30);
        rb2.setCompoundDrawables(null,null,earlyDrawable2,null);
        Drawable earlyDrawable3 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        earlyDrawable3.setBounds(0, 0, 43, 30);
        rb3.setCompoundDrawables(null,null,earlyDrawable3,null);
        Drawable earlyDrawable4 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        earlyDrawable4.setBounds(0, 0, 43, 30);
        rb4.setCompoundDrawables(null,null,earlyDrawable4,null);

        // Pre-checks the button for the current type, and any value other than 1 to 3 falls
        // through to the fourth. This runs before the group listener is attached, so it neither
        // dismisses the dialog nor rewrites the label.
        if(IDCardType == 1){
            rb1.setChecked(true);
        }else if(IDCardType == 2){
            rb2.setChecked(true);
        }else if(IDCardType == 3){
            rb3.setChecked(true);
        }else{
            rb4.setChecked(true);
        }

        // A new choice stores its type, shows the type's name in the label and closes the dialog,
        // and the next confirm applies that type's rule. The number field is not cleared, so a
        // number typed earlier is checked against the new rule.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_cardType1_rb:
                        rb1.setChecked(true);
                        dialog.dismiss();
                        IDCardType = 1;
                        trainEditPersonIDTypeTv.setText("身份证");
                        break;
                    case R.id.dialog_cardType2_rb:
                        rb2.setChecked(true);
                        dialog.dismiss();
                        IDCardType = 2;
                        trainEditPersonIDTypeTv.setText("护照");
                        break;
                    case R.id.dialog_cardType3_rb:
                        rb3.setChecked(true);
                        dialog.dismiss();
                        IDCardType = 3;
                        trainEditPersonIDTypeTv.setText("港澳往返内地通行证");
                        break;
                    case R.id.dialog_cardType4_rb:
                        rb4.setChecked(true);
                        dialog.dismiss();
                        IDCardType = 4;
                        trainEditPersonIDTypeTv.setText("台湾往返内地通行证");
                        break;
                }
            }
        });

        //为了第二次选择单选RadioButton不会取消事件
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
