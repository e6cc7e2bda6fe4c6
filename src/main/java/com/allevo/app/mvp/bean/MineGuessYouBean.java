/*
 * Response wrapper for a list of entries; sell_price and server_price are floats while
 * promote_price and the ids stay Strings and need parsing.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class MineGuessYouBean extends BaseBean{

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String subtitle;
        public float sell_price;
        public String promote_price;
        public String category_id;
        public String img;
        public String brand_id;
        public String sale_nums;
        public float server_price;
    }
}
