/*
 * Fills a BaseAdapter-backed view from the same GuessYouBean.DataBean list type as HomeAdapter2,
 * using layout_likeitem_gv. That layout's children share the view ids of HomeAdapter2's cards.
 * Rows show only the name, two formatted prices and an image, and register no click handlers.
 */
package com.allevo.app.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.util.PriceUtil;

import java.util.List;

public class LikeAdapter extends BaseAdapter {

    private List<GuessYouBean.DataBean> list;
    private Context context;
    private int size;

    public LikeAdapter(Context context, List<GuessYouBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // Pixel value of R.dimen.x500, appended as the width in each image URL's resize query.
        size = context.getResources().getDimensionPixelOffset(R.dimen.x500);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new view is inflated only when there is no recycled view to reuse; otherwise the
        // holder is read back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_likeitem_gv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTv.setText(list.get(position).name);
        // server_price uses the 12, 14, 12 arguments to getPriceSp and sell_price the 10, 11, 10
        // arguments.
        holder.priceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).server_price), 12, 14, 12));
        holder.superPriceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).sell_price), 10, 11, 10));
        // skipMemoryCache(true) keeps Glide from reading or writing its memory cache for these
        // images, so each bind loads again from the disk cache or the network.
        GlideApp.with(context).load(list.get(position).img + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).fitCenter().skipMemoryCache(true).into(holder.imgView);
        return convertView;
    }

    /**
     * Holds the four child views so findViewById runs once per inflated row.
     */
    class ViewHolder {

        ImageView imgView;
        TextView titleTv;
        TextView priceTv;
        TextView superPriceTv;

        public ViewHolder(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.layout_likeitem_title);
            priceTv = (TextView) convertView.findViewById(R.id.layout_likeitem_price_tv);
            imgView = (ImageView) convertView.findViewById(R.id.layout_likeitem_imgView);
            superPriceTv = (TextView) convertView.findViewById(R.id.layout_likeitem_superprice_tv);
        }
    }

}
