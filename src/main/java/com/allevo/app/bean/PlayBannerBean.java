/*
 * Models one banner page as a name, a description and a goods list. Each goods item carries an id,
 * an image and a text price. The reply is a bare array of these objects, with no data wrapper,
 * which is why this class does not extend BaseBean.
 */
package com.allevo.app.bean;

import java.util.List;

/**
 * One banner page of sport/ad (whose reply is a bare array of these).
 */
public class PlayBannerBean {

    private String name;
    private String description;
    /**
     * This is null when the banner has no goods key, so check it before laying out the items.
     */
    private List<GoodsBean> goods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Each goods item holds just an id to open, an image and a price.
     */
    public static class GoodsBean {
        private int id;
        private String img;
        /**
         * The price is text, shown as sent. Parse it before doing any arithmetic.
         */
        private String sell_price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }
    }
}
