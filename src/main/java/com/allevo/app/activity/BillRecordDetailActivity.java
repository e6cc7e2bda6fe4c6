/*
 * Lists the goods and amounts of a bill passed in from BillDetailActivity. init only sets the
 * title. initData reads the BillDetailBean from the "order_shop" extra, inflates one row per entry
 * of data.order_goods into billRecordDetailAddLl, fills the summary amounts, and shows an invoice
 * label chosen from data.tax_type and the current user's tax rates. No request is made; everything
 * comes from the passed bean and Utils.getUserInfo().
 */
package com.allevo.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseActivity;
import com.allevo.app.mvp.bean.BillDetailBean;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.Utils;

import java.io.Serializable;

public class BillRecordDetailActivity extends MvpBaseActivity {


    @Bind(R.id.billRecordDetail_add_ll)
    LinearLayout billRecordDetailAddLl;
    @Bind(R.id.billRecordDetail_ddkMoney_tv)
    TextView billRecordDetailDdkMoneyTv;
    @Bind(R.id.billRecordDetail_shopMoney_tv)
    TextView billRecordDetailShopMoneyTv;
    @Bind(R.id.billRecordDetail_yunfeiMoney_tv)
    TextView billRecordDetailYunfeiMoneyTv;
    @Bind(R.id.billRecordDetail_zzMoney_tv)
    TextView billRecordDetailZzMoneyTv;
    @Bind(R.id.billRecordDetail_realMoney_tv)
    TextView billRecordDetailRealMoneyTv;
    /**
     * Bill handed over by the caller and read once in initData.
     */
    private BillDetailBean bean;
    @Bind(R.id.tax_rate)
    TextView tax_rate;
    @Bind(R.id.invoice_layout)
    LinearLayout invoice_layout;


    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("记录详情");
    }

    @Override
    protected void initData() {
        // Precondition: the intent carries extras with "order_shop" set to a BillDetailBean whose
        // data and order_goods are non-null. BillDetailActivity starts this screen only after
        // checking bean and bean.data.
        Serializable order_shop = getIntent().getExtras().getSerializable("order_shop");
        bean = (BillDetailBean) order_shop;
        for (int i = 0; i < bean.data.order_goods.size(); i++) {
            // Each row is inflated without a parent and added after the previous rows, so the
            // order of order_goods is the display order. An empty list leaves the container empty.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bill_record_detail, null);
            ImageView shop_img = (ImageView) ll.findViewById(R.id.shop_img);
            ImageView lower_frame_shop_img = (ImageView) ll.findViewById(R.id.lower_frame_shop_img);

            TextView shop_name = (TextView) ll.findViewById(R.id.shop_name);
            TextView shop_specifications = (TextView) ll.findViewById(R.id.shop_specifications);
            TextView shop_num = (TextView) ll.findViewById(R.id.shop_num);
            TextView shop_money = (TextView) ll.findViewById(R.id.shop_money);
            TextView shop_money2 = (TextView) ll.findViewById(R.id.shop_money2);

            GlideImageUtil.showImage(mContext, bean.data.order_goods.get(i).img, shop_img);
            // is_online "0" makes lower_frame_shop_img visible on that row; any other value hides
            // it.
            if(bean.data.order_goods.get(i).is_online.equals("0")){
                lower_frame_shop_img.setVisibility(View.VISIBLE);
            }else{
                lower_frame_shop_img.setVisibility(View.GONE);
            }
            shop_name.setText(bean.data.order_goods.get(i).goods_name);
            shop_specifications.setText(bean.data.order_goods.get(i).goods_attr);
            shop_num.setText("x" + bean.data.order_goods.get(i).goods_number);
            // Both prices go through formatStr, are boxed as Float and are formatted by getPriceSp
            // with the same 10, 14, 10 arguments used for the amounts below.
            shop_money.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(bean.data.order_goods.get(i).market_price)), 10, 14, 10));
            shop_money2.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(bean.data.order_goods.get(i).goods_price)), 10, 14, 10));
            billRecordDetailAddLl.addView(ll);
        }
        // The deducted amount uses getPriceSp3 with a "- ￥" prefix so it reads as a subtraction.
        // The other four amounts use getPriceSp.
        billRecordDetailDdkMoneyTv.setText(PriceUtil.getPriceSp3(Float.valueOf(bean.data.dikoucount), 10, 14, 10, "- ￥"));
        billRecordDetailShopMoneyTv.setText(PriceUtil.getPriceSp(Float.valueOf(bean.data.goods_amount), 10, 14, 10));
        billRecordDetailYunfeiMoneyTv.setText(PriceUtil.getPriceSp(Float.valueOf(bean.data.shipping_fee), 10, 14, 10));
        billRecordDetailZzMoneyTv.setText(PriceUtil.getPriceSp(Float.valueOf(bean.data.tax), 10, 14, 10));
        billRecordDetailRealMoneyTv.setText(PriceUtil.getPriceSp(Float.valueOf(bean.data.total_amount), 10, 14, 10));


        // tax_type 0 and any unlisted value hide the invoice row. Types 1 and 2 show it with a
        // label whose rate comes from the logged-in user's info, not from this bill.
        switch (bean.data.tax_type) {
            case 0:
                invoice_layout.setVisibility(View.GONE);
                break;
            case 1:
                invoice_layout.setVisibility(View.VISIBLE);
                if (Utils.getUserInfo() != null && Utils.getUserInfo().data.pupiao_sl != null && !Utils.getUserInfo().data.pupiao_sl.isEmpty()) {
                    // A rate of "0", "0.0" or "0.00" is shown with no percentage. For example, "3"
                    // gives 普通发票(3%), while "0.000" matches none of the three and still prints
                    // with its rate.
                    if (Utils.getUserInfo().data.pupiao_sl.equals("0") || Utils.getUserInfo().data.pupiao_sl.equals("0.0") || Utils.getUserInfo().data.pupiao_sl.equals("0.00")) {
                        tax_rate.setText("普通发票");
                    } else {
                        tax_rate.setText("普通发票(" + Utils.getUserInfo().data.pupiao_sl + "%)");

                    }
                } else {
                    tax_rate.setText("普通发票");

                }
                break;
            case 2:
                invoice_layout.setVisibility(View.VISIBLE);
                // Unlike case 1, any non-empty zengzhi_sl is shown, including "0", which gives
                // 增值税发票(0%).
                if (Utils.getUserInfo() != null && Utils.getUserInfo().data.zengzhi_sl != null && !Utils.getUserInfo().data.zengzhi_sl.isEmpty()) {
                    tax_rate.setText("增值税发票(" + Utils.getUserInfo().data.zengzhi_sl + "%)");

                } else {
                    tax_rate.setText("增值税发票");

                }
                break;
            default:
                invoice_layout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bill_record_detail;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }
}
