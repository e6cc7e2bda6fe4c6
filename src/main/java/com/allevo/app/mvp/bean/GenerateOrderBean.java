/*
 * Response wrapper whose data values are all Strings except houtai, declared Object, so its
 * runtime type depends on what the JSON parser builds and must be checked before casting.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class GenerateOrderBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String order_no;
        public String user_id;
        public String xinyong_amount;
        public String tixian_amount;
        public String benjin_amount;
        public String huankuantime;
        public String lixi_amount;
        public String dikoucount;
        public String count;
        public String dikounums;
        public String state;
        public Object houtai;
        public String type;
        public String order_id;
        public String createtime;
    }
}
