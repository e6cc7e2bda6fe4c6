/*
 * Models the credit score log as a list of entries. Each entry holds an order number, a repayment
 * time and the score gained. All three fields are text.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * The credit score log: {"data":[{"order_no","huankuantime","dikouaccount"}]}.
 */
public class ScoreRecordBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The order number is kept as text, so leading zeros survive.
         */
        private String order_no;
        /** repayment time */
        private String huankuantime;
        /** score gained, a number as text */
        private String dikouaccount;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getHuankuantime() {
            return huankuantime;
        }

        public void setHuankuantime(String huankuantime) {
            this.huankuantime = huankuantime;
        }

        public String getDikouaccount() {
            return dikouaccount;
        }

        public void setDikouaccount(String dikouaccount) {
            this.dikouaccount = dikouaccount;
        }
    }
}
