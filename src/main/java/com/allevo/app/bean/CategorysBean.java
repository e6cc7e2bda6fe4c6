/*
 * Models a three-level category tree. Top-level entries hold second-level sections, and each
 * section holds third-level items that carry an image, a category id and a type flag. Every level
 * uses the same keys, app_name and subnav, but nests a different element type. Walking data, then
 * subnav, then subnav again reaches the grid items.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * The category tree of category/getAllCategoryPage: first level (left list), second level
 * (sections) and third level (grid items).
 */
public class CategorysBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This is a first-level category, whose label is app_name and whose sections are in subnav.
     */
    public static class DataBean {
        private String app_name;
        /**
         * The element type here is SubNavBean1, which differs from the third level's type even
         * though the key is the same.
         */
        private List<SubNavBean1> subnav;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public List<SubNavBean1> getSubnav() {
            return subnav;
        }

        public void setSubnav(List<SubNavBean1> subnav) {
            this.subnav = subnav;
        }

        /**
         * This is a second-level section. Its own subnav holds the third-level items.
         */
        public static class SubNavBean1 {
            private String app_name;
            private List<SubNavBean> subnav;

            public String getApp_name() {
                return app_name;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public List<SubNavBean> getSubnav() {
                return subnav;
            }

            public void setSubnav(List<SubNavBean> subnav) {
                this.subnav = subnav;
            }

            /**
             * This is a third-level grid item, the leaf of the tree. It alone has an image, an id
             * and a type.
             */
            public static class SubNavBean {
                private String app_name;
                /**
                 * The image is kept as the text the server sends.
                 */
                private String imgs;
                /** the category id searched for */
                private int xuni_id;
                /**
                 * is_type is kept as a String, so it must be compared as text.
                 */
                private String is_type;

                public String getApp_name() {
                    return app_name;
                }

                public void setApp_name(String app_name) {
                    this.app_name = app_name;
                }

                public String getImgs() {
                    return imgs;
                }

                public void setImgs(String imgs) {
                    this.imgs = imgs;
                }

                public int getXuni_id() {
                    return xuni_id;
                }

                public void setXuni_id(int xuni_id) {
                    this.xuni_id = xuni_id;
                }

                public String getIs_type() {
                    return is_type;
                }

                public void setIs_type(String is_type) {
                    this.is_type = is_type;
                }
            }
        }
    }
}
