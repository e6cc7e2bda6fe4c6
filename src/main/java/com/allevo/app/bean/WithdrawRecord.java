/*
 * Maps the withdrawal-log reply into a list of DataBean rows, one per record. Each row carries an
 * id, trade number, time, amount text, a flag and a status label, all through plain getters and
 * setters.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * The withdrawal log: {"data":[{"id","trade_no","createtime","acount","flag","status_name"}]}.
 */
public class WithdrawRecord extends BaseBean {

    /**
     * Stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * Field names equal the reply's keys, including acount, so keep them unchanged when
         * mapping by name.
         */
        private String trade_no;
        /**
         * Kept as text; nothing here parses it.
         */
        private String createtime;
        /** amount, a number as text */
        private String acount;
        /** 1 = still to repay */
        private int flag;
        private String status_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAcount() {
            return acount;
        }

        public void setAcount(String acount) {
            this.acount = acount;
        }

        /**
         * Returns 0 unless setFlag has run, the int default.
         */
        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }
    }
}
