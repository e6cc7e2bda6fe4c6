/*
 * A bottom popup for choosing a payment method, either the Alipay row or the balance row. Clicks
 * on both rows go to the listener the caller passes in. setSelect shows the check mark on one row
 * and hides it on the other. setMoney shows the remaining balance and stores it for getMoney, and
 * tapping above the panel or the back button dismisses the popup.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.util.PriceUtil;

public class PayWayPopupWindow extends PopupWindow {
    private Context context;
    private View mMenuView;
    private RelativeLayout rlAlipay;
    private RelativeLayout rlMoneyPay;
    private TextView moneyTv;
    private float money;

    /**
     * 1 marks the Alipay row, and any other value marks the balance row, so exactly one mark is
     * ever visible.
     */
    public void setSelect(int postion) {
        if (postion == 1) { //alipay
            mMenuView.findViewById(R.id.alipay_select).setVisibility(View.VISIBLE);
            mMenuView.findViewById(R.id.moneypay_select).setVisibility(View.GONE);
        } else {
            mMenuView.findViewById(R.id.alipay_select).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.moneypay_select).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the float as String.valueOf prints it, so 12.5f appears as "( 剩余12.5 )".
     */
    public void setMoney(float money) {
        moneyTv.setText("( 剩余" + String.valueOf(money) + " )");
        this.money = money;
    }

    /**
     * Shows the text exactly as given, while the stored value is the result of PriceUtil.formatStr
     * on that same text.
     */
    public void setMoney(String money) {
        moneyTv.setText("( 剩余" + money + " )");
        this.money = PriceUtil.formatStr(money);
    }

    public float getMoney() {
        return money;
    }

    public PayWayPopupWindow(Context context, View.OnClickListener itemOnClickListener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_pay_way, null);

        rlAlipay = (RelativeLayout) mMenuView.findViewById(R.id.rl_alipay);
        rlMoneyPay = (RelativeLayout) mMenuView.findViewById(R.id.rl_money_pay);
        // Both rows share one listener, so the caller must tell them apart by the clicked view.
        rlAlipay.setOnClickListener(itemOnClickListener);
        rlMoneyPay.setOnClickListener(itemOnClickListener);

        moneyTv = (TextView) mMenuView.findViewById(R.id.tv_money);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // On ACTION_UP, a touch whose y lies above the top of pop_layout dismisses the popup.
        // Returning true consumes every touch on the root view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // The back button dismisses the popup without calling the item listener.
        mMenuView.findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
