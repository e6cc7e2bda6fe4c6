/*
 * Serializable holder of five String fields set together by its only constructor; unlike the
 * response beans it does not extend BaseBean.
 */
package com.allevo.app.mvp.bean;

import java.io.Serializable;

public class ChildrenInfoBean implements Serializable {

    public String name;

    public String birthDay;

    public String personType;

    public String IDType;

    public String IDNum;

    public ChildrenInfoBean(String name, String birthDay, String personType, String IDType, String IDNum) {
        this.name = name;
        this.birthDay = birthDay;
        this.personType = personType;
        this.IDType = IDType;
        this.IDNum = IDNum;
    }
}
