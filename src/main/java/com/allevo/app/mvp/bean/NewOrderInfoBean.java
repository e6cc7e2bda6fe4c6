/*
 * Response wrapper for one order's detail. data carries top-level order fields with an order_info
 * block, huafei and huoche blocks and an order_goods list. The outer class and every nested type
 * implement Serializable, so a filled tree can go through Java serialization. Apart from number,
 * every value here, including amounts and status codes, is a String, so callers parse amounts and
 * compare codes as text.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NewOrderInfoBean extends BaseBean implements Serializable {

    public DataBean data;

    /**
     * The nested OrderInfoBean, HuafeiBean and HuocheBean implement Serializable, so
     * this object can be serialized whether or not they are null.
     */
    public static class DataBean implements Serializable {
        public String order_id;
        public String order_sn;
        public String add_time;
        public String goods_amount;
        /**
         * The only int in the tree; when the key is not set it stays at Java's default of 0.
         */
        public int number;
        public OrderInfoBean order_info;
        public HuafeiBean huafei;
        public HuocheBean huoche;
        /**
         * Left null when not set, so check before iterating.
         */
        public List<OrderGoodsBean> order_goods;

        public static class OrderInfoBean implements Serializable {
            public String pay_id;
            public String order_id;
            public String shipping_status;
            public String order_status;
            public String pay_status;
            /**
             * Two parallel sets of region fields, province/city/district and
             * provinces/citys/districts, are mapped separately; nothing here keeps them in step.
             */
            public String province;
            public String city;
            public String district;
            public String provinces;
            public String citys;
            public String districts;
            public String mobile;
            public String inv_payee;
            public String order_sn;
            public String address;
            public String consignee;
            public String inv_name;
            public String inv_content;
            /**
             * Held as text, so the codes in the note are matched as "0" and "1".
             */
            public String invoice_type;//发票类型 0 增值税普通发票 1 增值税专用发票
            public String shipping_fee;
            public String goods_amount;
            public String shifu_amount;
            public String dikoucount;
        }

        public static class HuocheBean implements Serializable {
            public String id;
            public String order_no;
            public String from_station;
            public String to_station;
            public String riqi;
            public String checi;
            public String piao_info;
            public String piao_num;
            public String total_price;
            public String real_total_price;
            public String pay_status;
            public String status;
            public String seat_type;
        }

        /**
         * Both mobile_phone and mobile are mapped as separate keys; code must read the one the
         * response fills.
         */
        public static class HuafeiBean implements Serializable {
            public String id;
            public String order_no;
            public String user_id;
            public String mobile_phone;
            public String mobile;
            public String status;
            public String user_name;
            public String game_area;
            public String sj_account;
            public String cz_account;
            public String dk_account;
        }

        /**
         * status, return_status and refound_status are separate String fields, so the codes in the
         * note below apply to status and are matched as text.
         */
        public static class OrderGoodsBean implements Serializable{
            /**
             * status:0已购买，1退款（货） 2取消 3拒绝 4申请售后
             * delivery_sn:运单号
             * shipping_name:物流名称
             */

            public String rec_id;
            public String goods_id;
            public String goods_name;
            public String goods_price;
            public String goods_number;
            public String market_price;
            public String goods_attr;
            public String goods_status;
            public String goods_thumb;
            public String is_on_sale;
            public String quehuo;
            public String return_status;
            public String refound_status;
            public String status;
            public String delivery_sn;
            public String shipping_name;
        }
    }
}
