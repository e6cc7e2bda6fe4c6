/*
 * Response wrapper whose data fields are all Strings, matching the quoted values in the sample, so
 * status checks compare text such as "2".
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class PlaceOrderStateBean extends BaseBean {

    /**
     * data : {"status":"2","pay_status":"2","id":"23896","chaoshi":"0"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * status : 2
         * pay_status : 2
         * id : 23896
         * chaoshi : 0
         */

        public String status;
        public String pay_status;
        public String id;
        public String chaoshi;
    }
}
