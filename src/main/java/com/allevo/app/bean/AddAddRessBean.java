/*
 * Holds the parsed reply of adding or updating an address. The only payload kept is the id of the
 * saved address, nested one level down in data.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

/**
 * Reply of user/userAddAddress and user/userUpdateAddress: {"code","msg","data":{"id"}}.
 */
public class AddAddRessBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Because this is a primitive int, it stays 0 when data carries no id.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
