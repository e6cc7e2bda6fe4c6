package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * One message class for both logistics (type 2) and repayment (type 3) messages; fields for the
 * other type are left null.
 */
public class LogisticsMsgBean extends BaseBean {
    /*
    id：Integer类型，消息id
　 system_id：Integer类型，消息所属系统
　 user_id：Integer类型，用户id
　 title：String类型，消息标题
　 content：String类型，消息内容
　 create_time：Integer类型
    　 type：Integer类型，物流消息2，还款消息3
　　　　type的值为2 time、shipping_name、order_sn、delivery_sn、image、og_rec_id有值
    　　　type的值为3 image、huankuan、xitong、wuliu

    　 is_read：Integer类型，1已读；0\null未读
    　 is_del：Integer类型，1已删除；0\null未删除
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * The server sends integers here, but they are mapped to Strings, so compare against text
         * values such as "1".
         */
        public String id;
        public String system_id;
        public String user_id;
        public String title;
        public String content;
        public String create_time;

        public String type;//类型：2物流消息  3还款消息
        public String shipping_name;//物流名称
        public String order_sn;//订单号
        public String image;//订单图片
        public String og_rec_id;//id重定向地址(goods_id)
        public String delivery_sn;//物流单号
        public String huankuan;//还款消息
        public String wuliu;//物流消息
        public String xitong;//系统消息
        public String is_read;//1已读 0未读
        public String is_del;//1已删除 0未删除
    }
}
