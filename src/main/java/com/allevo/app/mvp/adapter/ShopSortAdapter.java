/*
 * Binds the filter sections of a goods list, one per ScreeningLayoutBean: content_type 1 gets a
 * grid of logo tiles from ShopSortImgAdapter, content_type 2 a grid of text chips from
 * ShopSortTextAdapter, and any other value binds nothing. The latest inner adapters are kept in
 * fields so getBrandDatas and getTypeDatas can read back the chosen SortBean; both return null
 * until a row of that type has been bound. Each section header toggles its grid's visibility
 * through a flag kept on this adapter rather than on the holder.
 */
package com.allevo.app.mvp.adapter;

import android.content.Context;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonRecyclerAdapter;
import com.allevo.app.activity.adapter.CommonRecyclerHolder;
import com.allevo.app.bean.ScreeningLayoutBean;

import java.util.List;
import java.util.Set;

// 商品列表 分类 筛选布局 adapter
public class ShopSortAdapter extends CommonRecyclerAdapter<ScreeningLayoutBean> {

    private Context context;
    /**
     * Hold the inner adapters from the most recent bind of each section type; a rebind replaces
     * them.
     */
    ShopSortTextAdapter mAdapter2;
    ShopSortImgAdapter mAdapter;

    public ShopSortAdapter(Context context, List<ScreeningLayoutBean> list) {
        super(context, R.layout.item_screening_layout_two, list);
        this.context = context;
    }

    /**
     * Returns the inner adapter's own set, so later taps show through; after a rebind a new set
     * takes over and a reference taken earlier stops changing.
     */
    public Set<ScreeningLayoutBean.SortBean> getTypeDatas() {
        return mAdapter2 == null ? null : mAdapter2.checkItem;
    }


    public Set<ScreeningLayoutBean.SortBean> getBrandDatas() {
        return mAdapter == null ? null : mAdapter.checkItem;
    }


    /**
     * One expand flag per section, shared by every holder: it becomes true on the first header
     * tap, which hides the grid and shows the close icon, and the next tap reverses it.
     */
    private boolean brandIsOpen = false;
    private boolean typeIsOpen = false;
    private boolean packIsOpen = false;

    @Override
    public void convert(final CommonRecyclerHolder holder, final ScreeningLayoutBean item, int position) {
        // 1 品牌 2 类别

        if (item.content_type == 1) {
            holder.setText(R.id.shop_specifications, "品牌");
            // A new inner adapter is built on each bind; the previous selection is carried over
            // so that getBrandDatas keeps returning it.
            Set<ScreeningLayoutBean.SortBean> oldBrand = mAdapter == null ? null : mAdapter.checkItem;
            mAdapter = new ShopSortImgAdapter(context, item.goods);
            if (oldBrand != null) {
                // Whether carried-over entries are highlighted in the new grid depends on SortBean
                // equality matching items of the new goods list.
                mAdapter.checkItem.addAll(oldBrand);
            }
            holder.setGridLayoutManager(R.id.shop_brand_recycle, mAdapter);
            // 二级展开收缩
            holder.setViewOnClickListener(R.id.image_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!brandIsOpen) {
                        brandIsOpen = true;
                        holder.setImageResource(R.id.shop_brand_img, R.mipmap.close);
                        holder.setVisibility(R.id.shop_brand_recycle, View.GONE);
                    } else {
                        brandIsOpen = false;
                        holder.setImageResource(R.id.shop_brand_img, R.mipmap.open);
                        holder.setVisibility(R.id.shop_brand_recycle, View.VISIBLE);
                    }
                }
            });
        } else if (item.content_type == 2) {
            holder.setText(R.id.shop_specifications, "类别");
            // Same carry-over as the brand section, so getTypeDatas keeps its selection across
            // rebinds.
            Set<ScreeningLayoutBean.SortBean> oldType = mAdapter2 == null ? null : mAdapter2.checkItem;
            mAdapter2 = new ShopSortTextAdapter(context, item.goods);
            if (oldType != null) {
                mAdapter2.checkItem.addAll(oldType);
            }
            holder.setGridLayoutManager(R.id.shop_brand_recycle, mAdapter2);
            // 二级展开收缩
            holder.setViewOnClickListener(R.id.image_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!typeIsOpen) {
                        typeIsOpen = true;
                        holder.setImageResource(R.id.shop_brand_img, R.mipmap.close);
                        holder.setVisibility(R.id.shop_brand_recycle, View.GONE);
                    } else {
                        typeIsOpen = false;
                        holder.setImageResource(R.id.shop_brand_img, R.mipmap.open);
                        holder.setVisibility(R.id.shop_brand_recycle, View.VISIBLE);
                    }
                }
            });

        }

    }
}
