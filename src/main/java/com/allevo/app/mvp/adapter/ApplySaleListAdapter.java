/*
 * Fills each order row of an after-sale list with one inflated product view per line item inside
 * the row's shops_list container. convert chooses the kind of order: a phone top-up (huafei) or
 * train (huoche) order adds exactly one child, and a regular order adds one child per order_goods
 * entry. setShopLayout fills name, spec, price, quantity and image, then uses status codes to
 * choose between a refund status strip and a plain spacer view.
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
import com.allevo.app.util.PriceUtil;
import com.frame.adapter.BaseQuickAdapter;

public class ApplySaleListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ListBean, MvpBaseQuickHolder> {
    /**
     * Used for Glide image loads; inflation in setShopLayout uses the base adapter's mContext.
     */
    private Context context;


    public ApplySaleListAdapter(Context context) {
        super(R.layout.item_after_scale_list);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull MvpBaseQuickHolder helper, @NonNull OrderListBean.DataBean.ListBean item) {
        helper.getLayoutPosition();
        //订单列表子项布局
        LinearLayout shop_view = helper.getView(R.id.shops_list);
        // Rows are recycled, so children from the previous item are removed before new ones are
        // added.
        shop_view.removeAllViews();
        // huafei is checked before huoche, so an item carrying both is shown as a top-up. Regular
        // orders show order_info.order_sn instead of an order_no.
        if (item.huafei != null) {//话费充值
            helper.setText(R.id.tv_order_no, "订单编号 " + item.huafei.order_no);
            setShopLayout(shop_view, item, 1, 0);
        } else if (item.huoche != null) {//火车订单
            helper.setText(R.id.tv_order_no, "订单编号 " + item.huoche.order_no);
            setShopLayout(shop_view, item, 2, 0);
        } else {

            helper.setText(R.id.tv_order_no, "订单编号 " + item.order_info.order_sn);
            // An empty order_goods list leaves the container with no children.
            for (int i = 0; i < item.order_goods.size(); i++) {
                setShopLayout(shop_view, item, 3, i);
            }
        }

    }

    /**
     * 动态生成子布局
     *
     * @param shop_view
     * @param item
     * @param type
     * @param position
     */
    private void setShopLayout(LinearLayout shop_view, OrderListBean.DataBean.ListBean item, int type, int position) {
        // type selects the branch: 1 for top-up, 2 for train and 3 for a regular item. position is
        // read only by type 3, as an index into order_goods.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_refund_shop_layout, null);
        ImageView shop_img = v.findViewById(R.id.order_confirm_item_imgView);
        ImageView lower_frame_img = v.findViewById(R.id.suspension_pictor);//下架图标
        TextView shop_name = v.findViewById(R.id.order_confirm_item_title_tv);
        TextView shop_tv = v.findViewById(R.id.order_confirm_item_spec_tv);
        TextView shop_tv2 = v.findViewById(R.id.order_confirm_item_recharge_denomination);
        TextView shop_money = v.findViewById(R.id.tv_order_confirm_item_price);
        TextView shop_nums = v.findViewById(R.id.tv_order_confirm_item_num);
        LinearLayout refund_state_layout = v.findViewById(R.id.refund_state_layout);
        ImageView iv_shop_type = v.findViewById(R.id.iv_shop_type);
        TextView tv_deal_desc = v.findViewById(R.id.tv_deal_desc);
        View interval_layout = v.findViewById(R.id.interval_layout);

        // Each branch ends with exactly one of refund_state_layout and interval_layout visible.
        // Default cases hide the strip and show the spacer.
        switch (type) {
            case 1://话费
                shop_tv2.setVisibility(View.VISIBLE);
                refund_state_layout.setVisibility(View.VISIBLE);
                interval_layout.setVisibility(View.GONE);
                shop_name.setText("话费充值-" + item.huafei.game_area);
                shop_tv.setText("充值号码:" + item.huafei.mobile);
                shop_tv2.setText("充值面额:" + item.huafei.cz_account);
                // The string from formatStr must parse as a float, otherwise Float.valueOf throws
                // a NumberFormatException.
                shop_money.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(item.huafei.sj_account)), 13, 18, 13));
                shop_nums.setText("x1");
                GlideApp.with(context).load(R.mipmap.huafei).error(R.mipmap.error).into(shop_img);
                //退款状态  4处理中 5退款成功 6拒绝退款

                int iv_shop_resId = 0;

                shop_tv2.setVisibility(View.VISIBLE);
                // Statuses 5 and 6 share the same icon and differ only in text, and any other
                // status hides the strip.
                switch (item.huafei.status) {
                    case "4":
                        iv_shop_resId = R.mipmap.icon_dealing;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        tv_deal_desc.setText("退款 处理中");
                        break;
                    case "5":
                        iv_shop_resId = R.mipmap.icon_return_shop;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        tv_deal_desc.setText("退款 退款成功");
                        break;
                    case "6":
                        iv_shop_resId = R.mipmap.icon_return_shop;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        tv_deal_desc.setText("拒绝退款");
                        break;
                    default:
                        refund_state_layout.setVisibility(View.GONE);
                        interval_layout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 2://火车票
                refund_state_layout.setVisibility(View.VISIBLE);
                interval_layout.setVisibility(View.GONE);
                shop_name.setText(item.huoche.from_station + "-" + item.huoche.to_station);
                shop_tv.setText("车次/车型:" + item.huoche.checi);
                shop_tv2.setText("出发时间:" + item.huoche.riqi);
                shop_money.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(item.huoche.real_total_price)), 13, 18, 13));
                shop_nums.setText("x" + item.huoche.piao_num);
                GlideApp.with(context).load(R.mipmap.huoche).error(R.mipmap.error).into(shop_img);
                iv_shop_resId = 0;
                shop_tv2.setVisibility(View.VISIBLE);
                // The train description is taken directly from showmsg and set before the switch.
                // The switch only picks the icon: "6" shows the processing icon, and "5", "7",
                // "8", "10", "11", "13" and "14" show the returned icon.
                tv_deal_desc.setText(item.showmsg);
                switch (item.showstatus) {
                    //退款
                    case "6":
                        iv_shop_resId = R.mipmap.icon_dealing;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        break;
                    case "7":
                    case "5":
                    case "13":
                    case "14":
                    case "8":
                    case "10":
                    case "11":
                        iv_shop_resId = R.mipmap.icon_return_shop;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        break;
                    default:
                        refund_state_layout.setVisibility(View.GONE);
                        interval_layout.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            case 3://普通物品
                // Only "1" hides the off-shelf badge, and any other value shows it. is_on_sale
                // must be non-null because equals is called on it.
                if (item.order_goods.get(position).is_on_sale.equals("1")) {
                    lower_frame_img.setVisibility(View.GONE);
                } else {
                    lower_frame_img.setVisibility(View.VISIBLE);
                }
                refund_state_layout.setVisibility(View.VISIBLE);
                interval_layout.setVisibility(View.GONE);
                shop_name.setText(item.order_goods.get(position).goods_name);
                shop_tv.setText(item.order_goods.get(position).goods_attr);
                shop_money.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(item.order_goods.get(position).goods_price)), 13, 18, 13));
                shop_nums.setText("x" + item.order_goods.get(position).goods_number);
                GlideApp.with(context).load(item.order_goods.get(position).goods_thumb).error(R.mipmap.error).into(shop_img);
                // Regular goods have no second detail line, so it is hidden.
                shop_tv2.setVisibility(View.GONE);
                iv_shop_resId = 0;

                // The refund strip appears only for item status "1" or "2". refound_status "1"
                // with return_status "0" means refund succeeded, and "0" with "6" means refused.
                // Any other pair, for example "1" with "6", falls to processing.
                if (item.order_goods.get(position).status.equals("1") || item.order_goods.get(position).status.equals("2")) {
                    if (item.order_goods.get(position).refound_status.equals("1") && item.order_goods.get(position).return_status.equals("0")) {
                        iv_shop_resId = R.mipmap.icon_return_shop;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        tv_deal_desc.setText("退款 退款成功");
                    } else if (item.order_goods.get(position).refound_status.equals("0") && item.order_goods.get(position).return_status.equals("6")) {
                        iv_shop_resId = R.mipmap.icon_return_shop;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        tv_deal_desc.setText("拒绝退款");
                    } else {
                        iv_shop_resId = R.mipmap.icon_dealing;
                        iv_shop_type.setBackgroundResource(iv_shop_resId);
                        tv_deal_desc.setText("退款 处理中");
                    }
                } else {
                    refund_state_layout.setVisibility(View.GONE);
                    interval_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Children are appended in call order, so goods appear in the same order as order_goods.
        shop_view.addView(v);
    }

}
