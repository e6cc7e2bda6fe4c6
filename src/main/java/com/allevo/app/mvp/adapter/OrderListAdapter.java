/*
 * Binds one order row for three kinds of order: items whose huafei is set, items whose huoche is
 * set, and otherwise goods orders read from order_info and order_goods, tested in that order.
 * convert fills the header texts, rebuilds the product rows inside the shops_list container
 * through setShopLayout, picks a status label from the order's status codes, and then settles the
 * four action buttons through setShopBtState. Clicks on the four buttons and on shop_detail_layout
 * are registered on the holder at every bind, and this class defines no handler for them.
 */
package com.allevo.app.mvp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.bean.OrderListBean;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.PriceUtil;
import com.frame.adapter.BaseQuickAdapter;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ListBean, MvpBaseQuickHolder> {

    /**
     * Context given at construction; it is used for the image loads, while row inflation in
     * setShopLayout goes through the base class's mContext.
     */
    private Context context;

    public OrderListAdapter(Context context) {
        super(R.layout.item_order_list);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull MvpBaseQuickHolder helper, @NonNull OrderListBean.DataBean.ListBean item) {
        LinearLayout shop_view = helper.getView(R.id.shops_list);

        // Holders are reused and setShopLayout only appends, so the container is emptied first;
        // without this each rebind would stack another copy of the product rows.
        shop_view.removeAllViews();

        // huafei is tested before huoche, so an item carrying both is shown as a huafei order;
        // these orders always count one item and one product row.
        if (item.huafei != null) {
            helper.setText(R.id.order_number, "订单编号 " + item.huafei.order_no);
            //购物的价格、数量、运费
            helper.setText(R.id.shop_all_price, (PriceUtil.getPriceSp(PriceUtil.formatStr(item.huafei.sj_account), 13, 18, 13)));
            helper.setText(R.id.shop_num, "共1件商品");
            setShopLayout(shop_view, item, 1, 0);
            // Cleared because a recycled holder may still show the freight text set by a goods
            // order.
            helper.setText(R.id.shop_freight, "");
            // Each status string maps to a label and a button set; for example "0" labels button 1
            // 取消订单 and button 4 去支付 and passes (true, false, false, true), so the button row stays
            // on. An unknown code falls to default, which blanks the label and switches every
            // button and the row off.
            switch (item.huafei.status) {
                case "0":
                    helper.setText(R.id.order_state, "待付款");
                    helper.setText(R.id.tv_btn1, "取消订单");
                    helper.setText(R.id.tv_btn4, "去支付");

                    setShopBtState(helper, true, false, false, true);
                    break;

                case "1":
                    helper.setText(R.id.order_state, "等待充值");
                    setShopBtState(helper, false, false, false, false);
                    break;

                case "2":
                    helper.setText(R.id.order_state, "充值中");
                    helper.setText(R.id.tv_btn1, "刷新状态");

                    setShopBtState(helper, true, false, false, false);
                    break;

                case "3":
                    helper.setText(R.id.order_state, "充值成功");
                    setShopBtState(helper, false, false, false, false);
                    break;

                case "4":
                    helper.setText(R.id.order_state, "退款中");
                    setShopBtState(helper, false, false, false, false);
                    break;

                case "5":
                    helper.setText(R.id.order_state, "退款成功");
                    setShopBtState(helper, false, false, false, false);
                    break;

                case "6":
                    helper.setText(R.id.order_state, "退款失败");
                    setShopBtState(helper, false, false, false, false);
                    break;

                case "7":
                    helper.setText(R.id.order_state, "订单已作废");
                    helper.setText(R.id.tv_btn3, "删除订单");

                    setShopBtState(helper, false, false, true, false);
                    break;
                default:
                    helper.setText(R.id.order_state, "");
                    setShopBtState(helper, false, false, false, false);
                    break;
            }

        } else if (item.huoche != null) {
            helper.setText(R.id.order_number, "订单编号 " + item.huoche.order_no);
            helper.setText(R.id.shop_num, "共" + item.huoche.piao_num + "件商品");
            helper.setText(R.id.shop_all_price, (PriceUtil.getPriceSp(PriceUtil.formatStr(item.huoche.real_total_price), 13, 18, 13)));

            setShopLayout(shop_view, item, 2, 0);
            helper.setText(R.id.shop_freight, "");
            // Unlike huafei orders, the label comes straight from showmsg; showstatus only chooses
            // the buttons.
            helper.setText(R.id.order_state, item.showmsg);

            // Only codes 0, 1, 2, 3, 9 and 13 turn any button on: 0 uses button 2, 2 uses buttons
            // 1 and 4, and 1, 3, 9 and 13 use button 3 with either a delete or a 刷新出票 label. Every
            // other code, including 12, which has no branch of its own, switches the whole row
            // off.
            if ("0".equals(item.showstatus)) {
                helper.setText(R.id.tv_btn2, "手动占座");

                setShopBtState(helper, false, true, false, false);

            } else if ("1".equals(item.showstatus)) {
                helper.setText(R.id.tv_btn3, "删除订单");

                setShopBtState(helper, false, false, true, false);

            } else if ("2".equals(item.showstatus)) {
                helper.setText(R.id.tv_btn1, "取消订单");
                helper.setText(R.id.tv_btn4, "去支付");

                setShopBtState(helper, true, false, false, true);

            } else if ("3".equals(item.showstatus)) {
                helper.setText(R.id.tv_btn3, "刷新出票");

                setShopBtState(helper, false, false, true, false);

            } else if ("4".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("5".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("6".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("7".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("8".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("9".equals(item.showstatus)) {
                helper.setText(R.id.tv_btn3, "删除订单");

                setShopBtState(helper, false, false, true, false);

            } else if ("10".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("11".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else if ("13".equals(item.showstatus)) {
                helper.setText(R.id.tv_btn3, "删除订单");

                setShopBtState(helper, false, false, true, false);

            } else if ("14".equals(item.showstatus)) {
                setShopBtState(helper, false, false, false, false);

            } else {
                setShopBtState(helper, false, false, false, false);
            }
        } else {
            // Goods orders: the summary shows the paid total with the freight it includes, and one
            // product row is added per order_goods entry.
            helper.setText(R.id.order_number, "订单编号 " + item.order_info.order_sn);

            //购物的价格、数量、运费
            helper.setText(R.id.shop_num, "共" + item.number + "件商品");
            helper.setText(R.id.shop_all_price, (PriceUtil.getPriceSp(PriceUtil.formatStr(item.order_info.shifu_amount), 13, 18, 13)));
            helper.setText(R.id.shop_freight, "(含运费" + PriceUtil.getPriceSp(PriceUtil.formatStr(item.order_info.shipping_fee), 10, 10, 10) + ")");

                    /**
                     * 布局显示
                     * */
            for (int j = 0; j < item.order_goods.size(); j++) {
                // j is the index setShopLayout reads back from order_goods for type 3.
                setShopLayout(shop_view, item, 3, j);
            }


            /**
             * 状态判断属性,order_status,shipping_status,pay_status
             * */
            String order_status = item.order_info.order_status;
            String shipping_status = item.order_info.shipping_status;
            String pay_status = item.order_info.pay_status;

            //订单状态
            if ((order_status.equals("1") || order_status.equals("5") || order_status.equals("6")) && shipping_status.equals("2") && pay_status.equals("2")) {
                helper.setText(R.id.order_state, "交易成功");
            } else if (order_status.equals("1") && shipping_status.equals("0") && pay_status.equals("2")) {
                helper.setText(R.id.order_state, "等待发货");
            } else if ((order_status.equals("0") || order_status.equals("1")) && shipping_status.equals("0") && pay_status.equals("0")) {
                helper.setText(R.id.order_state, "待付款");
            } else if ((order_status.equals("1") || order_status.equals("5") || order_status.equals("6")) && (shipping_status.equals("1") || shipping_status.equals("4") || shipping_status.equals("5")) && pay_status.equals("2")) {
                helper.setText(R.id.order_state, "等待收货");
            } else if (order_status.equals("7") && (shipping_status.equals("0") || shipping_status.equals("1") || shipping_status.equals("2")) && pay_status.equals("2")) {
                helper.setText(R.id.order_state, "部分退款");
            } else if (order_status.equals("4")) {
                helper.setText(R.id.order_state, "退款成功");
            } else if ((order_status.equals("10")) && (shipping_status.equals("0") || shipping_status.equals("1") || shipping_status.equals("2")) && pay_status.equals("2")) {
                helper.setText(R.id.order_state, "退款申请中");
            } else if (order_status.equals("2") || order_status.equals("3")) {
                helper.setText(R.id.order_state, "交易关闭");
            }
            //售后状态
            else if (order_status.equals("8")) {
                helper.setText(R.id.order_state, "退款失败");
            } else if (order_status.equals("10")) {
                helper.setText(R.id.order_state, "退款申请中");
            } else {
                helper.setText(R.id.order_state, "");
            }

            //按钮显示判断
            if (order_status.equals("1") && shipping_status.equals("0") && pay_status.equals("2")) {
                helper.setText(R.id.tv_btn2, "再次购买");//待发货
                setShopBtState(helper, false, true, false, false);
            } else if ((order_status.equals("0") || order_status.equals("1")) && shipping_status.equals("0") && pay_status.equals("0")) {
                helper.setText(R.id.tv_btn1, "取消订单");//待付款
                helper.setText(R.id.tv_btn4, "去支付");
                setShopBtState(helper, true, false, false, true);
            } else if ((order_status.equals("1") || order_status.equals("5") || order_status.equals("6")) && shipping_status.equals("2") && pay_status.equals("2")) {
                helper.setText(R.id.tv_btn2, "再次购买");
                helper.setText(R.id.tv_btn3, "删除订单");
                setShopBtState(helper, false, true, true, false);
            } else if (order_status.equals("2") || order_status.equals("3") || order_status.equals("4") || shipping_status.equals("2")) {
                helper.setText(R.id.tv_btn3, "删除订单");
                setShopBtState(helper, false, false, true, false);
            } else if ((order_status.equals("1") || order_status.equals("5") || order_status.equals("6") || order_status.equals("7") || order_status.equals("8") || order_status.equals("10")) && (shipping_status.equals("1") || shipping_status.equals("4") || shipping_status.equals("5")) && pay_status.equals("2")) {
                helper.setText(R.id.tv_btn4, "确认收货");
                setShopBtState(helper, false, false, false, true);
            } else {
                setShopBtState(helper, false, false, false, false);
            }
        }

        // Registered on every bind, for hidden buttons as well as shown ones.
        helper.addOnClickListener(R.id.tv_btn1);
        helper.addOnClickListener(R.id.tv_btn2);
        helper.addOnClickListener(R.id.tv_btn3);
        helper.addOnClickListener(R.id.tv_btn4);
        helper.addOnClickListener(R.id.shop_detail_layout);
    }


    /**
     * Inflates one product row, fills it by type (1 from huafei, 2 from huoche, 3 from the
     * order_goods entry at position) and appends it to shop_view. Any other type appends the row
     * unfilled. Each call makes a fresh view, so nothing is reused between binds.
     */
    private void setShopLayout(LinearLayout shop_view, OrderListBean.DataBean.ListBean item, int type, int position) {
        // Inflated with a null parent, so the root layout params from the XML are dropped and
        // addView applies the LinearLayout's default ones.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_completed, null);
        ImageView shop_img = v.findViewById(R.id.order_confirm_item_imgView);
        ImageView lower_frame_img = v.findViewById(R.id.suspension_pictor);
        TextView shop_name = v.findViewById(R.id.order_confirm_item_title_tv);
        TextView shop_tv = v.findViewById(R.id.order_confirm_item_spec_tv);
        TextView shop_tv2 = v.findViewById(R.id.order_confirm_item_recharge_denomination);
        TextView shop_money = v.findViewById(R.id.tv_order_confirm_item_price);
        TextView shop_nums = v.findViewById(R.id.tv_order_confirm_item_num);
        View interval_layout = v.findViewById(R.id.interval_layout);
        switch (type) {
            case 1:
                //话费
                shop_name.setText("话费充值-" + item.huafei.game_area);
                shop_tv.setText("充值号码:" + item.huafei.mobile);
                shop_tv2.setText("充值面额:" + item.huafei.cz_account);
                shop_money.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(item.huafei.sj_account), 13, 18, 13));
                shop_nums.setText("x" + "1");
                // A null or one-character game_area gets the error icon; otherwise the icon
                // depends on which of three keywords the text contains, tested in order, with the
                // error icon when none matches.
                if (item.huafei.game_area != null && item.huafei.game_area.length() >= 2) {
                    if (item.huafei.game_area.contains("移动")) {
                        GlideImageUtil.showImage(context, R.mipmap.huafei, shop_img);
                    } else if (item.huafei.game_area.contains("电信")) {
                        GlideImageUtil.showImage(context, R.mipmap.huafei2, shop_img);
                    } else if (item.huafei.game_area.contains("联通")) {
                        GlideImageUtil.showImage(context, R.mipmap.huafei3, shop_img);
                    } else {
                        GlideImageUtil.showImage(context, R.mipmap.error, shop_img);
                    }
                } else {
                    GlideImageUtil.showImage(context, R.mipmap.error, shop_img);
                }
                shop_tv2.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 火车票
                shop_name.setText(item.huoche.from_station + "-" + item.huoche.to_station);
                shop_tv.setText("车次/车型:" + item.huoche.checi);
                shop_tv2.setText("出发时间:" + item.huoche.riqi);
                shop_money.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(item.huoche.real_total_price), 13, 18, 13));
                shop_nums.setText("x" + item.huoche.piao_num);
                // A fixed icon for every huoche row, with the error icon if it fails to load.
                GlideApp.with(context).load(R.mipmap.huoche).error(R.mipmap.error).into(shop_img);
                shop_tv2.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 普通商品购物车项条目
                if (item.order_goods.get(position).is_on_sale.equals("1")) {
                    lower_frame_img.setVisibility(View.GONE);
                } else {
                    lower_frame_img.setVisibility(View.VISIBLE);
                }
                // The divider shows on every row of a multi-item order, the last included, and is
                // hidden for a single item.
                if (item.order_goods.size() > 1) {
                    interval_layout.setVisibility(View.VISIBLE);
                } else {
                    interval_layout.setVisibility(View.GONE);
                }
                shop_name.setText(item.order_goods.get(position).goods_name);
                shop_tv.setText(item.order_goods.get(position).goods_attr);
                shop_money.setText(PriceUtil.getPriceSp(PriceUtil.formatStr(item.order_goods.get(position).market_price), 13, 18, 13));
                shop_nums.setText("x" + item.order_goods.get(position).goods_number);
                GlideApp.with(context).load(item.order_goods.get(position).goods_thumb).error(R.mipmap.error).into(shop_img);
                // Goods rows have no second detail line; types 1 and 2 switch it back on
                // explicitly, so a fresh row never depends on the XML default.
                shop_tv2.setVisibility(View.GONE);
                break;
        }

        shop_view.addView(v);
    }

    /**
     * Applies the flags to buttons 1 to 4 in order and gives the row container the OR of all four,
     * so the container is switched off only when every button is; for example (false, true, false,
     * false) keeps the container on with only button 2.
     */
    private void setShopBtState(MvpBaseQuickHolder helper, boolean bt1, boolean bt2, boolean bt3, boolean bt4) {
        helper.setGone(R.id.tv_btn1, bt1);
        helper.setGone(R.id.tv_btn2, bt2);
        helper.setGone(R.id.tv_btn3, bt3);
        helper.setGone(R.id.tv_btn4, bt4);
        if (!bt1 && !bt2 && !bt3 && !bt4) {
            helper.setGone(R.id.tv_btn_layout, false);
        } else {
            helper.setGone(R.id.tv_btn_layout, true);
        }
    }


}
