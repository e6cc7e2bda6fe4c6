/*
 * Models the followed goods list. The server fields are id, name, image and two text prices.
 * Beside them sits a client-only check flag that marks which items are selected while editing.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * Followed goods: {"data":[{"id","name","img","server_price","sell_price"}]}; check is the
 * client's selection in edit mode.
 */
public class SearchGoodBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String img;
        /**
         * Both prices are Strings and are shown as sent.
         */
        private String server_price;
        private String sell_price;
        /**
         * check never comes from the server in the shown reply, so every item starts unselected
         * (false) and only the client changes it.
         */
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
