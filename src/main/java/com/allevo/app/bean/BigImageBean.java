/*
 * Models an ad block as a list of image tiles. Each tile carries an image path, a title and a
 * leixing switch that chooses what a tap opens: a search on relate_id or a goods page by pro_id.
 * Only one of relate_id and pro_id matters for a given tile.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * A page ad read as a grid of big images: {"data":{"content":[{"path","leixing","title","relate_id","pro_id"}]}}.
 */
public class BigImageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is null when the reply has no content, so check for null before laying out the
         * grid.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            /**
             * This is the tile's image source, taken from the reply as it stands.
             */
            private String path;
            /** "1" opens a search for relate_id, anything else the goods pro_id */
            private String leixing;
            private String title;
            /**
             * The search key is text, unlike pro_id. It only matters when leixing is "1".
             */
            private String relate_id;
            /**
             * This defaults to 0 when the tile is a search tile and the reply omits it.
             */
            private int pro_id;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getLeixing() {
                return leixing;
            }

            public void setLeixing(String leixing) {
                this.leixing = leixing;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRelate_id() {
                return relate_id;
            }

            public void setRelate_id(String relate_id) {
                this.relate_id = relate_id;
            }

            public int getPro_id() {
                return pro_id;
            }

            public void setPro_id(int pro_id) {
                this.pro_id = pro_id;
            }
        }
    }
}
