package com.allevo.app.activity.classifyactivity.bean;

/**
 * A tag of a classify page's bottom strip: its title, icon and the tag its click maps to.
 */
public class BottomBean {

    /**
     * The tag, image and title are set only through the constructor and have no setters, so a tag
     * never changes once built.
     */
    private String title;
    private int imgId;
    private int tag;

    public BottomBean(String title, int imgId, int tag) {
        this.title = title;
        this.imgId = imgId;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }

    public int getTag() {
        return tag;
    }
}
