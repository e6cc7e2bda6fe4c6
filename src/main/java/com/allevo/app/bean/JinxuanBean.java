/*
 * Wraps a goods list under data and reuses GuessYouBean.DataBean as its element type.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class JinxuanBean extends BaseBean {
    public DataBean data;
    
    public static class DataBean {
        /**
         * Package-private, so code outside this package reaches it only through getGoods and
         * setGoods.
         */
        List<GuessYouBean.DataBean> goods;
    
        public List<GuessYouBean.DataBean> getGoods() {
            return goods;
        }
    
        public void setGoods(List<GuessYouBean.DataBean> goods) {
            this.goods = goods;
        }
    }
}
