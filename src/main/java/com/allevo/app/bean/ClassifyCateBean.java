/*
 * Models the category icons of a classify page as a flat list. Each icon holds an id, a label, an
 * image and a keyword.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * The category icons of a classify page: {"data":[{"id","app_name","app_imgs","keyword"}]}.
 */
public class ClassifyCateBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a long, unlike most ids in these replies, so copying it into an int can
         * truncate it.
         */
        private long id;
        private String app_name;
        private String app_imgs;
        /**
         * The keyword arrives with the icon's other fields and is kept as text.
         */
        private String keyword;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_imgs() {
            return app_imgs;
        }

        public void setApp_imgs(String app_imgs) {
            this.app_imgs = app_imgs;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
