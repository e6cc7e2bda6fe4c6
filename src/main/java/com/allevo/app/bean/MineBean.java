/*
 * Carries a personal page summary under data: name, avatar path, type, mobile number, balance and
 * frozen amounts, and several order count fields, all stored as Strings.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

public class MineBean extends BaseBean {


    /**
     * data : {"head_pic":"","type":"1","balance":"3","frozen":"5720.12","jiangliaccount":"120","daipingjia":"0","daifahuo":"0","daishouhuo":"1","yiwancheng":"0","daifukuan":"7","tuihuanhuo":"0"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * head_pic :
         * type : 1
         * balance : 3
         * frozen : 5720.12
         * jiangliaccount : 120
         * daipingjia : 0
         * daifahuo : 0
         * daishouhuo : 1
         * yiwancheng : 0
         * daifukuan : 7
         * tuihuanhuo : 0
         */

        public String name;
        public String head_pic;
        public String type;
        public String mobile;
        /**
         * Amounts and counts are text, such as "5720.12" for frozen in the sample. They must be
         * parsed before any arithmetic or comparison, and a null or empty value needs handling
         * first.
         */
        public String balance;
        public String frozen;
        public String jiangliaccount;
        public String daipingjia;
        public String daifahuo;
        public String daishouhuo;
        public String yiwancheng;
        public String daifukuan;
        public String tuihuanhuo;

    }
}
