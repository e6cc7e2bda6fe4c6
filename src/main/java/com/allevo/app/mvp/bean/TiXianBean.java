/*
 * Response wrapper whose data mixes types: change_type, process_type and add_time are ints, while
 * amount and account_balance are Strings needing parsing before arithmetic.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class TiXianBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String order_no;
        public int change_type;
        public int process_type;
        public String account_balance;
        public int add_time;
        public String amount;
        public String user_id;
        public String tixian_type;
        public String tx_bank_name;
        public String tx_bank_real_name;
        public String tx_bank_card;
    }
}
