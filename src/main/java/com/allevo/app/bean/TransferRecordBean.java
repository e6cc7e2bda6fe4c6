/*
 * Models the transfer log as a list of entries. Each entry holds the payee's name and account, the
 * amount and the creation time, all as text.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * The transfer log: {"data":[{"shoukuanyonghu","shoukuan","zhuanzhangjine","createtime"}]}.
 */
public class TransferRecordBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry is one outgoing transfer. No field here is parsed.
     */
    public static class DataBean {
        /** payee's name */
        private String shoukuanyonghu;
        /** payee's account */
        private String shoukuan;
        /** amount, a number as text */
        private String zhuanzhangjine;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String createtime;

        public String getShoukuanyonghu() {
            return shoukuanyonghu;
        }

        public void setShoukuanyonghu(String shoukuanyonghu) {
            this.shoukuanyonghu = shoukuanyonghu;
        }

        public String getShoukuan() {
            return shoukuan;
        }

        public void setShoukuan(String shoukuan) {
            this.shoukuan = shoukuan;
        }

        public String getZhuanzhangjine() {
            return zhuanzhangjine;
        }

        public void setZhuanzhangjine(String zhuanzhangjine) {
            this.zhuanzhangjine = zhuanzhangjine;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
