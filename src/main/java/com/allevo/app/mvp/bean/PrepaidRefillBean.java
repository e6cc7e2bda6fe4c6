/*
 * Response wrapper whose data carries only the new order_no, held as a String like the sample.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class PrepaidRefillBean extends BaseBean {

    /**
     * data : {"order_no":"18101800546728"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * order_no : 18101800546728
         */

        public String order_no;
    }
}
