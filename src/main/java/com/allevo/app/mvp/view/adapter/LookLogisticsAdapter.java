/*
 * Draws a vertical timeline of tracking entries: each row shows its station text and time, and its
 * position picks the dot style and which connecting lines appear. The first row hides its top line
 * and gets the larger first-dot drawable and size, while later rows get the normal dot. For three
 * entries, row 0 has no top line, row 1 shows both lines, and row 2 hides its bottom line.
 */
package com.allevo.app.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.bean.LookLogisticsBean;
import com.frame.adapter.BaseQuickAdapter;

public class LookLogisticsAdapter extends BaseQuickAdapter<LookLogisticsBean.DataBeanX.DataBean, MvpBaseQuickHolder> {
    private Context mContext;
    public LookLogisticsAdapter(Context mContext) {
        super(R.layout.item_logistic);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull MvpBaseQuickHolder helper, @NonNull LookLogisticsBean.DataBeanX.DataBean item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tvAcceptStation, item.context);
        helper.setText(R.id.tvAcceptTime, item.time);
        TextView tvDot = (TextView) helper.getView(R.id.tvDot);
        // The same params object is edited in both branches and applied once at the end.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvDot.getLayoutParams();
        if (position == 0) {
            helper.setVisible(R.id.tvTopLine, false);
            helper.setBackgroundRes(R.id.tvDot, R.drawable.timelline_dot_first);
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x52);
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.y52);
        } else {
            helper.setVisible(R.id.tvTopLine, true);
            helper.setBackgroundRes(R.id.tvDot, R.drawable.timelline_dot_normal);
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x18);
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.y18);
        }

        // Only the last row of a list longer than one hides its bottom line; a single entry at
        // position 0 keeps it.
        if (position != 0 && position == getItemCount() - 1) {
            helper.setVisible(R.id.tvDownLine, false);
        }
        tvDot.setLayoutParams(lp);
    }
}
