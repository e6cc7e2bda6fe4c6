/*
 * Models the goods object of the detail reply: name, three prices, stock, a free-shipping flag,
 * goods number and a boolean credit flag. Prices are floats and the shipping flag is an int, so
 * the flag is tested against 1 and not as a boolean.
 */
package com.allevo.app.bean;

/**
 * The "goods" object of the goods detail reply.
 */
public class GDGoodBean {

    private String name;
    /**
     * All three prices are floats. They are read directly, with no text parsing, unlike the String
     * prices in the list replies.
     */
    private float server_price;
    private float sell_price;
    private float market_price;
    /**
     * The stock count defaults to 0 when the reply omits it.
     */
    private int store_nums;
    /** 1 = free shipping */
    private int is_baoyou;
    /**
     * The goods number is text, so leading zeros and letters are kept.
     */
    private String goods_no;
    /**
     * This is a boolean, unlike the int flag is_baoyou. Its getter is is_tixian() rather than the
     * usual isIs_tixian() form.
     */
    private boolean is_tixian;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(int store_nums) {
        this.store_nums = store_nums;
    }

    public int getIs_baoyou() {
        return is_baoyou;
    }

    public void setIs_baoyou(int is_baoyou) {
        this.is_baoyou = is_baoyou;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    /** Whether buying the goods counts towards the credit score. */
    public boolean is_tixian() {
        return is_tixian;
    }

    public void setIs_tixian(boolean is_tixian) {
        this.is_tixian = is_tixian;
    }
}
