/*
 * Response wrapper for a list of orders: data holds record_count and a list of entries, each with
 * order_info, huoche and huafei blocks and order_goods. isEmpty lets callers treat a missing data
 * object, a missing list and an empty list the same way. None of these types declare Serializable
 * themselves, and apart from ListBean.number every value is a String.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class OrderListBean extends BaseBean {

    public DataBean data;

    /**
     * The checks run left to right, so a response without data returns true before data.list is
     * touched, rather than throwing NullPointerException.
     */
    @Override
    public boolean isEmpty() {
        // A missing data or data.list is reported as empty.
        return data == null || data.list == null || data.list.isEmpty();
    }

    public static class DataBean {
        /**
         * A String, so comparing it with list.size() needs parsing first.
         */
        public String record_count;
        public List<ListBean> list;

        public static class ListBean {
            public int number;
            public String order_id;
            public String order_sn;
            public String add_time;
            public String goods_amount;
            public OrderInfoBean order_info;
            /**
             * showstatus and showmsg arrive ready-made per entry; nothing here derives them from
             * order_info.
             */
            public String showstatus;
            public String showmsg;
            public List<OrderGoodsBean> order_goods;
            public HuocheBean huoche;
            public HuafeiBean huafei;

            public static class OrderInfoBean {
                public String order_id;
                public String order_sn;
                public String order_status;
                public String shipping_status;
                public String pay_status;
                public String goods_amount;
                public String shipping_fee;
                public String shifu_amount;
            }

            public static class HuocheBean {
                public String id;
                public String order_no;
                public String from_station;
                public String to_station;
                public String riqi;
                public String checi;
                public String piao_num;
                public String real_total_price;
                public String pay_status;
                public String status;
            }

            public static class HuafeiBean {
                public String id;
                public String order_no;
                public String status;
                public String game_area;
                public String sj_account;
                public String cz_account;
                public String mobile;
            }

            /**
             * A lighter goods type than the detail bean's, without delivery_sn or shipping_name.
             */
            public static class OrderGoodsBean {
                public String goods_id;
                public String market_price;
                public String goods_price;
                public String goods_name;
                public String goods_number;
                public String goods_status;
                public String rec_id;
                public String quehuo;
                public String goods_attr;
                public String goods_thumb;
                public String is_on_sale;
                public String return_status;
                public String refound_status;
                public String status;
            }
        }
    }
}
