package com.allevo.app.bean;

import com.frame.bean.BaseBean;

/**
 * A reply that only carries a message: {"code","msg"}.
 */
public class SuccessBean extends BaseBean {

    /**
     * msg is inherited from BaseBean; this class only adds a getter for it.
     */
    public String getMsg() {
        return msg;
    }
}
