package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;

/**
 * Bottom popup that confirms a payment: amount, payment way row and pay button. The row (id
 * alipay_select) and the button (id rl_pay) report to the goPay listener. Type 4 is Alipay,
 * type 1 is balance, 0 means none chosen.
 */
public class ConfirmPayPopupWindow extends PopupWindow {
    private final Context context;
    private final TextView moneyTv;
    private final TextView payWayTv;
    private final View payWayRow;
    private final View payBtn;
    private int type;
    private String money = "";
    private String orderId = "";
    private String orderNumber = "";
    private String payfor = "";

    public ConfirmPayPopupWindow(Context context, int type) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout header = new RelativeLayout(context);
        header.setPadding(pad, pad, pad, pad);
        ImageView close = new ImageView(context);
        close.setImageResource(R.mipmap.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(close, closeLp);
        TextView title = text("确认付款", 17, Color.parseColor("#333333"));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(title, titleLp);
        root.addView(header);

        moneyTv = text("", 30, Color.parseColor("#333333"));
        moneyTv.setGravity(Gravity.CENTER);
        moneyTv.setPadding(pad, pad, pad, pad * 2);
        root.addView(moneyTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setId(R.id.alipay_select);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.addView(text("付款方式", 15, Color.parseColor("#666666")),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        payWayTv = text("", 15, Color.parseColor("#333333"));
        row.addView(payWayTv);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arr_right_gray);
        arrow.setPadding((int) (8 * density), 0, 0, 0);
        row.addView(arrow);
        payWayRow = row;
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView pay = text("立即付款", 17, Color.WHITE);
        pay.setId(R.id.rl_pay);
        pay.setGravity(Gravity.CENTER);
        GradientDrawable payBg = new GradientDrawable();
        payBg.setColor(Color.parseColor("#F90C3E"));
        payBg.setCornerRadius(5 * density);
        pay.setBackground(payBg);
        LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density));
        payLp.setMargins(pad, pad * 2, pad, pad * 2);
        root.addView(pay, payLp);
        payBtn = pay;

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setType(type);
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        return tv;
    }

    /** The listener gets clicks on the payment way row and on the pay button. */
    public void goPay(View.OnClickListener listener) {
        payWayRow.setOnClickListener(listener);
        payBtn.setOnClickListener(listener);
    }

    public void setType(int type) {
        this.type = type;
        if (type == 4) {
            payWayTv.setText("支付宝");
        } else if (type == 1) {
            payWayTv.setText("余额支付");
        } else {
            payWayTv.setText("请选择支付方式");
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The amount as shown, e.g. "¥70.0 ": the callers cut the sign and one trailing character
     * before comparing the amount with the balance, so the text ends with a space.
     */
    public void setMoney(String money) {
        this.money = money + " ";
        moneyTv.setText(this.money);
    }

    public String getMoney() {
        return money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setPayfor(String payfor) {
        this.payfor = payfor;
    }

    public String getPayfor() {
        return payfor;
    }
}
