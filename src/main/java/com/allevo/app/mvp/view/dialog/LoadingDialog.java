/*
 * Defines a centred loading dialog built on layout_progressbar. Callers set its tip text through
 * setMsg and its cancel behaviour through setCancle.
 */
package com.allevo.app.mvp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseDialog;

public class LoadingDialog extends MvpBaseDialog {
    @Bind(R.id.tipTextView)
    TextView mTipText;



    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingStyle,R.style.PopWindowAnimStyle,Gravity.CENTER,true);
    }

    @Override
    protected void initView(Context context) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_progressbar;
    }


    public void setMsg(String msg){
        mTipText.setText(msg);
    }

    /**
     * One flag controls both cancelling with the back key and cancelling by touching outside the
     * dialog.
     */
    public void setCancle(boolean isCancle){
        setCancelable(isCancle);
        setCanceledOnTouchOutside(isCancle);
    }
}
