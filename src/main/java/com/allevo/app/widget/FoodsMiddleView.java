/*
 * Builds a category block of a header image, an optional title and a side-scrolling row of goods,
 * and reports the id of a tapped good to a listener. init() inflates the optional header layout,
 * then reuses its tv_title, iv_header and ll_content views or builds an image and a row in code.
 * upData fills the row with one inflated item per good, sets whichever of its image, name and
 * price views exist, and attaches a click that passes the good's id on.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.bean.CategoryADBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Category block: a header image, an optional title and a horizontal row of goods; a tap on a
 * good reports its id. With a header layout, the title is its R.id.tv_title, the image its
 * R.id.iv_header and the goods go into its R.id.ll_content (missing ones are added in code).
 * Items use R.layout.electric_header3_item unless another item layout is given.
 */
public class FoodsMiddleView extends LinearLayout {
    /**
     * Never null after init, so setHeaderImage works with or without a header.
     */
    private ImageView headerIv;
    /**
     * Null unless the header has a TextView tv_title; no title view is built in code, so setTitle
     * then does nothing.
     */
    private TextView titleTv;
    private LinearLayout container;
    private int itemLayout = R.layout.electric_header3_item;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onDetailClick(int id);
    }

    public FoodsMiddleView(Context context) {
        super(context);
        init(0);
    }

    public FoodsMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0);
    }

    public FoodsMiddleView(Context context, int headerLayout, int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
        init(headerLayout);
    }

    private void init(int headerLayout) {
        setOrientation(VERTICAL);
        // A layout id of 0 means no header, which is what the first two constructors pass.
        if (headerLayout != 0) {
            LayoutInflater.from(getContext()).inflate(headerLayout, this);
        }
        // With no header inflated, this view has no children yet, so all three lookups give null
        // and the image and row are built in code.
        View title = findViewById(R.id.tv_title);
        View image = findViewById(R.id.iv_header);
        View content = findViewById(R.id.ll_content);
        if (image instanceof ImageView) {
            headerIv = (ImageView) image;
        } else {
            headerIv = new ImageView(getContext());
            headerIv.setAdjustViewBounds(true);
            headerIv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Index 0 puts a built image above everything else in the block.
            addView(headerIv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (title instanceof TextView) {
            titleTv = (TextView) title;
        }
        if (content instanceof LinearLayout) {
            container = (LinearLayout) content;
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            container = new LinearLayout(getContext());
            container.setOrientation(HORIZONTAL);
            scrollView.addView(container);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setHeaderImage(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(headerIv);
    }

    public void setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void upData(List<CategoryADBean.DataBean.GoodsBean> list) {
        // Clearing first makes upData replace the goods; a null list leaves the row empty.
        container.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CategoryADBean.DataBean.GoodsBean bean : list) {
            // Inflating with the parent and false gives the item the container's layout params
            // without attaching it; addView at the end attaches it.
            View item = inflater.inflate(itemLayout, container, false);
            ImageView img = (ImageView) item.findViewById(R.id.tv_shop_img);
            TextView name = (TextView) item.findViewById(R.id.tv_shop_name);
            TextView price = (TextView) item.findViewById(R.id.tv_shop_price);
            TextView vipPrice = (TextView) item.findViewById(R.id.tv_shop_vip_price);
            // Each view is checked for null, so an item layout may leave any of them out.
            if (img != null) {
                Glide.with(getContext().getApplicationContext()).load(bean.getImg()).into(img);
            }
            if (name != null) {
                name.setText(bean.getName());
            }
            if (price != null) {
                price.setText("¥" + bean.getServer_price());
            }
            if (vipPrice != null) {
                vipPrice.setText("商城价 ¥" + bean.getSell_price());
            }
            // Copied into a final local so that each item's click reports its own id.
            final int id = bean.getId();
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (listener != null) {
                        listener.onDetailClick(id);
                    }
                }
            });
            container.addView(item);
        }
    }
}
