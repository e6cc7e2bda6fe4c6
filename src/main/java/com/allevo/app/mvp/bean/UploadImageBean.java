/*
 * Response wrapper whose data returns only a filename String.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class UploadImageBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String filename;
    }
}
