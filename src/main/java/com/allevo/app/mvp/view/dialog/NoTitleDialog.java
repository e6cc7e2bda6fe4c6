/*
 * Shows a confirm dialog without a title, built from dialog_view_delete, with a message and cancel
 * and confirm buttons. Callers may restyle the buttons with setSureColor and setCancelColor and
 * then call showDialog. showDialog sizes the layout to 80% of the screen width, sets the text and
 * shows the dialog. A one-shot layout listener then aligns the message by its line count.
 */
package com.allevo.app.mvp.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseDialog;
import com.allevo.app.util.ToastUtil;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 描述   : 无标题弹窗
 */
public class NoTitleDialog extends MvpBaseDialog {

    @Bind(R.id.tv_content)
    TextView content;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.dialog_layout)
    LinearLayout dialogLayout;
    /**
     * Runs after the next layout pass, so getLineCount reflects the new text: two or more lines
     * are left-aligned and one line is centred. It removes itself, so it acts once per showDialog.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int lineCount = content.getLineCount();
            if (lineCount > 1) {
                content.setGravity(Gravity.LEFT);
            } else {
                content.setGravity(Gravity.CENTER);
            }
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    };


    public NoTitleDialog(@NonNull Context context) {
        super(context);
    }

    public NoTitleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoTitleDialog(@NonNull Context context, int themeResId, int animResId) {
        super(context, themeResId, animResId);
    }

    public NoTitleDialog(@NonNull Context context, int themeResId, int animResId, int gravity) {
        super(context, themeResId, animResId, gravity);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_view_delete;
    }


    /**
     * The text changes only when it is non-blank, so null or spaces keep the layout's label. A
     * String colour goes through Color.parseColor and an Integer is used as a colour int. Null or
     * any other type falls back to white.
     */
    public void setSureColor(String sureText, Object sureColor) {
        if (sureText != null && !TextUtils.isEmpty(sureText.toString().trim())) {
            tvConfirm.setText(sureText);
        }

        if (sureColor != null) {
            if (sureColor instanceof String) {
                tvConfirm.setTextColor(Color.parseColor((String) sureColor));
            } else if (sureColor instanceof Integer) {
                tvConfirm.setTextColor((Integer) sureColor);
            } else {
                tvConfirm.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            tvConfirm.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Same rules as setSureColor, applied to the cancel button; the parameters keep the
     * confirm-button names.
     */
    public void setCancelColor(String sureText, Object sureColor) {
        if (sureText != null && !TextUtils.isEmpty(sureText.toString().trim())) {
            tvCancel.setText(sureText);
        }
        if (sureColor != null) {
            if (sureColor instanceof String) {
                tvCancel.setTextColor(Color.parseColor((String) sureColor));
            } else if (sureColor instanceof Integer) {
                tvCancel.setTextColor((Integer) sureColor);
            } else {
                tvCancel.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            tvCancel.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public  void  showDialog(String content_msg){
        // content_msg must not be null; a blank message shows a toast and the dialog is not shown.
        if (TextUtils.isEmpty(content_msg.toString().trim())) {
            ToastUtil.showCenterToast(getContext(),"内容不能为空");
        }else{
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
            // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
            params.width = (int) (ScreenUtils.getScreenWidth()*0.8);
            dialogLayout.setLayoutParams(params);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // The listener is added before setText, so it measures the layout that the new text
            // triggers.
            content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            content.setText(content_msg);
            show();
        }
    }

}
