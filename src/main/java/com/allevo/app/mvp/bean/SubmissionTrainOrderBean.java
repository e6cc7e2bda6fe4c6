/*
 * Response wrapper whose data carries only order_id, held as a String like the sample value.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class SubmissionTrainOrderBean extends BaseBean {

    /**
     * data : {"order_id":"000f7e7eb31b467b99d746c07cd5a1ff"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * order_id : 000f7e7eb31b467b99d746c07cd5a1ff
         */

        public String order_id;
    }
}
