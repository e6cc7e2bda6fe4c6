/*
 * Response base type holding a status code and message, where success means code 200.
 */
package com.frame.bean;

/**
 * @description :基类
 */
public class BaseBean {


    public int code = 0;

    public String msg = "";

    public boolean isSuccessCode(){
        return code == 200;
    }

    public boolean isEmpty() {
        return false;
    }
}
