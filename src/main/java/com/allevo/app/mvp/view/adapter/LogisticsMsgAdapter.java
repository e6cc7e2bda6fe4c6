/*
 * Binds logistics message rows: each DataBean fills the time, image and status text, and its
 * status decides whether the row shows a single detail line or the order, carrier and waybill
 * lines. Tapping the row body opens LookLogisticsActivity for the item's order. The cancel button
 * closes the row's swipe menu. The delete button hands the item and its bind-time position to the
 * AdapterCallBack registered through getAdapterCallBack.
 */
package com.allevo.app.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.bean.LogisticsMsgBean;
import com.allevo.app.mvp.view.activity.LookLogisticsActivity;
import com.allevo.app.widget.SwipeMenuLayout;
import com.frame.adapter.BaseQuickAdapter;

public class LogisticsMsgAdapter extends BaseQuickAdapter<LogisticsMsgBean.DataBean,MvpBaseQuickHolder> {
    /**
     * Cast to Activity when a row body is tapped, so the adapter must be built with an Activity
     * context.
     */
    private Context mContext;
    /**
     * Set by getAdapterCallBack; the delete listener calls it without a check, so it must be
     * registered before any delete tap.
     */
    private AdapterCallBack callBack;
    public LogisticsMsgAdapter(Context mContext) {
        super(R.layout.item_log_message);
        this.mContext = mContext;
    }
    @Override
    protected void convert(@NonNull final MvpBaseQuickHolder helper, @NonNull final LogisticsMsgBean.DataBean item) {
        // Captured when the row is bound and reused by the delete listener, so the callback gets
        // the index the row had at its last bind.
        final int position=helper.getAdapterPosition();
        helper.setText(R.id.log_message_time,item.create_time);
        helper.setImageByUrl(R.id.log_message_img,item.image,mContext);
        helper.setText(R.id.log_message_state,item.content);
        final TextView cancleTv=(TextView)helper.getView(R.id.log_message_cancle_tv);
        TextView deleteTv=(TextView)helper.getView(R.id.log_message_delete_tv);
        // A trimmed status equal to either completion text passes true for the detail line and
        // false for the three shipping lines, and puts the title in the detail line. Any other
        // status reverses those flags and fills the three lines with prefixed order, carrier and
        // waybill values.
        if (item.content.trim().equals("已完成")||item.content.trim().equals("订单完成")){
            helper.setGone(R.id.log_message_detail,true);
            helper.setGone(R.id.order_number,false);
            helper.setGone(R.id.express_source,false);
            helper.setGone(R.id.waybill_number,false);
            helper.setText(R.id.log_message_detail,item.title);
        }else {
            helper.setGone(R.id.log_message_detail,false);
            helper.setGone(R.id.order_number,true);
            helper.setGone(R.id.express_source,true);
            helper.setGone(R.id.waybill_number,true);
            helper.setText(R.id.order_number,"订单编号："+item.order_sn);
            helper.setText(R.id.express_source,"承运来源："+item.shipping_name);
            helper.setText(R.id.waybill_number,"运单编号："+item.delivery_sn);
        }
        // An is_read of "1" passes false for read_state; any other value passes true.
        if (item.is_read.equals("1")){
            helper.setGone(R.id.read_state,false);
        }else {
            helper.setGone(R.id.read_state,true);
        }
        helper.getView(R.id.message_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with a null or empty order number do nothing when tapped, since the
                // tracking screen is keyed by that number.
                if (item.order_sn!=null&&!item.order_sn.isEmpty()){
                    LookLogisticsActivity.openActivity((Activity) LogisticsMsgAdapter.this.mContext,item.order_sn,
                            item.image,item.shipping_name,item.delivery_sn);
                }
            }
        });
        // The cast needs the row's content view to be a SwipeMenuLayout.
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout)helper.getView(R.id.content)).quickClose();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.dothings(item,position);

            }
        });
    }

    public  interface  AdapterCallBack{
        void dothings(LogisticsMsgBean.DataBean item, int position);
    }
    public void getAdapterCallBack(AdapterCallBack callBack){
        this.callBack=callBack;
    }
}
