/*
 * Response wrapper whose data holds two ints, wuliu and xitong; an unset field stays at Java's
 * default of 0.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class MessageStatusBean extends BaseBean {

    /**
     * data : {"wuliu":1,"xitong":0}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * wuliu : 1
         * xitong : 0
         */

        public int wuliu;
        public int xitong;
    }
}
