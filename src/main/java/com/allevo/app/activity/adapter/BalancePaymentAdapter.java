/*
 * Binds balance history rows, sorting each entry into outgoing or incoming by its numeric type
 * code. That split picks the row icon and the sign prefix on the amount. The adapter keeps its own
 * reference to the list it hands to the base class so getItemViewType can read an entry by
 * position, and convert asks getItemViewType again for the same position.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;

import com.allevo.app.R;
import com.allevo.app.bean.BalanceDetailBean;
import com.allevo.app.util.PriceUtil;

import java.util.List;

public class BalancePaymentAdapter extends CommonAdapter<BalanceDetailBean.DataBean.ListBean> {
    //支出
    public static final int TYPE_OUT = 0;
    //充值
    public static final int TYPE_IN = 1;
    /**
     * Same list object passed to super, so the caller's changes to it are seen here as well.
     */
    private List<BalanceDetailBean.DataBean.ListBean> datas;

    public BalancePaymentAdapter(Context context, List<BalanceDetailBean.DataBean.ListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        datas = mDatas;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type values 0 and 1, since Android expects getItemViewType to stay
        // within 0 to count minus one.
        return 2;
    }

    //type为0、3、5时为支出，其余为充值
    @Override
    public int getItemViewType(int position) {
        // Codes 0, 3 and 5 give TYPE_OUT; any other code, for example 1 or 4, gives TYPE_IN.
        return (datas.get(position).getType() == 0 || datas.get(position).getType() == 3 || datas.get(position).getType() == 5) ? TYPE_OUT : TYPE_IN;
    }

    @Override
    public void convert(ViewHolder holder, BalanceDetailBean.DataBean.ListBean item, int position) {
        // Stays 0 only if neither case matches, which getItemViewType never produces.
        int icon = 0;
        switch (getItemViewType(position)) {
            case TYPE_OUT://支出
                icon = R.mipmap.icon_account_tixian_circle;
                // Outgoing amounts get an empty prefix, while incoming ones below get "+".
                holder.setText(R.id.tv_money, PriceUtil.getPriceSp3(Float.valueOf(item.getAmount()), 14, 14, 10, ""));
                break;
            case TYPE_IN://充值
                icon = R.mipmap.icon_account_recharge_circle;
                holder.setText(R.id.tv_money, PriceUtil.getPriceSp3(Float.valueOf(item.getAmount()), 14, 14, 10, "+"));
                break;
        }
        holder.setText(R.id.tv_date, item.getChange_time());
        // Running balance after the change, in a smaller size with its own label prefix.
        holder.setText(R.id.tv_balance, PriceUtil.getPriceSp3(Float.valueOf(item.getAmount_log()), 12, 12, 10, "余额 "));
        holder.setImageResource(R.id.icon, icon);
        holder.setText(R.id.tv_type, item.getType_name());
    }

}
