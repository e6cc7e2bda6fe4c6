/*
 * Shows the details of one order. The order number comes from the intent extra "ORDER_ID" and the
 * order is loaded through OrderDetailPt. init binds every view in findView, initData reads
 * order_no and starts the request, and requestSuccess passes the "getOrderDetail" result to
 * updateView. updateView sets the status banner with orderState, then builds either one
 * phone-recharge row (huafei present) or one row per mall item (order_info present) inside shopLy,
 * and shows or hides the totals and invoice sections to match. Mall item rows can open the refund,
 * logistics and goods-detail screens; a qualifying result from the refund screen reloads the order
 * and posts a sticky event.
 */
package com.allevo.app.mvp.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.NewOrderInfoBean;
import com.allevo.app.mvp.presenter.OrderDetailPt;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.DrawableCenterTextView;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the view for OrderDetailPt; each response arrives in requestSuccess as a
 * BaseBean, together with a tag naming the call.
 */
public class OrderDetailActivity extends MvpBaseRequestActivity<OrderDetailPt, BaseBean> {

    private ImageView imgbg;
    /**
     * Section containers whose visibility updateView switches between the recharge layout and the
     * mall layout; shopLy holds the inflated item rows.
     */
    private LinearLayout shopLy, invoice_layout, real_payment_layout, invoice_information_layout;
    private TextView tvState, tvState2,
            tvName, tvAddress, tvPhone, tvFreightMoney,
            tvCardMoney, tvShopMoney, tvOrderNumber, tvOrderCreateDate,
            invoice_tax_rate, invoice_price, real_payment_price, shop_money_text, shop_money, tv_shop_money_tmp, copy, invoice_content, invoice_type, invoice_rise;

    private DrawableCenterTextView call_qq;

    /**
     * Divider views that are shown or hidden together with the invoice and payment sections.
     */
    private View line_layout, line2_layout, line5_layout;

    private String id = "";
    /**
     * Set once in initData and used for every reload (reRequest, onActivityResult) and for the
     * copy-to-clipboard button.
     */
    private String order_no;
    /**
     * Thumbnail width in pixels, read from dimen x250 and appended to each item image request as
     * the resize width.
     */
    private int size;

    /**
     * Passed to ApplySaleActivity and matched in onActivityResult, so only results from the refund
     * screen trigger a reload.
     */
    private final int REQUEST_CODE = 101;

    @Override
    protected OrderDetailPt setPresenter() {
        return new OrderDetailPt(this);
    }

    @Override
    protected void reRequest() {
        // Repeats the initial request with the same order_no, so it depends on initData having run
        // first.
        mPresenter.getOrderDetail(order_no);
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // Calls tag.toString(), so a null tag would throw; tags other than "getOrderDetail" are
        // ignored.
        switch (tag.toString()) {
            case "getOrderDetail":
                // The cast assumes the presenter returns a NewOrderInfoBean for this tag; any
                // other type would throw ClassCastException.
                NewOrderInfoBean orderInfoBean = (NewOrderInfoBean) data;
                updateView(orderInfoBean.data);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound here once; updateView later writes to all of them without null checks.
        findView();

    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, so opening this screen
        // without "ORDER_ID" throws here.
        order_no = getIntent().getExtras().getString("ORDER_ID");
        mPresenter.getOrderDetail(order_no);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_info;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    private void findView() {

        initNav("订单详情");

        // getDimensionPixelOffset truncates the dimension to an int, which is then used directly
        // in the image URL.
        size = getResources().getDimensionPixelOffset(R.dimen.x250);
        imgbg = findViewById(R.id.img_bg);

        id = getIntent().getStringExtra("ORDER_ID");

        tvState = findViewById(R.id.tv_order_info_seller_state);
        tvState2 = findViewById(R.id.tv_order_info_seller_state_2);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        tvPhone = findViewById(R.id.tv_phone);

        tvFreightMoney = findViewById(R.id.tv_freight_money);
        tvCardMoney = findViewById(R.id.tv_daidaicard_money);
        tvShopMoney = findViewById(R.id.tv_order_shop_money);

        tvOrderNumber = findViewById(R.id.tv_order_number);
        tvOrderCreateDate = findViewById(R.id.tv_order_create_date);

        shopLy = findViewById(R.id.orderdetail_shop_ly);


        invoice_layout = findViewById(R.id.invoice_layout);   //发票布局
        real_payment_layout = findViewById(R.id.real_payment_layout);  //实际付款布局
        invoice_information_layout = findViewById(R.id.invoice_information_layout);  //发票信息布局

        invoice_tax_rate = findViewById(R.id.invoice_tax_rate);  //税率des
        invoice_price = findViewById(R.id.invoice_price);  //发票税款
        real_payment_price = findViewById(R.id.real_payment_price);  //实际付款
        shop_money_text = findViewById(R.id.shop_money_text);  //商品总金额des

        shop_money = findViewById(R.id.shop_money);  //商品总金额
        tv_shop_money_tmp = findViewById(R.id.tv_shop_money_tmp);  //商品总金额des 充值
        copy = findViewById(R.id.copy);  //复制订单

        invoice_content = findViewById(R.id.invoice_content);  //发票内容
        invoice_type = findViewById(R.id.invoice_type);  //发票类型
        invoice_rise = findViewById(R.id.invoice_rise);  //发票抬头

        call_qq = findViewById(R.id.call_qq);

        line_layout = findViewById(R.id.line_layout);
        line2_layout = findViewById(R.id.line2_layout);
        line5_layout = findViewById(R.id.line5_layout);

    }


    private void updateView(NewOrderInfoBean.DataBean orderInfo) {
        orderState(orderInfo);
        // Clears the rows from any earlier response so that a reload does not duplicate items. If
        // neither huafei nor order_info is set, the screen is left with only the status banner and
        // an empty list.
        shopLy.removeAllViews();
        // The recharge branch hides the goods total, the actual-payment block and every invoice
        // view, and shows the alternate money label instead.
        if (orderInfo.huafei != null) {  //充值
            shop_money_text.setVisibility(View.GONE);
            shop_money.setVisibility(View.GONE);
            real_payment_layout.setVisibility(View.GONE);
            tvShopMoney.setVisibility(View.VISIBLE);
            tv_shop_money_tmp.setVisibility(View.VISIBLE);

            line2_layout.setVisibility(View.GONE);
            invoice_information_layout.setVisibility(View.GONE);
            invoice_layout.setVisibility(View.GONE);

            setHuaFeiLayout(orderInfo);
            // Here tvShopMoney shows sj_account, the amount actually paid. Each amount string goes
            // through formatStr and then getPriceSp, using the same 11/15/11 size arguments as the
            // other totals.
            tvShopMoney.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(orderInfo.huafei.sj_account), 11, 15, 11));
            // The deduction is prefixed with "-" because it is subtracted from the order total.
            tvCardMoney.setText("-" + PriceUtil.getPriceSp(PriceUtil.formatStr(orderInfo.huafei.dk_account), 11, 15, 11));
            // Recharge orders have no freight, so a fixed 0 is shown.
            tvFreightMoney.setText(PriceUtil.getPriceSp(PriceUtil.formatStr("0"), 11, 15, 11));
            tvOrderCreateDate.setText("创建时间：" + orderInfo.add_time);
            tvOrderNumber.setText("订单编号：" + orderInfo.huafei.order_no);
            // For recharge orders the address label carries the recharged phone number, and
            // tvPhone is emptied so it does not keep a value from an earlier order.
            tvAddress.setText("收货地址：" + orderInfo.huafei.mobile);
            tvName.setText("收货人：" + orderInfo.huafei.user_name);
            tvPhone.setText("");
        } else if (orderInfo.order_info != null) {  //商城
            // One row per entry in order_goods; the list must be non-null whenever order_info is.
            for (int i = 0; i < orderInfo.order_goods.size(); i++) {
                setShopLayout(orderInfo, i, orderInfo.order_goods.get(i));
            }

            // An invoice is requested unless inv_payee is exactly the "no invoice" text; a null
            // inv_payee throws here.
            if (!orderInfo.order_info.inv_payee.equals("不开发票")) {   //开发票
                invoice_layout.setVisibility(View.VISIBLE);
                invoice_information_layout.setVisibility(View.VISIBLE);
                line5_layout.setVisibility(View.VISIBLE);
                line_layout.setVisibility(View.VISIBLE);
                invoice_content.setText(orderInfo.order_info.inv_content);
                // invoice_type "0" means an ordinary invoice; every other value is treated as a
                // VAT invoice.
                if (orderInfo.order_info.invoice_type.equals("0")) {
                    invoice_type.setText("普通发票");
                    invoice_rise.setText(orderInfo.order_info.inv_payee);
                    // The ordinary-invoice rate comes from the cached user info (pupiao_sl);
                    // without a rate, the label has no percentage and the tax shows 0.
                    if (Utils.getUserInfo() != null && Utils.getUserInfo().data.pupiao_sl != null && !Utils.getUserInfo().data.pupiao_sl.isEmpty()) {
                        // The three zero spellings only drop the "(x%)" suffix from the label; the
                        // tax below is still computed and comes out as 0.
                        if (!Utils.getUserInfo().data.pupiao_sl.equals("0") && !Utils.getUserInfo().data.pupiao_sl.equals("0.0") && !Utils.getUserInfo().data.pupiao_sl.equals("0.00")) {
                            invoice_tax_rate.setText("普通发票" + "(" + Utils.getUserInfo().data.pupiao_sl + "%)");
                        } else {
                            invoice_tax_rate.setText("普通发票");
                        }
                        // Tax is goods_amount × rate × 0.01, then cast to float. Example:
                        // goods_amount "200" and pupiao_sl "3" give 200 × 3 × 0.01 = 6.0.
                        invoice_price.setText(PriceUtil.getPriceSp((float) (PriceUtil.formatStr(orderInfo.order_info.goods_amount) * PriceUtil.formatStr(Utils.getUserInfo().data.pupiao_sl) * 0.01), 11, 15, 11));
                    } else {
                        invoice_tax_rate.setText("普通发票");
                        invoice_price.setText(PriceUtil.getPriceSp(0F, 11, 15, 11));
                    }
                } else {
                    invoice_type.setText("增值税发票");
                    // The VAT invoice header shows inv_name, but falls back to inv_payee when
                    // inv_name is blank after trimming. A null inv_name throws.
                    if (orderInfo.order_info.inv_name.trim().isEmpty()) {
                        invoice_rise.setText(orderInfo.order_info.inv_payee);
                    } else {
                        invoice_rise.setText(orderInfo.order_info.inv_name);
                    }
                    // Unlike the ordinary-invoice branch, a zero rate is not filtered here, so "0"
                    // is displayed as "(0%)".
                    if (Utils.getUserInfo() != null && Utils.getUserInfo().data.zengzhi_sl != null && !Utils.getUserInfo().data.zengzhi_sl.isEmpty()) {
                        invoice_tax_rate.setText("增值税发票" + "(" + Utils.getUserInfo().data.zengzhi_sl + "%)");
                        invoice_price.setText(PriceUtil.getPriceSp((float) (PriceUtil.formatStr(orderInfo.order_info.goods_amount) * PriceUtil.formatStr(Utils.getUserInfo().data.zengzhi_sl) * 0.01), 11, 15, 11));
                    } else {
                        // With no rate in the user info, a fixed 6% is shown and used. Example:
                        // goods_amount "150" gives 150 × 0.06 = 9.0.
                        invoice_tax_rate.setText("增值税发票(6%)");
                        invoice_price.setText(PriceUtil.getPriceSp((float) (PriceUtil.formatStr(orderInfo.order_info.goods_amount) * 0.06), 11, 15, 11));
                    }
                }
            } else {
                // No invoice: all four invoice-related views are hidden.
                line_layout.setVisibility(View.GONE);
                invoice_layout.setVisibility(View.GONE);
                invoice_information_layout.setVisibility(View.GONE);
                line5_layout.setVisibility(View.GONE);
            }

            // Mall orders use the goods-total and actual-payment views, so the recharge-only money
            // label is hidden.
            tvShopMoney.setVisibility(View.GONE);
            tv_shop_money_tmp.setVisibility(View.GONE);
            shop_money_text.setVisibility(View.VISIBLE);
            shop_money.setVisibility(View.VISIBLE);
            real_payment_layout.setVisibility(View.VISIBLE);
            line2_layout.setVisibility(View.VISIBLE);
            tvFreightMoney.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(orderInfo.order_info.shipping_fee), 11, 15, 11));
            shop_money.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(orderInfo.order_info.goods_amount), 11, 15, 11));
            real_payment_price.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(orderInfo.order_info.shifu_amount), 11, 15, 11));
            tvCardMoney.setText("-" + PriceUtil.getPriceSp(PriceUtil.formatStr(orderInfo.order_info.dikoucount), 11, 15, 11));
            tvOrderCreateDate.setText("创建时间：" + orderInfo.add_time);
            tvOrderNumber.setText("订单编号：" + orderInfo.order_info.order_sn);

            // Province, city, district and street are joined with no separator between them.
            tvAddress.setText("收货地址：" + orderInfo.order_info.provinces
                    + orderInfo.order_info.citys
                    + orderInfo.order_info.districts
                    + orderInfo.order_info.address);
            tvName.setText("收货人：" + orderInfo.order_info.consignee);
            tvPhone.setText(orderInfo.order_info.mobile);
        }
    }


    /**
     * Sets the headline, subline and banner image. Status codes with no matching case leave
     * whatever the views already showed.
     */
    private void orderState(NewOrderInfoBean.DataBean orderInfo) {

        if (orderInfo.huafei != null) {
            // Recharge orders carry a single status code; "3" and "6" both count as completed, and
            // "5" and "7" both count as closed.
            switch (orderInfo.huafei.status) {
                case "0":  //待付款
                    tvState.setText("等待付款");
                    tvState2.setText("剩2小时自动关闭");
                    imgbg.setImageResource(R.mipmap.complete_order_nopay);
                    break;
                case "1":   //已付款
                    tvState.setText("买家已付款");
                    tvState2.setText("您的包裹正整装待发");
                    imgbg.setImageResource(R.mipmap.complete_order_pay);
                    break;
                case "2":   //待收货
                    tvState.setText("商家已发货");
                    tvState2.setText("等待买家确认收货");
                    imgbg.setImageResource(R.mipmap.confirmation_of_receipt);
                    break;
                case "3":   //已完成
                case "6":   //已完成
                    tvState.setText("交易成功");
                    tvState2.setText("");
                    imgbg.setImageResource(R.mipmap.complete_order);
                    break;
                case "4":   //退款中
                    tvState.setText("请等待退款处理");
                    tvState2.setText("耐心等待哦，我们会加速处理的");
                    imgbg.setImageResource(R.mipmap.complete_application);
                    break;
                case "5":   //交易关闭
                case "7":   //交易关闭
                    tvState.setText("交易关闭");
                    tvState2.setText("");
                    imgbg.setImageResource(R.mipmap.complete_order_cancle);
                    break;
            }
        } else if (orderInfo.order_info != null) {
            // Mall orders combine the order, shipping and pay status codes, and the first branch
            // that matches wins. Combinations that match no branch, such as order "1" with
            // shipping "3", leave the banner unchanged.
            String OrderStatus = orderInfo.order_info.order_status;      //0：待付款，1：已付款，审核通过，4：已关闭,5：已确认，6：已完成 ，7，交易关闭 ， 10： 申请退款
            String ShippingStatus = orderInfo.order_info.shipping_status;//0：待发货 1：已发货，2：配送中，3：配送完成，4：到货自提，5：部分发货，6，退货中7；已退货。
            String PayStatus = orderInfo.order_info.pay_status;     //0：未付款，1：付款到担保方，2：全额付款

            // Success needs shipping "2" and full payment "2". Example: order "5", shipping "2",
            // pay "2" shows the success banner.
            if ((OrderStatus.equals("1") || OrderStatus.equals("5") || OrderStatus.equals("6")) && ShippingStatus.equals("2") && PayStatus.equals("2")) {//交易成功：已确认，已完成，已付款，配送完成
                tvState.setText("交易成功");
                tvState2.setText("");
                imgbg.setImageResource(R.mipmap.complete_order);
            } else if (OrderStatus.equals("1") && ShippingStatus.equals("0") && PayStatus.equals("2")) {//待发货：已确认，待发货，已付款
                tvState.setText("买家已付款");
                tvState2.setText("您的包裹正整装待发");
                imgbg.setImageResource(R.mipmap.complete_order_pay);
            } else if ((OrderStatus.equals("0") || OrderStatus.equals("1")) && ShippingStatus.equals("0") && PayStatus.equals("0")) {//待付款 ： 未确认，以确认,，未付款，未发货
                tvState.setText("等待付款");
                tvState2.setText("剩2小时自动关闭");
                imgbg.setImageResource(R.mipmap.complete_order_nopay);
            } else if ((OrderStatus.equals("1") || OrderStatus.equals("5") || OrderStatus.equals("6")) && (ShippingStatus.equals("1") || ShippingStatus.equals("4") || ShippingStatus.equals("5")) && PayStatus.equals("2")) {//待收货 ： 已确认，已付款，已完成
                tvState.setText("商家已发货");
                tvState2.setText("等待买家确认收货");
                imgbg.setImageResource(R.mipmap.confirmation_of_receipt);
            } else if ((OrderStatus.equals("7")) && (ShippingStatus.equals("0") || ShippingStatus.equals("1") || ShippingStatus.equals("2")) && PayStatus.equals("2")) {//待收货或交易成功 ： 已确认，已付款，交易关闭
                if(ShippingStatus.equals("2")){
                    tvState.setText("交易成功");
                    tvState2.setText("");
                    imgbg.setImageResource(R.mipmap.complete_order);
                }else{
                    tvState.setText("商家已发货");
                    tvState2.setText("等待买家确认收货");
                    imgbg.setImageResource(R.mipmap.confirmation_of_receipt);
                }

            } else if (OrderStatus.equals("4")) {//交易关闭  ： 已关闭
                tvState.setText("交易关闭");
                tvState2.setText("");
                imgbg.setImageResource(R.mipmap.complete_order_cancle);
            } else if ((OrderStatus.equals("10")) && (ShippingStatus.equals("0") || ShippingStatus.equals("1") || ShippingStatus.equals("2")) && PayStatus.equals("2")) {//退款中 ： 申请退款
                tvState.setText("请等待退款处理");
                tvState2.setText("耐心等待哦，我们会加速处理的");
                imgbg.setImageResource(R.mipmap.complete_application);
            } else if (OrderStatus.equals("2") || OrderStatus.equals("3")) {//交易关闭  ： 无效订单 ， 已退货
                tvState.setText("交易关闭");
                tvState2.setText("");
                imgbg.setImageResource(R.mipmap.complete_order_cancle);
            } else if (OrderStatus.equals("8")) {//交易关闭  ： 拒绝订单
                tvState.setText("交易关闭");
                tvState2.setText("");
                imgbg.setImageResource(R.mipmap.complete_order_cancle);
            } else if (OrderStatus.equals("10")) {//退款中  ： 申请退款
                tvState.setText("请等待退款处理");
                tvState2.setText("耐心等待哦，我们会加速处理的");
                imgbg.setImageResource(R.mipmap.complete_application);
            }
        }
    }


    /**
     * Builds the single row for a phone-recharge order and appends it to shopLy.
     */
    private void setHuaFeiLayout(NewOrderInfoBean.DataBean data) {
        // The row is inflated with a null parent, so the root layout parameters in the XML are not
        // applied until addView.
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.item_my_order_completed, null);
        ImageView shop_img = view.findViewById(R.id.order_confirm_item_imgView);
        TextView shop_name = view.findViewById(R.id.order_confirm_item_title_tv);
        TextView shop_tv = view.findViewById(R.id.order_confirm_item_spec_tv);
        TextView shop_tv2 = view.findViewById(R.id.order_confirm_item_recharge_denomination);
        TextView shop_money = view.findViewById(R.id.tv_order_confirm_item_price);
        TextView shop_nums = view.findViewById(R.id.tv_order_confirm_item_num);

        RelativeLayout shop_layout = view.findViewById(R.id.shop_layout);

        shop_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        shop_tv2.setVisibility(View.VISIBLE);

        shop_name.setText(data.huafei.game_area);
        shop_tv.setText("充值号码:" + data.huafei.mobile);
        // Shows the face value cz_account, with trailing zeros and the dot removed by
        // subZeroAndDot.
        shop_tv2.setText("充值面额:" + PriceUtil.subZeroAndDot(data.huafei.cz_account) + "元");
        // With no deduction (empty or "0") the price is cz_account; otherwise getPriceSp2 gets the
        // paid amount and the deduction. A null dk_account throws.
        if (data.huafei.dk_account.equals("") || data.huafei.dk_account.equals("0")) {
            shop_money.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(data.huafei.cz_account), 13, 18, 13));
        } else {
            shop_money.setText(PriceUtil.getPriceSp2(PriceUtil.formatStr(data.huafei.sj_account), PriceUtil.formatStr(data.huafei.dk_account), 13, 18, 13));
        }

        // A recharge order is always shown as quantity 1.
        shop_nums.setText("x" + "1");
        // The icon is chosen by substring: the three names are checked in order, and the first
        // match picks huafei, huafei2 or huafei3. A null name, a name shorter than 2 characters,
        // or no match shows the error image.
        if (data.huafei.game_area != null && data.huafei.game_area.length() >= 2) {
            if (data.huafei.game_area.contains("移动")) {
                GlideImageUtil.showImage(mContext, R.mipmap.huafei, shop_img);
            } else if (data.huafei.game_area.contains("电信")) {
                GlideImageUtil.showImage(mContext, R.mipmap.huafei2, shop_img);
            } else if (data.huafei.game_area.contains("联通")) {
                GlideImageUtil.showImage(mContext, R.mipmap.huafei3, shop_img);
            } else {
                GlideImageUtil.showImage(mContext, R.mipmap.error, shop_img);
            }
        } else {
            GlideImageUtil.showImage(mContext, R.mipmap.error, shop_img);
        }
        shopLy.addView(view);
    }


    /**
     * Builds one mall item row at the given position and wires its refund, logistics and detail
     * taps. orderGoodsBean is the same entry as data.order_goods.get(position).
     */
    private void setShopLayout(NewOrderInfoBean.DataBean data, int position, NewOrderInfoBean.DataBean.OrderGoodsBean orderGoodsBean) {
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.layout_orderdetail_shop, null);
        ImageView ivShopImage = view.findViewById(R.id.iv_shop_image);
        TextView tvShopName = view.findViewById(R.id.tv_shop_name);
        TextView tvShopPrice = view.findViewById(R.id.tv_shop_price);
        TextView tvShopNumber = view.findViewById(R.id.tv_shop_number);
        TextView tvAtt = view.findViewById(R.id.tv_shop_att);

        LinearLayout layout = view.findViewById(R.id.other_layout);
        TextView shopping_mall_price = view.findViewById(R.id.shopping_mall_price);
        TextView refund = view.findViewById(R.id.refund);
        TextView look_the_logistics = view.findViewById(R.id.look_the_logistics);
        View interval_layout = view.findViewById(R.id.interval_layout);

        // is_on_sale "1" hides the off-sale overlay; any other value shows it. The same flag
        // decides whether a tap on the row opens the goods detail.
        if (data.order_goods.get(position).is_on_sale.equals("1")) {
            view.findViewById(R.id.suspension_pictor).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.suspension_pictor).setVisibility(View.VISIBLE);
        }
        // The spacer between rows appears only when the order has more than one item.
        if (data.order_goods.size() > 1) {
            interval_layout.setVisibility(View.VISIBLE);
        } else {
            interval_layout.setVisibility(View.GONE);
        }
        // Requests a webp thumbnail resized to width size from the image host; if loading fails,
        // the error image is shown.
        GlideApp.with(mContext.getApplicationContext()).load(data.order_goods.get(position).goods_thumb + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(ivShopImage);

        tvShopName.setText(data.order_goods.get(position).goods_name);
        // The market price is drawn struck through (next line), and the actual goods_price is
        // shown beside it.
        tvShopPrice.setText("￥" + PriceUtil.getPriceString(PriceUtil.formatStr(data.order_goods.get(position).market_price)));
        tvShopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopping_mall_price.setText("￥" + PriceUtil.getPriceString(PriceUtil.formatStr(data.order_goods.get(position).goods_price)));
        tvAtt.setText(data.order_goods.get(position).goods_attr);
        tvShopNumber.setText("x " + data.order_goods.get(position).goods_number);

        shopLy.addView(view);
        // The listeners capture data and position, so they use this item's values. goods_number
        // goes through Integer.parseInt on click, so a non-numeric value throws
        // NumberFormatException.
        view.findViewById(R.id.refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplySaleActivity.openActivity(mContext, REQUEST_CODE, data.order_goods.get(position), data.order_info.order_sn, data.order_goods.get(position).rec_id, data.order_goods.get(position).goods_price, data.order_info.pay_id, Integer.parseInt(data.order_goods.get(position).goods_number));
            }
        });

        view.findViewById(R.id.look_the_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the logistics screen with the order number plus this item's thumbnail,
                // carrier name and delivery number.
                LookLogisticsActivity.openActivity(mContext, data.order_info.order_sn, data.order_goods.get(position).goods_thumb, data.order_goods.get(position).shipping_name, data.order_goods.get(position).delivery_sn);

            }
        });


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items still on sale open the goods detail by goods_id; items no longer on sale
                // only show a "removed" toast.
                if (data.order_goods.get(position).is_on_sale.equals("1")) {
                    Intent intent = APPIntent.getGoodDetailActivity(mContext);
                    intent.putExtra("id", data.order_goods.get(position).goods_id);  //商品id
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "商品已下架");
                }
            }
        });


        String status = orderGoodsBean.status;     //退款状态  1.申请退款 2 审核：后台-0.未审核1审核， APP端STATUS 1未同意   退款状态显示处理中
        String pay_status = data.order_info.pay_status;     //订单付款状态 0,未付款，1 付款中，2已付款
        String shipping_status = data.order_info.shipping_status;     //0：待发货 1：已发货，2：已收货，3：完结，4：上报中，5：上报完成
        String refound_status = orderGoodsBean.refound_status;  //退货状态  1.是 0.否 支付通道 退款成功
        String return_status = orderGoodsBean.return_status;  //平台拒绝退款者处理了   return_status  6  2退款

        // The logistics button is shown only for shipping codes 1, 2, 4 and 5.
        if (shipping_status.equals("1") || shipping_status.equals("2") || shipping_status.equals("4") || shipping_status.equals("5")) { //已发货或已收货,已完成
            look_the_logistics.setVisibility(View.VISIBLE);
        } else {
            look_the_logistics.setVisibility(View.GONE);
        }

        // The refund button exists only for fully paid orders (pay_status "2"); it is hidden for
        // every other value.
        if (pay_status.equals("2")) {
            // Checked in order: a pending request beats refunded, and refunded beats rejected.
            // Example: status "1", refound_status "0", return_status "6" fails the first two tests
            // and shows "rejected".
            if (status.equals("1") && !refound_status.equals("1") && !return_status.equals("6")) {
                refund.setText("处理中");
                refund.setEnabled(false);
                refund.setVisibility(View.VISIBLE);
            } else if (refound_status.equals("1")) {
                refund.setText("退款成功");
                refund.setEnabled(false);
                refund.setVisibility(View.VISIBLE);
            } else if (return_status.equals("6")) {
                refund.setText("拒绝退款");
                refund.setEnabled(false);
                refund.setVisibility(View.VISIBLE);
            } else if (status.equals("1") || refound_status.equals("1") || return_status.equals("6")) {
                refund.setVisibility(View.GONE);
            } else {
                // With no refund activity on the item, the button is enabled and opens
                // ApplySaleActivity.
                refund.setText("退款");
                refund.setEnabled(true);
                refund.setVisibility(View.VISIBLE);
            }

        } else {
            refund.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the contact button and the copy-order-number button.
     */
    @OnClick({R.id.call_qq, R.id.copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_qq:
                Utils.ContactQQ(mContext);
                break;
            // Copies order_no, the value from the intent, as plain text to the system clipboard.
            case R.id.copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", order_no);

                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "订单编号已复制");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the refund screen's request code together with result 12345 triggers a reload;
        // other results change nothing.
        if (requestCode == REQUEST_CODE && resultCode == 12345) {
            mPresenter.getOrderDetail(order_no);  //重新获取订单详情
            // A sticky post is kept by EventBus and delivered to subscribers that register later
            // as well.
            EventBus.getDefault().postSticky("0x1012");
        }
    }

}
