/*
 * Response wrapper returning three independent lists in one data object, brands, goods and
 * categorys, any of which may be null or empty without affecting the others.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class SearchGoodResultBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<BrandsBean> brands;
        public List<GoodsBean> goods;
        public List<CategorysBean> categorys;

        public static class BrandsBean {
            public int id;
            public String name;
            public String logo;
        }

        /**
         * Numbers are typed here: ids and is_on_sale as int, prices as float, unlike the String
         * fields of other goods beans.
         */
        public static class GoodsBean {
            public int id;
            public int category_id;
            public int brand_id;
            public String name;
            public String subtitle;
            public float sell_price;
            public float server_price;
            public float promote_price;
            public String img;
            public int sale_nums;
            public int is_on_sale;
        }

        /**
         * parent_id links a category to its parent by id, as the sample's 24 shows.
         */
        public static class CategorysBean {
            /**
             * id : 57
             * cat_name : 女上装
             * app_name : W clothes
             * parent_id : 24
             */

            public int id;
            public String cat_name;
            public String app_name;
            public int parent_id;
        }
    }
}
