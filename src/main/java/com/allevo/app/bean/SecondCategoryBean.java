/*
 * Models a classify page's second-level categories. Each entry is a tab with a label, two images,
 * a title, a text body and a sub_nav list of child id and name pairs. Entries come either from the
 * reply or from the eleven-argument constructor, which lets the client put its own tab in front of
 * the server's list.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * Second-level categories of a classify page:
 * {"data":[{"id","app_name","app_imgs","app_imgs1","app_title","content","sub_nav":[{"id","app_name"}]}]}.
 */
public class SecondCategoryBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry is one tab. Its label and images are in the app_* fields, and its child tags are
     * in sub_nav.
     */
    public static class DataBean {
        private int id;
        /**
         * name, parent_id, sort and keywords have no getters or setters here. Outside this class
         * they are reachable only through the long constructor.
         */
        private String name;
        private String parent_id;
        private int sort;
        private String keywords;
        private String app_name;
        private String app_imgs;
        private String app_imgs1;
        private String app_title;
        private String content;
        /**
         * This is null when the reply omits it. A tab made on the client can pass null or an empty
         * list here.
         */
        private List<SubNavBean> sub_nav;

        /**
         * This constructor leaves every field at its default, 0 or null, which is how a parsed
         * entry starts before its fields are filled.
         */
        public DataBean() {
        }

        /** A tab made on the client, e.g. the "精选" tab put in front of the server's tags. */
        public DataBean(int id, String name, String parent_id, int sort, String keywords, String app_name,
                        String app_imgs, String app_imgs1, String app_title, String content, List<SubNavBean> sub_nav) {
            this.id = id;
            this.name = name;
            this.parent_id = parent_id;
            this.sort = sort;
            this.keywords = keywords;
            this.app_name = app_name;
            this.app_imgs = app_imgs;
            this.app_imgs1 = app_imgs1;
            this.app_title = app_title;
            this.content = content;
            this.sub_nav = sub_nav;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public String getApp_imgs1() {
            return app_imgs1;
        }

        public void setApp_imgs1(String app_imgs1) {
            this.app_imgs1 = app_imgs1;
        }

        public String getApp_title() {
            return app_title;
        }

        public void setApp_title(String app_title) {
            this.app_title = app_title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<SubNavBean> getSub_nav() {
            return sub_nav;
        }

        public void setSub_nav(List<SubNavBean> sub_nav) {
            this.sub_nav = sub_nav;
        }

        /**
         * Each child tag is just an id and a label.
         */
        public static class SubNavBean {
            private int id;
            private String app_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getApp_name() {
                return app_name;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }
        }
    }
}
