/*
 * Models category ads as a list of categories. Each category has an ad image, a name and its own
 * list of goods, and each goods item has an id, name, image and two prices. The goods list is
 * nested inside each category, so showing a category's goods is one lookup and not a separate
 * request.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * Reply of category/getCategoryad: {"data":[{"categoryad","category_name","goods":[{"id","name","img","server_price","sell_price"}]}]}.
 */
public class CategoryADBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry pairs one category's ad and name with that category's goods.
     */
    public static class DataBean {
        /** the image of the category's ad */
        private String categoryad;
        private String category_name;
        /**
         * This is null when the category has no goods key, so check it before counting or
         * iterating.
         */
        private List<GoodsBean> goods;

        public String getCategoryad() {
            return categoryad;
        }

        public void setCategoryad(String categoryad) {
            this.categoryad = categoryad;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Each goods item has just enough fields for a tile: an id to open it, plus a name, an
         * image and prices.
         */
        public static class GoodsBean {
            private int id;
            private String name;
            private String img;
            /**
             * Both prices are Strings, shown as sent. Any arithmetic needs parsing first, and a
             * missing or non-numeric value must be handled then.
             */
            private String server_price;
            private String sell_price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getServer_price() {
                return server_price;
            }

            public void setServer_price(String server_price) {
                this.server_price = server_price;
            }

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }
        }
    }
}
