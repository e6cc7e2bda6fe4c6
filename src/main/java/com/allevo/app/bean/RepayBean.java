/*
 * Carries one repayment record under data: order id and number, counts, interest and principal
 * rates, several amounts, two times, a user id and a state. Both DataBean and the outer class
 * implement Serializable, so the record can be passed as a whole. The two rates, lixi_lilv and
 * benjin_bilv, are floats, while every amount is a String such as "99449.01".
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;

public class RepayBean extends BaseBean implements Serializable {


    /**
     * data : {"order_id":"7096","count":"1","dikoucount":"0.50","lixi_lilv":0.015,"benjin_bilv":0.018,"type":"2","tixian_amount":"99449.01","order_no":"BNN201611141022050330040","houtai":"4","dikounums":"2","lixi_amount":"0.00","xinyong_amount":"0.00","benjin_amount":"0.00","createtime":"0000-00-00 00:00:00","huankuantime":"0000-00-00 00:00:00","user_id":"3003","state":"5"}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * order_id : 7096
         * count : 1
         * dikoucount : 0.50
         * lixi_lilv : 0.015
         * benjin_bilv : 0.018
         * type : 2
         * tixian_amount : 99449.01
         * order_no : BNN201611141022050330040
         * houtai : 4
         * dikounums : 2
         * lixi_amount : 0.00
         * xinyong_amount : 0.00
         * benjin_amount : 0.00
         * createtime : 0000-00-00 00:00:00
         * huankuantime : 0000-00-00 00:00:00
         * user_id : 3003
         * state : 5
         */

        public String order_id;
        public String count;
        public String dikoucount;
        /**
         * These are float rates, for example 0.015 in the sample. Any amount they are combined
         * with must first be parsed from its String field.
         */
        public float lixi_lilv;
        public float benjin_bilv;
        public String type;
        public String tixian_amount;
        public String order_no;
        public String houtai;
        public String dikounums;
        public String lixi_amount;
        public String xinyong_amount;
        public String benjin_amount;
        /**
         * The sample gives both times as an all-zero date text, so any parsing of createtime or
         * huankuantime must cope with a value that is not a real date.
         */
        public String createtime;
        public String huankuantime;
        public String user_id;
        public String state;

    }
}
