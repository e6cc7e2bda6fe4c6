/*
 * Holds a list of classify entries under data, each with an id, a ralate_id, an image path, a
 * display name and a sort value. Entries keep the order in which they were received. sort is a
 * separate Integer, so any ordering by it must be done by the reader.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class ClassifyBean extends BaseBean {


    /**
     * data : [{"id":1,"ralate_id":6,"imgs":"app_classify/4082443a1e77c2db963841de1ccae1f4.png","app_name":"鲜美推荐","sort":2},{"id":2,"ralate_id":10,"imgs":"app_classify/b3dcc13fa723c5228208c2694fd59e58.png","app_name":"全民营养","sort":1},{"id":3,"ralate_id":8,"imgs":"app_classify/699e4bca554b23654bfc11fe51bb6ac6.png","app_name":"核货优品","sort":3},{"id":4,"ralate_id":5,"imgs":"app_classify/bd9f846376f88e3723b6957b93ffa500.png","app_name":"商城首页","sort":4},{"id":5,"ralate_id":9,"imgs":"app_classify/806c40c721c22ad0ace89de9240cceae.png","app_name":"专属营养","sort":5}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * ralate_id : 6
         * imgs : app_classify/4082443a1e77c2db963841de1ccae1f4.png
         * app_name : 鲜美推荐
         * sort : 2
         */

        public Integer id;
        /**
         * This is a String while id is an Integer, so comparing the two needs a conversion.
         */
        public String ralate_id;
        public String imgs;
        public String app_name;
        public Integer sort;
    }
}
