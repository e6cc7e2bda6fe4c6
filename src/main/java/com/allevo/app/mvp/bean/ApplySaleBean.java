/*
 * Response wrapper whose data holds two ints plus list and img, where list is a String, not a
 * collection.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class ApplySaleBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int order_goods;
        public int order_info;
        public String list;
        public String img;
    }
}
