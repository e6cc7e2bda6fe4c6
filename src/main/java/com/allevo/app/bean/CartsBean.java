/*
 * Describes one cart line as a Serializable getter/setter bean: line and goods ids, name and
 * image, quantity and stock, several float price figures, spec text, promotion data and shipping,
 * invoice and selection flags. There is no logic beyond the accessors. Most accessors read or
 * write a single field, but two pairs are aliases over a shared field (is_on_sale and specs).
 * Every field is a primitive or a String, so the whole line can go through Java serialization.
 */
package com.allevo.app.bean;

import java.io.Serializable;

public class CartsBean implements Serializable {
    private long id;
    private long goods_id;
    private String name;
    private String img;
    /**
     * The class enforces no bound between num and store_nums, so any limit on quantity against
     * stock must be applied by callers.
     */
    private int num;
    private int store_nums;
    /**
     * These prices are floats, so sums over many lines can pick up rounding error; for example,
     * adding 0.1f ten times does not give exactly 1.0f.
     */
    private float price;
    private int prom_id;
    private float real_price;
    private float sell_price;
    private float shoufu_price;
    private float dikou;
    /**
     * This is text, unlike the float price fields around it, and it must be parsed before use in
     * arithmetic.
     */
    private String amount;
    private String specs;
    private int is_baoyou;
    private float weight;
    private float point;
    private float sell_total;
    /**
     * Starts false, so a new line is unselected until setCheck(true) is called.
     */
    private boolean isCheck;
    /**
     * Defaults to 1, so a line counts as on sale unless a setter writes another value. It is
     * reached both through getIs_on_sale/setIs_on_sale and through getIs_online/setIs_online.
     */
    private int is_on_sale = 1;
    private boolean onLineEdit;
    private String prom;
    /**
     * Defaults to true, unlike the other boolean flags, which start false.
     */
    private boolean haveInvoice = true;
    private int brand_id;
    private float product_market_price;

    public float getProduct_market_price() {
        return product_market_price;
    }

    public void setProduct_market_price(float product_market_price) {
        this.product_market_price = product_market_price;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public boolean isOnLineEdit() {
        return onLineEdit;
    }

    public void setOnLineEdit(boolean onLineEdit) {
        this.onLineEdit = onLineEdit;
    }

    /**
     * Returns the same is_on_sale field as getIs_on_sale, so a write through either name changes
     * what the other reads.
     */
    public int getIs_online() {
        return is_on_sale;
    }

    public void setIs_online(int is_online) {
        this.is_on_sale = is_online;
    }

    /**
     * getSpec/setSpec and getSpecs/setSpecs all work on the one specs field.
     */
    public String getSpec() {
        return specs;
    }

    public void setSpec(String spec) {
        this.specs = spec;
    }

    public int getIs_baoyou() {
        return is_baoyou;
    }

    public void setIs_baoyou(int is_baoyou) {
        this.is_baoyou = is_baoyou;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Named setCheck so that it pairs with isCheck() as a single boolean property over the isCheck
     * field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isHaveInvoice() {
        return haveInvoice;
    }

    public void setHaveInvoice(boolean haveInvoice) {
        this.haveInvoice = haveInvoice;
    }

    public long getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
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

    public int getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(int store_nums) {
        this.store_nums = store_nums;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getProm_id() {
        return prom_id;
    }

    public void setProm_id(int prom_id) {
        this.prom_id = prom_id;
    }

    public float getReal_price() {
        return real_price;
    }

    public void setReal_price(float real_price) {
        this.real_price = real_price;
    }

    public float getSell_price() {
        return sell_price;
    }

    public void setSell_price(float sell_price) {
        this.sell_price = sell_price;
    }

    public float getShoufu_price() {
        return shoufu_price;
    }

    public void setShoufu_price(float shoufu_price) {
        this.shoufu_price = shoufu_price;
    }

    public float getDikou() {
        return dikou;
    }

    public void setDikou(float dikou) {
        this.dikou = dikou;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getProm() {
        return prom;
    }

    public void setProm(String prom) {
        this.prom = prom;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public float getSell_total() {
        return sell_total;
    }

    public void setSell_total(float sell_total) {
        this.sell_total = sell_total;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }
}
