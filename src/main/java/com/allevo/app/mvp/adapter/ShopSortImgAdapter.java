/*
 * Binds a grid of logo tiles where at most one tile is selected after any tap: the public
 * checkItem set holds the selection, convert picks the highlighted or plain background by
 * membership, and a tap replaces the set's contents with the tapped item and redraws the whole
 * grid, which clears the previous highlight. ShopSortAdapter reads this set and copies an earlier
 * selection into it.
 */
package com.allevo.app.mvp.adapter;

import android.content.Context;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonRecyclerAdapter;
import com.allevo.app.activity.adapter.CommonRecyclerHolder;
import com.allevo.app.bean.ScreeningLayoutBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 商品列表 分类 筛选布局 adapter
public class ShopSortImgAdapter extends CommonRecyclerAdapter<ScreeningLayoutBean.SortBean> {

    /**
     * Public so the owning adapter can read it and seed it; membership relies on SortBean's equals
     * and hashCode.
     */
    public Set<ScreeningLayoutBean.SortBean> checkItem = new HashSet<>();
    private Context context;


    public ShopSortImgAdapter(Context context, List<ScreeningLayoutBean.SortBean> list) {
        super(context, R.layout.item_screening_recycler_img, list);
        this.context = context;
    }

    @Override
    public void convert(final CommonRecyclerHolder holder, final ScreeningLayoutBean.SortBean item, final int position) {

        if (checkItem.contains(item)) { //有点击
            holder.setBackgroundResource(R.id.shop_item_layout, R.drawable.mbs_shape_ldh_8);
        } else {
            holder.setBackgroundResource(R.id.shop_item_layout, R.drawable.mbs_shape_ldh_9);
        }
        holder.setImageByUrl(R.id.item_pic, item.logo, context);

        // 点击事件
        holder.setViewOnClickListener(R.id.item_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing before adding keeps the choice single; tapping the selected tile again
                // leaves it selected, so a choice cannot be undone here.
                checkItem.clear();
                checkItem.add(item);
                // Redraws every tile, not just the tapped one, because the old selection's
                // background must be reset too.
                notifyDataSetChanged();

            }
        });

    }
}
