/*
 * Response wrapper whose data returns birthday as a plain String in the sample's form, not as a
 * date type.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class ChangeBirthadyBean extends BaseBean {

    /**
     * data : {"birthday":"2018-2-28"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * birthday : 2018-2-28
         */

        public String birthday;
    }
}
