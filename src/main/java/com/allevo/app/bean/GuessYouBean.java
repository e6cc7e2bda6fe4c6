/*
 * Holds a list of goods summaries under data: ids for goods, category and brand, a name, an image,
 * a subtitle and three float prices. CategoryGoodsBean and RecommendBean extend this class without
 * adding anything. JinxuanBean uses its DataBean as the element type of its goods list, so a field
 * change here affects all four types.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class GuessYouBean extends BaseBean {


    /**
     * data : [{"id":8,"category_id":11,"brand_id":6,"name":"澳洲进口牛奶1","subtitle":"69798.6516.68","sell_price":100,"market_price":120,"server_price":110},{"id":10,"category_id":113,"brand_id":67,"name":"澳洲进口牛奶2","subtitle":"69798.6516.68","sell_price":100,"market_price":120,"server_price":110},{"id":57,"category_id":114,"brand_id":11,"name":"澳洲进口牛奶0","subtitle":"69798.6516.68","sell_price":100,"market_price":120,"server_price":110},{"id":11,"category_id":30,"brand_id":67,"name":"澳洲进口牛奶3","subtitle":"69798.6516.68","sell_price":100,"market_price":120,"server_price":110},{"id":12,"category_id":23,"brand_id":67,"name":"澳洲进口牛奶4","subtitle":"69798.6516.68","sell_price":100,"market_price":120,"server_price":110}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 8
         * category_id : 11
         * brand_id : 6
         * name : 澳洲进口牛奶1
         * subtitle : 69798.6516.68
         * sell_price : 100
         * market_price : 120
         * server_price : 110
         */

        public Integer id;
        public Integer category_id;
        public Integer brand_id;
        public String name;
        /**
         * img does not appear among the sample keys above, so readers should allow for it being
         * null.
         */
        public String img;
        public String subtitle;
        /**
         * Primitive floats default to 0 rather than null, so a zero price cannot be told apart
         * from one that was never set.
         */
        public float sell_price;
        public float market_price;
        public float server_price;
    }
}
