/*
 * Response wrapper for one detail record with every field a String, so acount must be parsed
 * before any arithmetic and the times are read as text.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class WithdrawRecordDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String order_no;//订单号
        public String tixian_type;
        public String flag;
        public String real_name;
        public String bank_card;
        public String bank_name;
        public String ali_pay;
        public String ali_name;
        public String acount;//提现金额
        public String status_name;//所有状态
        public String re_note;//驳回原因
        public String times;
        public String createtime;//提现申请时间
        public String paytime;//打款时间
        public String user_id;
        public String id;
    }
}
