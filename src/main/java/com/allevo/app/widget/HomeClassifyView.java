/*
 * Builds one home-page category section: a titled header with an icon and a "more" link, a large
 * theme image, four sub-category labels and seven goods cards. upData fills the image, cards and
 * labels from a HomeFBean. Images are loaded through Glide at pixel widths read from dimension
 * resources. Every tap is forwarded to the OnItemClickListener set by setItemClickListener.
 * clear() drops all view references, so no other method may be called after it.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.HomeFBean;
import com.allevo.app.util.PriceUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class HomeClassifyView extends LinearLayout {

    private Context mContext;
    private TextView tvMore, tvTitle;
    private ImageView ivImg;
    private TextView tvTitle1, tvTitle2, tvTitle3, tvTitle4;
    /**
     * The seven goods cards; item i of the goods list is shown in the i-th card of shops.
     */
    private View shop1, shop2, shop3, shop4, shop5, shop6, shop7;
    private List<View> shops;

    /**
     * Both widths are read in the constructors before initView and appended to image URLs as the
     * requested resize width in pixels.
     */
    private int size;//商品图片宽
    private int sizeBig;//Banner宽

    /**
     * Releases every view reference and the card list; after this, upData, the setters and the
     * click wiring would all fail on null fields.
     */
    public void clear() {
        tvMore = null;
        tvTitle = null;
        mContext = null;
        ivImg = null;
        tvTitle1 = null;
        tvTitle2 = null;
        tvTitle3 = null;
        tvTitle4 = null;
        shop1 = null;
        shop2 = null;
        shop3 = null;
        shop4 = null;
        shop5 = null;
        shop6 = null;
        shop7 = null;
        shops.clear();
        shops = null;
    }

    public HomeClassifyView(Context context) {
        super(context);
        size = context.getResources().getDimensionPixelOffset(R.dimen.x330);
        sizeBig = context.getResources().getDimensionPixelOffset(R.dimen.y586);
        initView(context, null);
    }

    public HomeClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        size = context.getResources().getDimensionPixelOffset(R.dimen.x330);
        sizeBig = context.getResources().getDimensionPixelOffset(R.dimen.y586);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_classify, this, true);
        tvMore = (TextView) findViewById(R.id.tv_more);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivImg = (ImageView) findViewById(R.id.iv_img);

        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        tvTitle3 = (TextView) findViewById(R.id.tv_title3);
        tvTitle4 = (TextView) findViewById(R.id.tv_title4);

        shop1 = (View) findViewById(R.id.view_shop1);
        shop2 = (View) findViewById(R.id.view_shop2);
        shop3 = (View) findViewById(R.id.view_shop3);
        shop4 = (View) findViewById(R.id.view_shop4);
        shop5 = (View) findViewById(R.id.view_shop5);
        shop6 = (View) findViewById(R.id.view_shop6);
        shop7 = (View) findViewById(R.id.view_shop7);
        // The order of this list fixes which goods index each card shows.
        shops = new ArrayList<>();
        shops.add(shop1);
        shops.add(shop2);
        shops.add(shop3);
        shops.add(shop4);
        shops.add(shop5);
        shops.add(shop6);
        shops.add(shop7);
        if (attrs != null) {
            // Attribute index 0 is the title text and index 1 is the icon resource, which falls
            // back to icon_car when not set.
            TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.HomeClassifyView);
            if (types != null) {
                int titleIconId = types.getResourceId(1, R.mipmap.icon_car);
                String title = types.getString(0);
                Drawable leftDrawable = context.getResources().getDrawable(titleIconId);
                // setCompoundDrawables uses the bounds the drawable already has, so they must be
                // set to its minimum size before the call, or nothing is drawn.
                leftDrawable
                        .setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());// 为这些图片设置好大小
                tvTitle.setText(title);
                tvTitle.setCompoundDrawables(leftDrawable, null, null, null);
            }
        }
    }

    /**
     * Replaces the header icon and text at runtime, using the same bounds step as initView.
     */
    public void setTitleDrawableAndTitle(int drawableId, String title) {
        Drawable leftDrawable = mContext.getResources().getDrawable(drawableId);
        leftDrawable
                .setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());// 为这些图片设置好大小
        tvTitle.setCompoundDrawables(leftDrawable, null, null, null);
        tvTitle.setText(title);
    }

    public void setOnMoreClick(OnClickListener listener) {
        tvMore.setOnClickListener(listener);
    }

    /**
     * The goods list must hold no more than seven items, since item i goes to shops.get(i), and
     * secondCategory must hold at least four, since the labels read indexes 0 to 3. Cards beyond
     * goods.size() keep whatever they showed before. The listener is checked on each tap, so it
     * may be set before or after this call.
     */
    public void upData(final HomeFBean bean) {
        // Appends an image-processing query asking for webp resized to sizeBig pixels wide;
        // loading with the application context keeps the request from being tied to an activity's
        // lifecycle.
        GlideApp.with(mContext.getApplicationContext()).load(bean.backimg + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + sizeBig).centerCrop()
                .into(ivImg);
        ivImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onThemeImgClick();
                }
            }
        });
        final List<HomeFBean.GoodsBean> goods = bean.goods;
        for (int i = 0; i < goods.size(); i++) {
            // Final copy captured by this card's click listener, so each card reports its own
            // goods item.
            final HomeFBean.GoodsBean bean1 = goods.get(i);
            updataShop(bean1, shops.get(i));
            shops.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean1);
                    }
                }
            });
        }
        // Final so the four label listeners can read it later; each looks up its item by index
        // when tapped.
        final List<HomeFBean.SecondCategoryBean> secondCategory = bean.secondCategory;
        tvTitle1.setText(secondCategory.get(0).name);
        tvTitle2.setText(secondCategory.get(1).name);
        tvTitle3.setText(secondCategory.get(2).name);
        tvTitle4.setText(secondCategory.get(3).name);
        tvTitle1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onTagClick(secondCategory.get(0));
                }
            }
        });
        tvTitle2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onTagClick(secondCategory.get(1));
                }
            }
        });
        tvTitle3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onTagClick(secondCategory.get(2));
                }
            }
        });
        tvTitle4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onTagClick(secondCategory.get(3));
                }
            }
        });
    }

    /**
     * Fills one card by finding its child views by id inside that card, so the same ids repeat in
     * all seven cards.
     */
    private void updataShop(final HomeFBean.GoodsBean bean1, View view) {
        ImageView ivShopImage = (ImageView) view.findViewById(R.id.iv_shop_image);
        TextView tvShopTitle = (TextView) view.findViewById(R.id.tv_shop_title);
        TextView tvPriceNor = (TextView) view.findViewById(R.id.tv_price_nor);
        TextView tvPriceVip = (TextView) view.findViewById(R.id.tv_price_vip);
        LinearLayout addCar = (LinearLayout) view.findViewById(R.id.add_car);
        // Same query pattern as the theme image but sized to size; R.mipmap.error is shown if
        // loading fails.
        GlideApp.with(mContext.getApplicationContext())
                .load(bean1.img + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size)
                .fitCenter()
                .error(R.mipmap.error)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still puts the loaded or error
                    // drawable on the target itself.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivShopImage);
        // Prices are converted with Float.valueOf before formatting; server_price goes through
        // getPriceSp with the sizes 11, 15 and 11, while sell_price is shown as a currency sign
        // followed by getPrice's elements 0 and 1 joined by a dot.
        tvPriceNor.setText(PriceUtil.getPriceSp(Float.valueOf(bean1.server_price), 11, 15, 11));
        tvPriceVip.setText("\uffe5" + PriceUtil.getPrice(Float.valueOf(bean1.sell_price))[0] + "." + PriceUtil.getPrice(Float.valueOf(bean1.sell_price))[1]);
        tvShopTitle.setText(bean1.name);
        // The add-to-cart button has its own listener and reports the same goods item through
        // onAddCartClick.
        addCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onAddCartClick(bean1);
                }
            }
        });
    }

    /**
     * Null until setItemClickListener is called; every click handler checks it, so taps before
     * then are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callbacks for the four kinds of tap: a goods card, a sub-category label, the add-to-cart
     * button and the theme image.
     */
    public interface OnItemClickListener {

        void onItemClick(HomeFBean.GoodsBean goodsBean);

        void onTagClick(HomeFBean.SecondCategoryBean bean);

        void onAddCartClick(HomeFBean.GoodsBean bean);

        void onThemeImgClick();
    }
}
