/*
 * Models the user's address book as a list of address entries. Each entry holds the addressee, a
 * phone, a default flag, the region as three numeric codes, the matching region names, and the
 * street text. Both the outer reply and each entry implement Serializable, so a whole entry can be
 * handed to another screen in one piece.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/userSelectAddress: the address book. A DataBean is also passed between screens
 * and parsed from goods/jiesuan's default_address.
 */
public class AddressBean extends BaseBean implements Serializable {

    /**
     * This list is null until it is set, so a reply without data leaves it null rather than empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field here is a String, int or long, so the entry serializes as it is. Adding a field
     * of a type that is not Serializable would make serializing an entry fail.
     */
    public static class DataBean implements Serializable {
        /**
         * The id stays 0 on an entry built on the client and never saved, since it is a primitive.
         */
        private int id;
        private String accept_name;
        private String mobile;
        /** 1 = default address */
        private int is_default;
        /**
         * Province, city and county are held twice: as numeric codes here and as names below.
         * Nothing links the two forms, so changing an entry's region means setting both the code
         * and the name for each level.
         */
        private long province;
        private long city;
        private long county;
        /**
         * These names are plain text for display and are never derived from the codes above.
         */
        private String province_name;
        private String city_name;
        private String county_name;
        private String addr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccept_name() {
            return accept_name;
        }

        public void setAccept_name(String accept_name) {
            this.accept_name = accept_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public long getProvince() {
            return province;
        }

        public void setProvince(long province) {
            this.province = province;
        }

        public long getCity() {
            return city;
        }

        public void setCity(long city) {
            this.city = city;
        }

        public long getCounty() {
            return county;
        }

        public void setCounty(long county) {
            this.county = county;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
