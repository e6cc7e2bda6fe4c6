/*
 * Feeds a list of category names, building each row in code as a fixed-height, centred,
 * single-line TextView. The index passed to setDefSelect decides whether a row gets red-on-white
 * or black-on-background colors, and each such call rebinds the visible rows.
 */
package com.allevo.app.fragment.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.bean.CategorysBean;

import java.util.List;

/**
 * Left list of top-level categories on the category tab. The selected row (setDefSelect) is drawn
 * white with red text, the others on the page background.
 */
public class DivideLeftAdapter extends BaseAdapter {

    private final List<CategorysBean.DataBean> list;
    private final Context context;
    /**
     * Starts at 0, so the first row shows as selected before any setDefSelect call; an index
     * outside the list highlights no row.
     */
    private int defSelect = 0;

    public DivideLeftAdapter(List<CategorysBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Marks the row at position as selected and redraws the list.
     */
    public void setDefSelect(int position) {
        this.defSelect = position;
        // Makes getView run again for the visible rows, so the old and new selection both repaint.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public CategorysBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a single view type, any recycled view is a TextView built below, so the cast holds.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 50dp converted to pixels for the screen density, e.g. 100 px at density 2.0.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setSingleLine(true);
        }
        boolean selected = position == defSelect;
        tv.setText(getItem(position).getApp_name());
        // Both colors are set on every bind, because a recycled row may still carry the colors of
        // an earlier selection.
        tv.setTextColor(context.getResources().getColor(selected ? R.color.activity_gooddetail_red : R.color.colorBlack));
        tv.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.colorBg));
        return tv;
    }
}
