/*
 * Lists recommended goods side by side and opens a detail screen for the good that is tapped. Each
 * constructor settles container, the layout that upData fills: either a side-scrolling row made by
 * addRow or the header's ll_content. For each bean, upData inflates one item, fills whichever of
 * the image, name, price and member price views the item layout contains, and attaches a click
 * that starts the detail activity with the good's id.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.constants.APPIntent;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Header block with a horizontal row of recommended goods; a tap opens the good's detail page.
 * Items use R.layout.electric_header3_item unless setLayoutitem gives another layout. With a
 * header layout, the items go into its R.id.ll_content, or into a row added below it.
 */
public class ElectricMiddleView extends LinearLayout {
    /**
     * Holds only the goods' views, so clearing it leaves any header in place.
     */
    private LinearLayout container;
    private int itemLayout = R.layout.electric_header3_item;
    /**
     * Resolved colour value; 0, the value left by the first two constructors, keeps the item
     * layout's own colour, and a resource that resolves to 0 is treated the same way.
     */
    private int nameColor;

    public ElectricMiddleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = addRow();
    }

    public ElectricMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = addRow();
    }

    /**
     * @param layout header layout inflated into this view
     * @param color  colour resource for the goods' names
     */
    public ElectricMiddleView(Context context, int layout, int color) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the header as its first child.
        LayoutInflater.from(context).inflate(layout, this);
        nameColor = getResources().getColor(color);
        View content = findViewById(R.id.ll_content);
        // A new row is added when the header has no ll_content or that view is not a LinearLayout.
        container = content instanceof LinearLayout ? (LinearLayout) content : addRow();
    }

    private LinearLayout addRow() {
        // The row sits inside a HorizontalScrollView so goods wider than the screen scroll
        // sideways; it goes after any header.
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        scrollView.addView(row);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setLayoutitem(int layout) {
        // Takes effect on the next upData; items already shown keep the old layout.
        this.itemLayout = layout;
    }

    public void upData(List<GuessYouBean.DataBean> list) {
        // Clearing first makes upData replace the goods rather than append to them; a null list
        // leaves the row empty.
        container.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final GuessYouBean.DataBean bean : list) {
            // Inflating with the parent and false gives the item the container's layout params
            // without attaching it; addView at the end attaches it.
            View item = inflater.inflate(itemLayout, container, false);
            ImageView img = (ImageView) item.findViewById(R.id.tv_shop_img);
            TextView name = (TextView) item.findViewById(R.id.tv_shop_name);
            TextView price = (TextView) item.findViewById(R.id.tv_shop_price);
            TextView vipPrice = (TextView) item.findViewById(R.id.tv_shop_vip_price);
            // Each view is checked for null, so an item layout may leave any of them out.
            if (img != null) {
                Glide.with(getContext().getApplicationContext()).load(bean.img).into(img);
            }
            if (name != null) {
                name.setText(bean.name);
                if (nameColor != 0) {
                    name.setTextColor(nameColor);
                }
            }
            if (price != null) {
                price.setText("¥" + bean.server_price);
            }
            if (vipPrice != null) {
                vipPrice.setText("商城价 ¥" + bean.sell_price);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A good without an id opens nothing.
                    if (bean.id == null) {
                        return;
                    }
                    Intent intent = APPIntent.getGoodDetailActivity(getContext());
                    intent.putExtra("id", String.valueOf(bean.id));
                    getContext().startActivity(intent);
                }
            });
            container.addView(item);
        }
    }

    /** Drops the goods' views. */
    public void clear() {
        container.removeAllViews();
    }
}
