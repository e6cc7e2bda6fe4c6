/*
 * Response wrapper for a list of records; the outer class and DataBean implement Serializable, and
 * every record field, including amount and the times, is a String.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TiXianRecordBean extends BaseBean implements Serializable{

    public List<DataBean> data;

    /**
     * Unlike TiXianBean, change_type, process_type and add_time are Strings here, so the same keys
     * need different handling in each bean.
     */
    public static class DataBean implements Serializable {
        public String id;
        public String tixian_type;
        public String order_no;//订单号
        public String user_id;
        public String change_type;
        public String process_type;
        public String add_time;//提现申请时间
        public String amount;//提现金额
        public String is_paid;
        public String paid_time;//提现打款时间
        public String trade_no;
        public String tx_bank_card;
        public String tx_bank_name;
        public String tx_bank_real_name;
        public String tx_ali_pay;
        public String tx_ali_name;
        public String payment;
        public String pay_id;
        public String source;
        public String user_note;//用户提现政策
        public String admin_note;//驳回原因
        public String admin_user;
        public String deposit_fee;
        public String complaint_time;
        public String complaint_details;
        public String complaint_imges;
        public String account_balance;
    }
}
