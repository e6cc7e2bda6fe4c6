/*
 * Binds repayment order rows with an order number, a date and an amount. Two flags set through
 * setIsyihuankuan choose which date field and which amount field each row shows. Row taps forward
 * the position to an optional OnClickListener.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.allevo.app.R;
import com.allevo.app.bean.RepaymentBean;
import com.allevo.app.util.PriceUtil;

import java.util.List;

public class RepaymentAdapter extends CommonAdapter<RepaymentBean.DataBean.ListBean> {
    private List<RepaymentBean.DataBean.ListBean> list;
    private boolean isnohuankuan = false;
    private boolean checkVisible;
    private OnCheckChangeListener checkChangeListener;
    private OnClickListener onClickListener;

    /**
     * The first flag picks createtime over huankuantime, and the second picks amount over benjin.
     * Neither refreshes the list, so they apply from the next bind.
     */
    public void setIsyihuankuan(boolean isnohuankuan, boolean isLixiYingHuankuan) {
        this.isnohuankuan = isnohuankuan;
        this.isLixiLayout = isLixiYingHuankuan;
    }

    public RepaymentAdapter(Context context, List<RepaymentBean.DataBean.ListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        list = mDatas;
    }

    public void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void convert(ViewHolder holder, RepaymentBean.DataBean.ListBean item, final int position) {
        RelativeLayout rl = holder.getView(R.id.itemRepayment_rl);
        // The null check runs at tap time, so the listener may be set after rows are bound.
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(position);
                }
            }
        });
        holder.setText(R.id.tv_order_number, "订单编号 " + item.order_no);
        if (isnohuankuan) {
            holder.setText(R.id.tv_order_date, item.createtime);
        } else {
            holder.setText(R.id.tv_order_date, item.huankuantime);
        }
        if (isLixiLayout) {
            // parseFloat throws on a null or non-numeric string. For example "12.50" becomes 12.5f
            // before formatting.
            holder.setText(R.id.tv_order_money, PriceUtil.getPriceSp(Float.valueOf(Float.parseFloat(item.amount)), 11, 15, 11));
        } else {
            holder.setText(R.id.tv_order_money, PriceUtil.getPriceSp(Float.valueOf(Float.parseFloat(item.benjin)), 11, 15, 11));
        }
    }

    /**
     * Stores the flag and rebinds every row.
     */
    public void setCheckVisible(boolean visible) {
        checkVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * Gives every bean the same checked value, then rebinds. An empty list only triggers the
     * refresh.
     */
    public void setAllChecked(boolean isAllCheck) {
        for (RepaymentBean.DataBean.ListBean bean : list)
            bean.checked = isAllCheck;
        notifyDataSetChanged();
    }

    /**
     * Declared here but, like the other fields, false from construction until setIsyihuankuan
     * changes it.
     */
    private boolean isLixiLayout = false;

    public interface OnCheckChangeListener {
        void onCheckChange(int position, boolean is);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

}
