/*
 * Fills product cards in a RecyclerView from a list of GuessYouBean.DataBean, overriding the
 * Advance hooks that RecyclerViewAdapterWith2 declares. Each card shows the name, server_price and
 * sell_price formatted by PriceUtil.getPriceSp, and an image loaded by Glide at a width taken from
 * R.dimen.x500. Tapping the image passes the item's id, not its position, to an optional
 * OnBtnClickListener.
 */
package com.allevo.app.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.util.PriceUtil;

import java.util.List;

public class HomeAdapter2 extends RecyclerViewAdapterWith2 {

    private Context context;
    private List<GuessYouBean.DataBean> list;
    private int size;


    public HomeAdapter2(List<GuessYouBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Read once and appended as the width in each image URL's resize query.
        size = context.getResources().getDimensionPixelOffset(R.dimen.x500);
    }

    @Override
    public int getAdvanceViewType(int i) {
        // Each position is its own view type, but onCreateAdvanceViewHolder ignores the type and
        // always inflates item_home.
        return i;
    }

    @Override
    public int getAdvanceCount() {
        return list.size();
    }

    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        AdvanceHolder holder = (AdvanceHolder) viewHolder;

        // The two prices are formatted with different integer arguments to getPriceSp: 10, 16, 10
        // here and 10, 11, 10 for sell_price.
        holder.priceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).server_price), 10, 16, 10));
        holder.vipPriceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).sell_price), 10, 11, 10));
        holder.titleTv.setText(list.get(position).name);

        // The error drawable replaces the image when the load fails.
        GlideApp.with(context).load(list.get(position).img + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(holder.imgView);

        // The handler is set on every bind, so a reused holder reports the id of the item it now
        // shows.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, image taps are ignored.
                if (listener != null) {
                    listener.onClick(list.get(position).id);
                }
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup viewGroup, int i) {
        return new AdvanceHolder(LayoutInflater.from(context).inflate(R.layout.item_home, viewGroup, false));
    }

    /**
     * Caches the four views of item_home, looked up once when the holder is created.
     */
    class AdvanceHolder extends RecyclerView.ViewHolder {

        public AdvanceHolder(View v) {
            super(v);

            titleTv = (TextView) v.findViewById(R.id.layout_likeitem_title);
            priceTv = (TextView) v.findViewById(R.id.layout_likeitem_price_tv);
            imgView = (ImageView) v.findViewById(R.id.layout_likeitem_imgView);
            vipPriceTv = (TextView) v.findViewById(R.id.layout_likeitem_superprice_tv);
        }

        TextView titleTv;
        TextView priceTv;
        ImageView imgView;
        TextView vipPriceTv;

    }


    /**
     * Set through setListener. It may stay null.
     */
    private OnBtnClickListener listener;

    public void setListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        void onClick(int id);
    }
}
