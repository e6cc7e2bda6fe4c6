/*
 * Response wrapper for one qualification record; both it and DataBean implement Serializable, and
 * every field is a String.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;

public class AddQualificationsBean extends BaseBean implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable{
        public String id;
        public String user_id;
        public String company_name;
        public String company_address;
        public String company_telephone;
        public String tax_id;
        public String bank_of_deposit;
        public String bank_account;
        public String consignee_name;
        public String consignee_address;
        public String consignee_mobile_phone;
        /**
         * Being a String, a status must be matched as text such as "2", not the int 2.
         */
        public String audit_status;//状态 0、已驳回  1、审核中  2、审核通过  3、未添加数据
        public String country;
        public String province;
        public String city;
        public String district;
        public String add_time;
    }
}
