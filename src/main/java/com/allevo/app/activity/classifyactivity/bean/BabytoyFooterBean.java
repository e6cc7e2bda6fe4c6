/*
 * Holds an int title image value with a list of FoodsMiddleBean items; the fields have no access
 * modifier, so same-package code can read them directly.
 */
package com.allevo.app.activity.classifyactivity.bean;

import com.allevo.app.bean.FoodsMiddleBean;

import java.util.List;

public class BabytoyFooterBean {
    int titleImg;

    public BabytoyFooterBean(int titleImg, List<FoodsMiddleBean> items) {
        this.titleImg = titleImg;
        this.items = items;
    }

    List<FoodsMiddleBean> items;

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this bean's items.
     */
    public List<FoodsMiddleBean> getItems() {
        return items;
    }

    public void setItems(List<FoodsMiddleBean> items) {
        this.items = items;
    }
}
