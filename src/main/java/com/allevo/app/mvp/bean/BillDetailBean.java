/*
 * Response wrapper for one bill: money values are floats, several times and bilv stay Strings, and
 * order_goods lists its goods.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BillDetailBean extends BaseBean implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * Floats round in binary, so 0.1f + 0.2f is not exactly 0.3f; format amounts before
         * display.
         */
        public float total_amount;
        public float goods_amount;
        public float shipping_fee;
        public float tax;
        public int order_goods_num;
        public float lixi_amount;
        public String bilv;
        public float dikoubenjin;
        public String order_no;
        public String lixi_time;
        public String huankuan_time;
        public float dikoucount;
        public int is_hasbenjin;//是否还有本金  0-不显示还款按钮  1-显示还款按钮
        public int tax_type;
        public String pay_time;
        public int overdue_days;
        public List<OrderGoodsBean> order_goods;
        /**
         * Every goods field here, prices and counts included, is a String, so arithmetic needs
         * parsing first.
         */
        public static class OrderGoodsBean implements Serializable{
            public String goods_id;
            public String goods_name;
            public String goods_number;
            public String goods_price;
            public String goods_attr;
            public String img;
            public String market_price;
            public String is_online;
        }
    }
}
