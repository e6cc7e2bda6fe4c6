/*
 * Holds a list of VIP goods entries under data, each giving a good_id, an appimg path and an id.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class VipBean extends BaseBean {


    /**
     * data : [{"good_id":86,"appimg":"","id":199},{"good_id":87,"appimg":"app_goods/13d4e44de808ad71f2d435c2796c82fe.png","id":200},{"good_id":90,"appimg":"","id":201},{"good_id":94,"appimg":"","id":202},{"good_id":96,"appimg":"","id":203},{"good_id":98,"appimg":"","id":204},{"good_id":100,"appimg":"","id":205},{"good_id":7,"appimg":"app_goods/a828112bc48fb03f5d9dba25825f5480.png","id":206},{"good_id":31,"appimg":"","id":207},{"good_id":104,"appimg":"","id":208},{"good_id":93,"appimg":"","id":209},{"good_id":99,"appimg":"","id":210},{"good_id":92,"appimg":"","id":211},{"good_id":86,"appimg":"","id":212},{"good_id":30,"appimg":"","id":213},{"good_id":26,"appimg":"app_goods/4c13b41e320eff5ec3a39ccb277f906f.png","id":214},{"good_id":29,"appimg":"","id":215},{"good_id":27,"appimg":"","id":216},{"good_id":28,"appimg":"","id":217}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * good_id : 86
         * appimg :
         * id : 199
         */

        public Integer good_id;
        /**
         * Many sample entries have an empty appimg, so image loading should handle an empty
         * string.
         */
        public String appimg;
        /**
         * This is a primitive long, while good_id is a boxed Integer that can be null. The sample
         * repeats good_id 86 with different ids, so only id tells entries apart.
         */
        public long id;
    }
}
