/*
 * Builds a PopupWindow around a supplied view, sets its size, outside-touch dismissal and
 * soft-keyboard behaviour, and can dim the host activity. The popup is only built here, so the
 * caller must still show it. If dimming is requested, it starts at creation time and is undone by
 * a dismiss listener.
 */
package com.allevo.app.mvp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.allevo.app.R;
import com.allevo.app.util.Utils;

/** Popupwindow 工具封装类*/
public class MvpPopupwindowUtil {

    /**
     * @param context 上下文
     * @param layoutView 布局视图
     * @param isMathch 是否宽撑满(true==match_parent,false==wrap_content)
     * @param cancel 外部可触摸可点击
     * @param isAlpha 是否需要设置背景仿
     * @return
     */
    public static PopupWindow getPopupwindow(final Context context, View layoutView, boolean isMathch, boolean cancel, boolean isAlpha) {

        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(layoutView);

        if(isMathch){
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Height is always wrap_content; only the width depends on isMathch.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setAnimationStyle(R.style.ActionSheetDialogStyle);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部消失
        popupWindow.setOutsideTouchable(cancel);
        //设置可以点击
        popupWindow.setTouchable(true);
        // Focus follows cancel, so with cancel false the popup cannot take keyboard input for
        // fields inside it.
        popupWindow.setFocusable(cancel);// 取得焦点
        //注意  这一句话必须设置  否则  输入框会被弹出的软件盘遮挡
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE shrinks the popup's window to make room for the keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // isAlpha requires context to be an Activity, because it is cast for both the dim and the
        // restore.
        if(isAlpha){
            //设置背景仿
            Utils.setBackgroundAlpha((Activity) context, 0.8f);
            // A later setOnDismissListener call by the caller replaces this listener, and the 0.8
            // dim would then never be restored to 1.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Utils.setBackgroundAlpha((Activity)context, 1f);
                }
            });
        }

        return popupWindow;
    }

}
