/*
 * Pairs one int title image value with a list of int image values, both set by the constructor and
 * replaceable through setters.
 */
package com.allevo.app.activity.classifyactivity.bean;

import java.util.List;

public class BabytoyBean {
    int titleImg;

    public BabytoyBean(int titleImg, List<Integer> imgs) {
        this.titleImg = titleImg;
        this.imgs = imgs;
    }

    /**
     * Declared after the constructor but still set by it; the list is kept by reference.
     */
    List<Integer> imgs;

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    public List<Integer> getImgs() {
        return imgs;
    }

    public void setImgs(List<Integer> imgs) {
        this.imgs = imgs;
    }
}
