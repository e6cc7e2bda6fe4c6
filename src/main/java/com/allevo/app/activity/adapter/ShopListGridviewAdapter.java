/*
 * Grid form of the search-result goods list, binding name, image and prices into item_shop_grid.
 * Tapping a cell opens the goods detail screen with the item id.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.bean.SearchGoodResultBean;
import com.allevo.app.util.PriceUtil;

import java.util.List;

public class ShopListGridviewAdapter extends CommonRecyclerAdapter<SearchGoodResultBean.DataBean.GoodsBean> {
    public ShopListGridviewAdapter(Context context, List<SearchGoodResultBean.DataBean.GoodsBean> list) {
        // The grid layout is fixed here; callers supply only context and data.
        super(context, R.layout.item_shop_grid, list);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, final SearchGoodResultBean.DataBean.GoodsBean item, int position) {

        holder.setText(R.id.shop_title, item.name);
        holder.setImageByUrl(R.id.shop_imgView, item.img, context);
        // Concatenating with "" turns the formatted price into the String that setText here takes.
        holder.setText(R.id.market_price, "" + PriceUtil.getPriceSp(Float.valueOf(item.server_price), 11, 15, 11));
        // Sell price is shown as it is, after a ￥ prefix, without PriceUtil formatting.
        holder.setText(R.id.shop_price, "￥" + item.sell_price);
        holder.setViewOnClickListener(R.id.grid_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the application context but started from the adapter's
                // context. The id travels as a String, for example 42 becomes "42".
                Intent intent = APPIntent.getGoodDetailActivity(context.getApplicationContext());
                intent.putExtra("id", "" + item.id);
                context.startActivity(intent);
            }
        });
    }
}
