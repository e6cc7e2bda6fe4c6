/*
 * Carries one app version record under data: ids, status and type codes, create and update times,
 * an upgrade note, version_code and version_mini, an apk_url and an is_upload flag. Every value
 * except is_upload is a String, including numeric-looking ones such as version_id, so they must be
 * parsed before any numeric comparison.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

public class AppBean extends BaseBean {


    /**
     * data : {"id":"12","app_id":"android","version_id":"10","status":"1","create_time":"2016-11-03 16:06:09","update_time":"2016-11-03 16:22:26","upgrade_point":"bug修复","type":"2","version_code":"1.0","version_mini":"10","is_upload":0}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * id : 12
         * app_id : android
         * version_id : 10
         * status : 1
         * create_time : 2016-11-03 16:06:09
         * update_time : 2016-11-03 16:22:26
         * upgrade_point : bug修复
         * type : 2
         * version_code : 1.0
         * version_mini : 10
         * is_upload : 0
         */

        public String id;
        public String app_id;
        public String version_id;
        public String status;
        public String create_time;
        public String update_time;
        public String upgrade_point;
        public String type;
        public String version_code;
        public String version_mini;
        public String apk_url;
        /**
         * This is a primitive int, so it stays 0 when it is never assigned, rather than being
         * null.
         */
        public int is_upload;

    }
}
