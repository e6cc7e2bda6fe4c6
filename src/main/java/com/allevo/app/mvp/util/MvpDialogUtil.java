/*
 * Builds WrapperDialog instances from a layout resource id. The shorter overloads fill in defaults
 * (location 4, cancelable, background on), and each one ends in the five-argument version. That
 * version picks a style, shows the dialog, then sets the window's content, gravity and full-width
 * size.
 */
package com.allevo.app.mvp.util;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.allevo.app.R;
import com.allevo.app.mvp.wrapper.WrapperDialog;

/** 自定义dialog*/
public class MvpDialogUtil {

    /** 显示在中间*/
    public static WrapperDialog getDialog(Context context,int layout){
      // Location 4 maps to Gravity.CENTER in the full overload.
      return getDialog(context, layout, 4);
    }

    /**
     * 传入一个int布局文件 得到一个对话框
     * @param context 上下文
     * @param layout 布局文件
     * @return 对话框
     * @param location（显示位置参数：0/1/2/3/4/5/6    上，下，左，右，中间,垂直居中，水平居中）
     */
    public static WrapperDialog getDialog(Context context, int layout, int location){
       return getDialog(context, layout, location, true, true);
    }

    /**
     * The cancel flag controls both the back key and taps outside the dialog.
     */
    public static WrapperDialog getDialog(Context context, int layout, int location, boolean cancel){
        return getDialog(context, layout, location, cancel, true);
    }

    /**
     * 传入一个布局文件 得到一个对话框
     * @param context 上下文
     * @param layout 布局文件
     * @param location 显示位置参数：0/1/2/3/4/5/6    上(0)，下(1)，左(2)，右(3)，中间(4),垂直居中(5)，水平居中(6)
     * @return 对话框
     */
    public static WrapperDialog getDialog(Context context, int layout, int location, boolean cancel, boolean needBG){
        WrapperDialog mDialog = null;
        // needBG picks ActionSheetDialogStyle; false picks TransparentDialog.
        if (needBG) {
            mDialog = new WrapperDialog(context, R.style.ActionSheetDialogStyle);
        } else {
            mDialog = new WrapperDialog(context, R.style.TransparentDialog);
        }
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(cancel);
        // show() runs before content and layout are set, so the returned dialog is already visible
        // and callers do not show it again.
        mDialog.show();
        mDialog.getWindow().setContentView(layout);
        // A location outside 0 to 6 leaves the gravity as the style set it.
        if(location==0){
            mDialog.getWindow().setGravity(Gravity.TOP);
        }else if(location==1){
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }else if(location==2){
            mDialog.getWindow().setGravity(Gravity.LEFT);
        }else if(location==3){
            mDialog.getWindow().setGravity(Gravity.RIGHT);
        }else if(location==4){
            mDialog.getWindow().setGravity(Gravity.CENTER);
        }else if(location==5){
            mDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }else if(location==6){
            mDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        }
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        // The window spans the full screen width, and its height follows the layout's content.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(p);
        return mDialog;
    }

}
