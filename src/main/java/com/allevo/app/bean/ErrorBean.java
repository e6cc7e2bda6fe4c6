package com.allevo.app.bean;

/**
 * The body of a failed reply: {"code","msg"}.
 */
public class ErrorBean {

    /**
     * Unlike the other replies, this does not extend BaseBean, so only msg is kept and code is not
     * mapped.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
