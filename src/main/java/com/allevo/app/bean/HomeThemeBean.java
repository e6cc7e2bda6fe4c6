/*
 * Holds a theme banner payload under data: name, description, a number, width, height, and a
 * content list of titled image entries with leixing, relate_id, url and pro_id. It has the same
 * shape as ADBean except that number is added and width and height are Strings. Because of that,
 * the nested types of the two classes are not interchangeable.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class HomeThemeBean extends BaseBean {

    /**
     * data : {"name":"首页主体banner","description":"首页主体目录","number":"1","width":"0","height":"0","content":[{"title":"aaa","path":"https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=5dda87f9a1014a90c71bd3c0f6cbeb29/5fdf8db1cb134954af53e637534e9258d1094aff.jpg","leixing":"2","relate_id":"6","url":"","pro_id":3}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * name : 首页主体banner
         * description : 首页主体目录
         * number : 1
         * width : 0
         * height : 0
         * content : [{"title":"aaa","path":"https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=5dda87f9a1014a90c71bd3c0f6cbeb29/5fdf8db1cb134954af53e637534e9258d1094aff.jpg","leixing":"2","relate_id":"6","url":"","pro_id":3}]
         */

        public String name;
        public String description;
        public String number;
        /**
         * These are Strings, unlike ADBean's Integer width and height, so they must be parsed
         * before any arithmetic; the sample has "0" for both.
         */
        public String width;
        public String height;
        public List<ContentBean> content;

        public static class ContentBean {
            /**
             * title : aaa
             * path : https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D360/sign=5dda87f9a1014a90c71bd3c0f6cbeb29/5fdf8db1cb134954af53e637534e9258d1094aff.jpg
             * leixing : 2
             * relate_id : 6
             * url :
             * pro_id : 3
             */

            public String title;
            public String path;
            public String leixing;
            public String relate_id;
            public String url;
            /**
             * This is an Integer among otherwise String fields, as in ADBean, so it can be null
             * and needs a check before unboxing.
             */
            public Integer pro_id;
        }
    }
}
