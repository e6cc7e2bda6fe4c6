/*
 * Holds one product variant as a getter/setter bean: a gallery image path, four float prices, a
 * long stock count, a specs key, a product number and an int id. Each accessor reads or writes
 * exactly one field and performs no checks. Unlike CartsBean, this class does not implement
 * Serializable.
 */
package com.allevo.app.bean;

public class ProductBean {
    /**
     * attr_gallery_flie : storage/gallary/6_9_636147535765867434.jpg
     * shoufu_price : 60.0
     * server_price : 80.0
     * sell_price : 100.0
     * market_price : 150.0
     * store_nums : 11
     * specs_key : 106_114
     * pro_no :
     * id : 25
     */

    private String attr_gallery_flie;
    private float shoufu_price;
    private float server_price;
    private float sell_price;
    private float market_price;
    /**
     * This is a long, while CartsBean.store_nums is an int, so copying a stock count into a cart
     * line needs a narrowing cast.
     */
    private long store_nums;
    /**
     * In the sample, this joins two spec ids with an underscore, as in "106_114", so reading the
     * parts means splitting on '_'.
     */
    private String specs_key;
    private String pro_no;
    private int id;

    public String getAttr_gallery_flie() {
        return attr_gallery_flie;
    }

    public void setAttr_gallery_flie(String attr_gallery_flie) {
        this.attr_gallery_flie = attr_gallery_flie;
    }

    public float getShoufu_price() {
        return shoufu_price;
    }

    public void setShoufu_price(float shoufu_price) {
        this.shoufu_price = shoufu_price;
    }

    public float getServer_price() {
        return server_price;
    }

    public void setServer_price(float server_price) {
        this.server_price = server_price;
    }

    public float getSell_price() {
        return sell_price;
    }

    public void setSell_price(float sell_price) {
        this.sell_price = sell_price;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public long getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(long store_nums) {
        this.store_nums = store_nums;
    }

    public String getSpecs_key() {
        return specs_key;
    }

    public void setSpecs_key(String specs_key) {
        this.specs_key = specs_key;
    }

    public String getPro_no() {
        return pro_no;
    }

    public void setPro_no(String pro_no) {
        this.pro_no = pro_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
