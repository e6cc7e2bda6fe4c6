/*
 * Binds a grid of text chips with the same single-choice behaviour as the logo grid: checkItem
 * holds the chosen SortBean, convert colours each chip's background and text by whether it is in
 * the set, and a tap replaces the set's contents with that chip's item and rebinds every chip.
 * ShopSortAdapter exposes this set as the type selection and carries it across rebinds.
 */
package com.allevo.app.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonRecyclerAdapter;
import com.allevo.app.activity.adapter.CommonRecyclerHolder;
import com.allevo.app.bean.ScreeningLayoutBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 商品列表 分类 筛选布局 adapter
public class ShopSortTextAdapter extends CommonRecyclerAdapter<ScreeningLayoutBean.SortBean> {

    /**
     * Read and seeded by the owning adapter; membership relies on SortBean's equals and hashCode.
     */
    public Set<ScreeningLayoutBean.SortBean> checkItem = new HashSet<>();
    private Context context;

    public ShopSortTextAdapter(Context context, List<ScreeningLayoutBean.SortBean> datas) {
        super(context, R.layout.item_screening_recycler_text, datas);
        this.context = context;
    }

    @Override
    public void convert(final CommonRecyclerHolder holder, final ScreeningLayoutBean.SortBean item, final int position) {

        // Background and text colours are both set in each branch, so a recycled chip never keeps
        // the other state's colours.
        if (checkItem.contains(item)) {
            holder.setBackgroundColor(R.id.item_text, Color.parseColor("#FF294A"));
            holder.setTextColor(R.id.item_text, Color.parseColor("#FFFFFF"));
        } else {
            holder.setBackgroundColor(R.id.item_text, Color.parseColor("#F0F2F5"));
            holder.setTextColor(R.id.item_text, Color.parseColor("#434343"));
        }
        holder.setText(R.id.item_text, item.app_name);

        // 点击事件
        holder.setViewOnClickListener(R.id.item_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replacing the contents keeps at most one chip chosen; tapping the chosen chip
                // again leaves it chosen, and the full redraw resets the previously chosen one.
                checkItem.clear();
                checkItem.add(item);
                notifyDataSetChanged();

            }
        });

    }

}
