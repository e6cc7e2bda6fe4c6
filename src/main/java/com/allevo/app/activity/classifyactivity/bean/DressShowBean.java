/*
 * Groups a String title, an int stored as titleUrl, and a list of FoodsMiddleBean entries; all
 * three come from the constructor, and each has a getter and setter.
 */
package com.allevo.app.activity.classifyactivity.bean;

import com.allevo.app.bean.FoodsMiddleBean;

import java.util.List;

public class DressShowBean {
    private String title;
    private int titleUrl;
    private List<FoodsMiddleBean> electricMiddleBeanList;

    public DressShowBean(String title, int titleUrl, List<FoodsMiddleBean> electricMiddleBeanList) {
        this.title = title;
        this.titleUrl = titleUrl;
        this.electricMiddleBeanList = electricMiddleBeanList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(int titleUrl) {
        this.titleUrl = titleUrl;
    }

    /**
     * Hands back the same list the constructor or setter received, so callers share it; a null
     * passed in comes back as null.
     */
    public List<FoodsMiddleBean> getElectricMiddleBeanList() {
        return electricMiddleBeanList;
    }

    public void setElectricMiddleBeanList(List<FoodsMiddleBean> electricMiddleBeanList) {
        this.electricMiddleBeanList = electricMiddleBeanList;
    }
}
