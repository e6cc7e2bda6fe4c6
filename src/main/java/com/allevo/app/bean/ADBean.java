/*
 * Holds a banner payload under data, whose DataBean has a name, a description, start and end times
 * as text, an integer width and height, and a list of ContentBean entries. Each ContentBean has a
 * title, an image path, leixing, relate_id, url and pro_id. The field names match the keys of the
 * sample payload in the comments. Every value is a public field, and the class has no logic of its
 * own.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class ADBean extends BaseBean {

    /**
     * data : {"name":"首页banner","description":"首页轮播banner","start_time":"2016-11-07 18:46:03","end_time":"2017-11-15 18:46:07","width":500,"height":300,"content":[{"title":"banner","path":"https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=59a87c19cafcc3ceb04472b793c5d403/acaf2edda3cc7cd903b17ac13201213fb80e91e6.jpg","leixing":"2","relate_id":"8","url":"","pro_id":3}]}
     */

    public DataBean data;


    public static class DataBean {
        /**
         * name : 首页banner
         * description : 首页轮播banner
         * start_time : 2016-11-07 18:46:03
         * end_time : 2017-11-15 18:46:07
         * width : 500
         * height : 300
         * content : [{"title":"banner","path":"https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=59a87c19cafcc3ceb04472b793c5d403/acaf2edda3cc7cd903b17ac13201213fb80e91e6.jpg","leixing":"2","relate_id":"8","url":"","pro_id":3}]
         */

        public String name;
        public String description;
        public String start_time;
        public String end_time;
        public Integer width;
        public Integer height;
        /**
         * The sample gives url as an empty string, so code reading a ContentBean should test it
         * for emptiness as well as for null.
         */
        public List<ContentBean> content;

        public static class ContentBean {
            /**
             * title : banner
             * path : https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=59a87c19cafcc3ceb04472b793c5d403/acaf2edda3cc7cd903b17ac13201213fb80e91e6.jpg
             * leixing : 2
             * relate_id : 8
             * url :
             * pro_id : 3
             */

            public String title;
            public String path;
            public String leixing;
            public String relate_id;
            public String url;
            /**
             * This is a boxed Integer, unlike the String ids beside it, so it can be null and must
             * be checked before unboxing.
             */
            public Integer pro_id;
        }
    }
}
