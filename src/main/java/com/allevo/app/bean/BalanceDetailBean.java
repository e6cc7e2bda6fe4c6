/*
 * Models the balance change log as a list of entries inside data. Each entry records one change
 * with its kind, its signed amount, the balance afterwards, a time and description kept as text,
 * and a display name for the kind. Only the entries implement Serializable; the reply and its data
 * wrapper do not.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The balance log: {"data":{"list":[{"type","amount","amount_log","change_time","change_desc","type_name"}]}}.
 */
public class BalanceDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This wrapper is not Serializable, so only the individual list entries can be passed on by
     * serialization.
     */
    public static class DataBean {
        /**
         * The list is null when data has no list key, so callers must check for null before
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each entry implements Serializable, so a single entry can be handed on intact.
         */
        public static class ListBean implements Serializable {
            /** the kind of change, named by type_name */
            private int type;
            /** the change; negative for money out */
            private float amount;
            /** the balance after the change */
            private float amount_log;
            /**
             * The time is kept exactly as the server sends it. No parsing or formatting happens in
             * this class.
             */
            private String change_time;
            private String change_desc;
            /**
             * This is the readable label for type, so type alone is enough for comparing kinds and
             * type_name for showing them.
             */
            private String type_name;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public float getAmount() {
                return amount;
            }

            public void setAmount(float amount) {
                this.amount = amount;
            }

            public float getAmount_log() {
                return amount_log;
            }

            public void setAmount_log(float amount_log) {
                this.amount_log = amount_log;
            }

            public String getChange_time() {
                return change_time;
            }

            public void setChange_time(String change_time) {
                this.change_time = change_time;
            }

            public String getChange_desc() {
                return change_desc;
            }

            public void setChange_desc(String change_desc) {
                this.change_desc = change_desc;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }
    }
}
