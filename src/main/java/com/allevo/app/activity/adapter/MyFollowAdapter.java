/*
 * ListView adapter for followed goods rows. getView reuses a ViewHolder stored as the row's tag,
 * fills prices, title and image, and rebinds every click handler with the current position,
 * forwarding each event to OnFollowListener. Button visibilities come from the constructor, and
 * setCheckVisible shows or hides the checkbox on every row at once. The listener must be set
 * before any row is tapped or checked, because the handlers call it without a null check.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.SearchGoodBean;
import com.allevo.app.util.LogUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 我的关注
 */

public class MyFollowAdapter extends BaseAdapter{
    private Context context;
    private List<SearchGoodBean.DataBean> list;
    private boolean isShowEdit = false;
    private int visibleAddToCart;
    private int visibleDelete;
    private OnFollowListener listener;
    private int visibleAddToFollow;
    /**
     * Pixel width from the x260 dimension, appended to each image URL as the requested resize
     * width.
     */
    private int size;

    /**
     * The visibility arguments are View visibility constants such as View.VISIBLE or View.GONE,
     * applied to the row buttons on every bind.
     */
    public MyFollowAdapter(Context context, List<SearchGoodBean.DataBean> list, int visibleAddToCart, int visibleAddToFollow, int visibleDelete){
        this.context = context;
        this.list = list;
        size = context.getResources().getDimensionPixelOffset(R.dimen.x260);
        this.visibleAddToCart = visibleAddToCart;
        this.visibleAddToFollow = visibleAddToFollow;
        this.visibleDelete = visibleDelete;
    }

    public void setListener(OnFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    /**
     * Stores the flag and rebinds all rows so each checkbox is shown or hidden.
     */
    public void setCheckVisible(boolean isVisible){
        isShowEdit = isVisible;
        Log.i("isVisible---------", "" + isVisible);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_myfollow_item_lv, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // server_price fills the main price text and sell_price the smaller one below; both are
        // parsed as floats.
        holder.priceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).getServer_price()), 12, 14, 12));
        holder.vipPriceTv.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(position).getSell_price()), 10, 11, 10));
        holder.titleTv.setText(list.get(position).getName());
        // Captured as final so the delete handler can reach the row. The cast assumes the inflated
        // row root is a SwipeMenuLayout.
        final View view_holder = convertView;
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SwipeMenuLayout) view_holder).quickClose();
                // The swipe menu is closed before the listener is told which position to delete.
                listener.onDelete(position);
            }
        });
        holder.btnAddToFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddToFollow(position);
            }
        });
        holder.btnAddToFollow.setVisibility(visibleAddToFollow);
        holder.btnDelete.setVisibility(visibleDelete);
        if (isShowEdit) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.chbLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the bean's isCheck rather than from the box's state. The bean
                // changes only if the listener updates it in onCheck.
                holder.checkBox.setChecked(!list.get(position).isCheck());
            }
        });
        // Attached before the setChecked below, so restoring a recycled row's state also calls
        // onCheck with this position's saved value.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is) {
                listener.onCheck(position, is);
            }
        });
        holder.checkBox.setChecked(list.get(position).isCheck());
        // The query string asks the image host for WebP resized to width size, for example w_
        // followed by the pixel value of x260.
        LogUtil.e("img", list.get(position).getImg() + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size);
        GlideApp.with(context.getApplicationContext())
                .load(list.get(position).getImg() + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size)
                .fitCenter().into(holder.imgView);
        //子控件不获取焦点
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, list.get(position).getId());
            }
        });
        // The same view as convertView, held in the holder since inflation.
        return holder.mConvertView;
    }

    /**
     * Looks up each child once when a row is inflated. getView then reuses it through the view
     * tag.
     */
    class ViewHolder {
        View mConvertView;
        View mContent;
        TextView titleTv;
        TextView priceTv;
        ImageView imgView;
        TextView vipPriceTv;
        CheckBox checkBox;
        LinearLayout chbLy;
        Button btnAddToFollow;
        Button btnDelete;


        public ViewHolder(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.layout_myfollow_item_title_tv);
            priceTv = (TextView) convertView.findViewById(R.id.layout_myfollow_item_price_tv);
            imgView = (ImageView) convertView.findViewById(R.id.layout_myfollow_item_imgView);
            vipPriceTv = (TextView) convertView.findViewById(R.id.layout_myfollow_item_superprice_tv);
            checkBox = (CheckBox) convertView.findViewById(R.id.layout_myfollow_item_chb);
            btnAddToFollow = (Button) convertView.findViewById(R.id.layout_addtofollow_btn);
            btnDelete = (Button) convertView.findViewById(R.id.layout_myfollow_item_delete_btn);
            mConvertView = convertView;
            mContent = convertView.findViewById(R.id.layout_myfollow_item_content);
            chbLy = (LinearLayout) convertView.findViewById(R.id.chb_layout);
        }
    }

    /**
     * Every callback receives the list position, and onItemClick also receives the item's id.
     */
    public interface OnFollowListener {
        void onAddToFollow(int position);

        void onAddToCart(int position);

        void onDelete(int position);

        void onCheck(int position, boolean is);

        void onItemClick(int position, int id);//点击跳转
    }
}
