/*
 * Pairs a content_type number with a list of SortBean category entries, each having a name,
 * parent_id, app_name, id, logo path and cat_name. Unlike most beans here, it does not extend
 * BaseBean and has a constructor that takes both values.
 */
package com.allevo.app.bean;

import java.util.List;

public class ScreeningLayoutBean {


    /**
     * content_type : 4
     * goods : [{"name":"美食佳肴","parent_id":"2","app_name":"美食佳肴","id":"1","logo":"app_cat/61f826c7125ce5c5ea935469cd5a58d8.png","cat_name":"美食佳肴"},{"name":"睡眠系列","parent_id":"3","app_name":"睡眠系列","id":"2","logo":"app_cat/fcca5b6ee04bd03388c6f751515586c4.png","cat_name":"睡眠系列"},{"name":"茶饮系列","parent_id":"4","app_name":"茶饮系列","id":"3","logo":"app_cat/0fdf9e640eeb8df7671d129b9aa450ad.png","cat_name":"茶饮系列"},{"name":"日常保健","parent_id":"5","app_name":"日常保健","id":"4","logo":"app_cat/9740de4dcdc6c402dff103f3a920304f.png","cat_name":"日常保健"}]
     */

    public int content_type;
    public List<SortBean> goods;

    /**
     * Stores the given list reference directly, so later changes to that list show through goods.
     */
    public ScreeningLayoutBean(List<ScreeningLayoutBean.SortBean> goods, int content_type) {
        this.goods = goods;
        this.content_type = content_type;
    }

    public static class SortBean {
        /**
         * name : 美食佳肴
         * parent_id : 2
         * app_name : 美食佳肴
         * id : 1
         * logo : app_cat/61f826c7125ce5c5ea935469cd5a58d8.png
         * cat_name : 美食佳肴
         */

        public String name;
        /**
         * The ids are ints here, while the sample gives them as quoted text such as "2".
         */
        public int parent_id;
        public String app_name;
        public int id;
        public String logo;
        public String cat_name;

    }
}
