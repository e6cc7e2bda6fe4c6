/*
 * Response wrapper for replies whose data is one plain String.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

public class StringBean extends BaseBean {
    public String data;
}
