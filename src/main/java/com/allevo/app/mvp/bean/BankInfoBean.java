/*
 * Response wrapper for one record of bank-card and ali_* fields; it and DataBean implement
 * Serializable, and every field, including the type codes before_type and card_type, is a String.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;

public class BankInfoBean extends BaseBean implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String bank_card;
        public String bank_name;
        public String before_type;//提现类型  1：银联，2：支付宝
        public String bank_real_name;
        public String bank_card_all;
        public String ali_name;
        public String ali_pay;
        public String real_name;
        public String card_type; //上一次提现类型
        public String bank_icon;
        public String bank_code;
    }
}
