/*
 * Carries search parameters: a display name, an id, and an optional keyword, category id or sex
 * filter. Each of the four constructors sets app_name and id plus one optional group. Fields
 * outside that group keep their defaults (null, 0 or false). getKeyword turns a null keyword into
 * an empty string.
 */
package com.allevo.app.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {

    public SearchBean(String app_name, String id){
        this.app_name = app_name;
        this.id = id;
    }

    /**
     * needCid is set together with cid, so a caller can tell a deliberate cid of 0 from one that
     * was left unset.
     */
    public SearchBean(String app_name, String id, int cid, boolean needCid) {
        this.app_name = app_name;
        this.id = id;
        this.cid = cid;
        this.needCid = needCid;
    }

    public SearchBean(String app_name, String id, String keyword) {
        this.app_name = app_name;
        this.id = id;
        this.keyword = keyword;
    }

    public SearchBean(String app_name, String id, String sex, int hassex) {
        this.app_name = app_name;
        this.id = id;
        this.sex = sex;
        this.hassex = hassex;
    }

    /**
     * Starts at 0; only the four-argument sex constructor or setHassex changes it.
     */
    private int hassex = 0;
    private String sex;

    public int getHassex() {
        return hassex;
    }

    public void setHassex(int hassex) {
        this.hassex = hassex;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private boolean needCid;

    public boolean isNeedCid() {
        return needCid;
    }

    public void setNeedCid(boolean needCid) {
        this.needCid = needCid;
    }

    private int cid;
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    private String app_name;
    private String id;
    private String keyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        // Returns "" when keyword was never set, for example after SearchBean(app_name, id), so
        // callers can use the result without a null check.
        return keyword == null ? "" : keyword;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
