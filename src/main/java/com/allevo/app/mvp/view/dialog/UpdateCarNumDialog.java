/*
 * Edits a quantity in a dialog. setCarNum records the starting count and the stock limit, sizes
 * the container and shows the dialog. The reduce and add buttons step the number held in the edit
 * field. Confirm checks that number and reports it through the CarNumClick listener stored by
 * getCarNumClick, but only when it differs from the starting count. The text field holds the
 * working value; inputNum only keeps the last stepped result.
 */
package com.allevo.app.mvp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseDialog;
import com.allevo.app.util.ToastUtil;
import com.blankj.utilcode.util.ScreenUtils;

public class UpdateCarNumDialog extends MvpBaseDialog {

    @Bind(R.id.edit_car_num)
    EditText editCarNum;
    @Bind(R.id.car_dialog_layout)
    LinearLayout carDialogLayout;
    /**
     * Last value written by the reduce or add button.
     */
    private int inputNum;
    /**
     * Starting count; confirm calls back only when the final value differs from it.
     */
    private int carNum;
    /**
     * Stock ceiling, checked by the add and confirm buttons.
     */
    private int allNum;

    /**
     * Despite its name, this stores the listener; carNumClick stays null until this runs, and
     * confirm calls it whenever the value has changed.
     */
    public void getCarNumClick(CarNumClick carNumClick) {
        this.carNumClick = carNumClick;
    }

    private CarNumClick carNumClick;

    public UpdateCarNumDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateCarNumDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateCarNumDialog(@NonNull Context context, int themeResId, int animResId) {
        super(context, themeResId, animResId);
    }

    public UpdateCarNumDialog(@NonNull Context context, int themeResId, int animResId, int gravity) {
        super(context, themeResId, animResId, gravity);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_set_car_num;
    }


    public void setCarNum(int num, int allNum) {
        carNum = num;
        inputNum = num;
        this.allNum = allNum;
        // Reads carDialogLayout, so the views must already be bound before this is called.
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams)
                carDialogLayout.getLayoutParams();
        // Container takes 80% of screen width, e.g. a 1080 px screen gives 864 px.
        layoutParam.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        carDialogLayout.setLayoutParams(layoutParam);
        editCarNum.setText(num + "");
        show();
    }

    @OnClick({R.id.car_cancle, R.id.car_num_add, R.id.car_num_reduce, R.id.car_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // An empty or zero field becomes 1. A field reading "1" shows a toast and returns, so
            // this button never goes below 1. Otherwise the value drops by one, e.g. "5" becomes
            // 4.
            case R.id.car_num_reduce:
                if (TextUtils.isEmpty(editCarNum.getText().toString().trim())) {
                    inputNum = 1;
                } else {
                    if (Integer.parseInt(editCarNum.getText().toString().trim()) == 0) {
                        inputNum = 1;
                    } else {
                        if (editCarNum.getText().toString().trim().equals("1")) {
                            ToastUtil.showCenterToast(getContext(), "不能再少啦");
                            return;
                        }
                        inputNum = Integer.parseInt(editCarNum.getText().toString().trim()) - 1;
                    }
                }
                editCarNum.setText(inputNum + "");
                break;
            case R.id.car_num_add:
                if (TextUtils.isEmpty(editCarNum.getText().toString().trim())) {
                    inputNum = 1;
                } else {
                    // Above allNum, a toast is shown and the field is left unchanged; otherwise
                    // the parsed value goes up by one.
                    if (Integer.parseInt(editCarNum.getText().toString().trim()) > allNum) {
                        ToastUtil.showCenterToast(getContext(), "购买数量不能超过库存 " + allNum);
                        return;
                    }
                    inputNum = Integer.parseInt(editCarNum.getText().toString().trim()) + 1;
                }
                editCarNum.setText(inputNum + "");
                break;
            case R.id.car_cancle:
                dismiss();
                break;
            case R.id.car_sure:
                // An empty or zero field is rewritten to "1" before the change check. A value
                // above allNum shows a toast and returns, so the dialog stays open.
                if (TextUtils.isEmpty(editCarNum.getText().toString().trim())) {
                    editCarNum.setText("1");
                } else if (Integer.parseInt(editCarNum.getText().toString().trim()) == 0) {
                    editCarNum.setText("1");
                } else if (Integer.parseInt(editCarNum.getText().toString().trim()) > allNum) {
                    ToastUtil.showCenterToast(getContext(), "购买数量不能超过库存 " + allNum);
                    return;
                }
                // Parses the text again after any rewrite. For example, with carNum 3 and the
                // field at "3", no callback is made and the dialog just closes.
                if (Integer.parseInt(editCarNum.getText().toString().trim()) != carNum)
                    carNumClick.getCarNum(Integer.parseInt(editCarNum.getText().toString().trim()));
                dismiss();
                break;
        }
    }

    /**
     * Callback that receives the confirmed count when it differs from the starting one.
     */
    public interface CarNumClick {
        void getCarNum(int num);
    }
}
