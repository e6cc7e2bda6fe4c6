/*
 * Describes one home floor section: its id, title and category ids, background images, a goods
 * list and a list of second-level categories. Like HomeADBean, it counts code 0 as success.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class HomeFBean extends BaseBean {
    
    @Override
    public boolean isSuccessCode() {
        return code == 0;
    }
    
    public Integer id;
    public String title;
    public Integer category_id;
    public Integer maincategory;// 所属首页分类
    public String backimg;//背景图
    public String titleback;//标题背景图
    /**
     * Each GoodsBean gives an id, image, name and three float prices. Each SecondCategoryBean
     * refers to its parent through parent_id.
     */
    public List<GoodsBean> goods;
    public List<SecondCategoryBean> secondCategory;

    public static class GoodsBean {
        
        public Integer id;
        public String img;
        public String name;
        public float market_price;
        public float sell_price;
        public float server_price;
    }

    public static class SecondCategoryBean {
        
        public String name;
        public Integer id;
        public Integer parent_id;
    }
}
