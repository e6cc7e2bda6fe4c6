/*
 * Describes a repayment list response with its own code, msg and data fields, since it does not
 * extend BaseBean. DataBean holds a float total, an int count and a list of ListBean records. Each
 * ListBean has ids, amounts and times as Strings plus a client-side checked flag. All three
 * classes implement Serializable.
 */
package com.allevo.app.bean;

import java.io.Serializable;
import java.util.List;

public class RepaymentBean implements Serializable{

    /**
     * code : 0
     * msg : 获取成功
     * data : {"total":"0.00","num":0,"list":[]}
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * total : 0.00
         * num : 0
         * list : []
         */
        public float total;
        /**
         * num is stored separately from list, so the two are not tied together; the sample shows
         * num 0 with an empty list.
         */
        public int num;

        /**
         * Public, and also returned by getList; there is no setter, so assignments go through the
         * field directly.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * id : 435122
             * order_no : BNN201611101922360993062
             * order_id : 6601
             * user_id : 3054
             * dikouaccount : 75.00
             * tixian_amount : 4600.00
             * lixiaccount : 0.00
             * benjin : 0.00
             * state : 1
             * xinyong_type : 1
             * type : 1
             * huankuantime : 0000-00-00 00:00:00
             * createtime : 2016-11-11 06:48:09
             */

            public String id;
            public String order_no;
            public String order_id;
            public String user_id;
            public String dikouaccount;
            public String tixian_amount;
            public String lixiaccount;
            public String benjin;
            public String amount;
            public String state;
            public String xinyong_type;
            public String type;
            public String huankuantime;
            public String createtime;

            /**
             * Not among the sample keys; it starts false, so each record is unchecked until the
             * field is set.
             */
            public boolean checked = false;

        }
    }
}
