/*
 * Response wrapper for one order; numeric fields are floats except createtime, an int, while
 * order_no, user_id and dikounums stay Strings.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class PrincipalRepaymentOrder extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String order_no;
        public String user_id;
        public float xinyong_amount;
        public float tixian_amount;//本金
        public float benjin_amount;
        public float benjin_bilv;
        public int createtime;//订单创建的时间戳
        public float lixi_amount;
        public float lixi_lilv;
        public float dikoucount;
        public float count;//总待还款金额
        public String dikounums;
    }
}
