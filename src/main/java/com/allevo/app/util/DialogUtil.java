/*
 * Builds dialogs and popups: a bottom sheet, a centred dialog, a scrollable HTML text dialog with
 * one button, an image preview, and two popup windows with transparent backgrounds. Each dialog
 * sets its content first and then sizes its window through setWindow with a gravity and a width,
 * and the height always wraps the content. getDialog, getDialogCenter and showImgDialog show the
 * dialog at once. getDialog2 and showTextDialog return it unshown, for the caller to show.
 */
package com.allevo.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.widget.Solve7PopupWindow;
import com.bumptech.glide.Glide;

/** 对话框 / 弹窗 */
public class DialogUtil {

    /** A dialog at the bottom of the screen, full width, already shown. */
    public static Dialog getDialog(Context context, int layout, boolean cancel) {
        Dialog dialog = getDialog2(context, layout, cancel);
        dialog.show();
        return dialog;
    }

    /** Like getDialog, but not shown yet. */
    public static Dialog getDialog2(Context context, int layout, boolean cancel) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        // Pinned to the bottom and as wide as the screen.
        setWindow(dialog, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
        // cancel decides both whether the back key closes the dialog and whether a touch outside
        // it does.
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return dialog;
    }

    /** A dialog in the middle of the screen, 85% of its width, already shown. */
    public static Dialog getDialogCenter(Context context, int layout, boolean cancel) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(layout);
        // 85% of the screen width, truncated. For example, a 1080 px wide screen gives 918 px.
        setWindow(dialog, Gravity.CENTER, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f));
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.show();
        return dialog;
    }

    /**
     * A wrap-content popup around view.
     *
     * @param focusable        whether the popup takes focus
     * @param outsideTouchable whether a touch outside dismisses it
     */
    public static Solve7PopupWindow getPopupwindow(Context context, View view, boolean focusable, boolean outsideTouchable) {
        // Sized to the content. The transparent drawable stands in for a background, so the view's
        // own layout gives the popup its look.
        Solve7PopupWindow popupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        return popupWindow;
    }

    /** A popup that fills the width and the space below its anchor, e.g. a filter list over a dim background. */
    public static Solve7PopupWindow getPopupwindow2(Context context, View view, boolean focusable) {
        // Fills the space it is given, and a touch outside always dismisses it.
        Solve7PopupWindow popupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /** A text dialog (HTML) with a "我知道了" button; not shown yet. */
    public static Dialog showTextDialog(Context context, String text) {
        // Uses the default button text and no listener, so the button only closes the dialog.
        return showTextDialog(context, text, "我知道了", null);
    }

    /**
     * A centred dialog showing the HTML text and one button; the button dismisses the dialog and
     * then calls listener (if any). Not shown yet.
     */
    public static Dialog showTextDialog(Context context, String text, String button, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // Converted from dp to px. At density 2.0 this gives 32 px of padding, and the button's
        // vertical padding of 3/4 of that is 24 px.
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        ScrollView scrollView = new ScrollView(context);
        TextView content = new TextView(context);
        content.setPadding(pad, pad, pad, pad);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.parseColor("#333333"));
        // The text is read as HTML, so any < or & in plain text is treated as markup.
        content.setText(Html.fromHtml(text));
        scrollView.addView(content);
        // A height of 0 with weight 1 gives the scroll view the height left over after the button,
        // so long text scrolls while the button stays in view.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView btn = new TextView(context);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setTextColor(Color.parseColor("#f90c3e"));
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        root.addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        // A touch outside closes it, and the back key keeps the default cancel behaviour.
        dialog.setCanceledOnTouchOutside(true);
        setWindow(dialog, Gravity.CENTER, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f));
        return dialog;
    }

    /** Shows the image at url in a dialog; a tap on it closes the dialog. */
    public static void showImgDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Glide loads the image asynchronously, so the dialog is shown before the image arrives.
        Glide.with(context).load(url).into(imageView);
        dialog.setContentView(imageView);
        // 80% of the screen width. adjustViewBounds lets the image's aspect ratio decide the
        // height.
        setWindow(dialog, Gravity.CENTER, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void setWindow(Dialog dialog, int gravity, int width) {
        Window window = dialog.getWindow();
        // Without a window, the dialog keeps its default position and size.
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    private static int dp(Context context, float dp) {
        // Converts dp to px for the current density, truncated to an int. For example, 8 dp at
        // density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
