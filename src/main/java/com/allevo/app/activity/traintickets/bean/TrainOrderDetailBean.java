/*
 * Carries the response for a single train order: data holds the order's identity, amounts, payment
 * and refund fields, the train and trip times, its display status and message, and a cus_info list
 * with one CusInfoBean per passenger. Every class here implements Serializable, so the whole
 * object can be put into a Bundle or Intent extra.
 */
package com.allevo.app.activity.traintickets.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 订单详情bean
 */

public class TrainOrderDetailBean extends BaseBean implements Serializable {

    public DataBean data;

    /**
     * Nearly all values are strings, including prices, counts and flags such as is_del and
     * pay_status, so checks on them are string comparisons and amounts need parsing before
     * arithmetic.
     */
    public static class DataBean implements Serializable {

        public String id;
        public String order_no;
        public String is_overflow;//是否超标
        public String status;
        public String create_time;
        public String is_del;
        public String total_price;
        public String real_total_price;
        public String payment;
        public String payment_name;
        public String pay_status;
        public String cantuipiao;
        public String daidaika_price;
        public String pay_time;
        public String from_station;
        public String to_station;
        public String from_date;
        public String to_date;
        public String price;
        public String surplus;
        public String benjin;
        public String is_read;
        /**
         * Null until assigned, so readers check it before iterating over the passengers.
         */
        public List<DataBean.CusInfoBean> cus_info;
        public String total_tuikuan_number;
        public String real_total_tuikuan_price;
        public String huoche_no;
        public String checi;
        public String trade_info;
        public String ali_account;
        public String dk_account;
        public String tuikuan_status;
        public String return_time;
        public String return_ali_tradtion;
        public String return_pay_type;
        public String return_pay;
        public String lixi_time;
        public String piao_num;
        public String user_id;
        public String celphone;
        public String bx_baoxiao;
        public String chaoshi;
        public String start_time;
        public String run_time;
        public String arrive_time;
        public String riqi;
        public String seat_type;
        public String is_accept_standing;//是否接受无座
        public String csrq1;
        public String csrq2;
        public String showstatus;//订单显示状态
        public String showmsg;

        /**
         * The Integer fields are boxed and can be null; unboxing one into an int without a null
         * check throws NullPointerException.
         */
        public static class CusInfoBean implements Serializable {
            public Integer status;
            public Integer passengerid;
            public String passengersename;
            public Integer passporttypeseid;
            public String passporttypeseidname;
            public String passportseno;
            public Integer piaotype;
            public String piaotypename;
            public Integer reason;
            public String ticket_no;
            public String zwcode;
            public String zwname;
            public String price;
            public String cxin;
            public String childname;
        }
    }
}
