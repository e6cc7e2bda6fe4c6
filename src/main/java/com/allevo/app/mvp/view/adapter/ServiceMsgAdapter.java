/*
 * Binds service message rows: the time, title, image and content, plus a read_state view toggled
 * from is_read. Each row's cancel button closes its swipe menu. Its delete button passes the item
 * and bind-time position to the AdapterCallBack set through getAdapterCallBack.
 */
package com.allevo.app.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.bean.ServiceMsgBean;
import com.allevo.app.widget.SwipeMenuLayout;
import com.frame.adapter.BaseQuickAdapter;

public class ServiceMsgAdapter extends BaseQuickAdapter<ServiceMsgBean.DataBean, MvpBaseQuickHolder> {
    private Context mContext;
    /**
     * Called directly by the delete listener, so it must be registered before any delete tap.
     */
    private AdapterCallBack callBack;

    public ServiceMsgAdapter(Context mContext) {
        super(R.layout.item_service_message);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull final MvpBaseQuickHolder helper, @NonNull final ServiceMsgBean.DataBean item) {
        // The position at bind time; a row moved since then still reports this index to the
        // callback.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.log_message_time, item.create_time);
        // Unlike the logistics list, the state line holds the title and the detail line holds the
        // content.
        helper.setText(R.id.log_message_state, item.title);
        helper.setImageByUrl(R.id.log_message_img, item.image, mContext);
        helper.setText(R.id.log_message_detail, item.content);
        final TextView cancleTv = (TextView) helper.getView(R.id.log_message_cancle_tv);
        TextView deleteTv = (TextView) helper.getView(R.id.log_message_delete_tv);
        if (item.is_read.equals("1")) {
            helper.setGone(R.id.read_state, false);
        } else {
            helper.setGone(R.id.read_state, true);
        }
        // The cast inside needs the row's content view to be a SwipeMenuLayout.
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) helper.getView(R.id.content)).quickClose();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.dothings(item, position);

            }
        });

    }

    public interface AdapterCallBack {
        void dothings(ServiceMsgBean.DataBean item, int position);
    }

    public void getAdapterCallBack(AdapterCallBack callBack) {
        this.callBack = callBack;
    }
}
