/*
 * Response wrapper pairing an int status with order_no, a String; the sample's 14 digits would
 * overflow an int.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class HuaFeiBean extends BaseBean {

    /**
     * data : {"status":0,"order_no":"18072502906835"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * status : 0
         * order_no : 18072502906835
         */

        public int status;
        public String order_no;
    }
}
