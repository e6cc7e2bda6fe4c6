/*
 * Holds the session token from the login reply; the other reply fields come from BaseBean.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

/**
 * Reply of member/login: {"code","msg","token"}.
 */
public class UserBean extends BaseBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
