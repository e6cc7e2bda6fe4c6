/*
 * Response wrapper whose data gives an int status, jorder_no and msgX as Strings, and cz_time as a
 * long, so it is read as a number, not text.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class HFRefreshStateBean extends BaseBean {

    /**
     * data : {"status":1,"jorder_no":"18081604950031","cz_time":1534410542,"msgX":"充值成功"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * status : 1
         * jorder_no : 18081604950031
         * cz_time : 1534410542
         * msgX : 充值成功
         */

        public int status;
        public String jorder_no;
        public long cz_time;
        public String msgX;
    }
}
