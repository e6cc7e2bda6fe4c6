/*
 * A row view showing one cart item on the order confirmation screen, built from the
 * order_confirm_item layout. Only the CartsBean constructor sets a bean; with the other two
 * constructors initData returns at once and the fields stay as the layout defines them.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.bean.CartsBean;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.PriceUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderConfirmItemView extends LinearLayout {
    private Context context;
    private TextView tvShopTitle;
    private TextView tvShopPrice;
    private TextView tvShopAtt;
    private TextView tvShopNum;
    private ImageView shopImg;
    private int size;
    private CartsBean bean;
    /**
     * A zero dikou selects the market price, and any other value selects the item price.
     */
    private float dikou;

    public OrderConfirmItemView(CartsBean bean, float dikou, Context context) {
        super(context);
        this.bean = bean;
        this.context = context;
        this.dikou = dikou;
        // Pixel width taken from the x250 dimension, used as the w_ value in the image URL resize
        // request.
        size = context.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.x250);
        initView();
        initData();
    }

    public OrderConfirmItemView(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    public OrderConfirmItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.order_confirm_item, this, true);
        shopImg = (ImageView) findViewById(R.id.order_confirm_item_imgView);
        tvShopTitle = (TextView) findViewById(R.id.order_confirm_item_title_tv);
        tvShopPrice = (TextView) findViewById(R.id.tv_order_confirm_item_price);
        tvShopNum = (TextView) findViewById(R.id.tv_shop_number);
        tvShopAtt = (TextView) findViewById(R.id.order_confirm_item_att_tv);
    }

    private void initData() {
        if (bean == null) {
            return;
        }
        // Adds image-processing query parameters to the image URL, asking for webp output resized
        // to width size. The image is shown with 4 px rounded corners on all sides.
        GlideImageUtil.setFilletImageByUrl(shopImg, bean.getImg() + "?x-oss-process=image/format," + "webp" +
                        "/resize," + "m_mfit,w_" + size,
                4, 0, RoundedCornersTransformation.CornerType.ALL, context.getApplicationContext());
        tvShopTitle.setText(bean.getName());
        // An exact float compare against 0, so even a tiny nonzero dikou switches the display to
        // getPrice.
        if (dikou == 0) {
            tvShopPrice.setText(PriceUtil.getPriceSp(Float.valueOf(bean.getProduct_market_price()), 11, 15, 11));
        } else {
            tvShopPrice.setText(PriceUtil.getPriceSp(Float.valueOf(bean.getPrice()), 11, 15, 11));
        }
        // A quantity of 3 is shown as "x 3".
        tvShopNum.setText("x " + bean.getNum());
        tvShopAtt.setText(bean.getSpecs());
    }
}
