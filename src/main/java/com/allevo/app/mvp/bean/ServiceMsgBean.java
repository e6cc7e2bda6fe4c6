/*
 * Response wrapper for a list of messages; each DataBean keeps every value as a String, including
 * the ids, flags and create_time the note gives as integers, so checks such as is_read compare
 * against "1".
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class ServiceMsgBean extends BaseBean {
    /**
     id：Integer类型，消息id
     　 system_id：Integer类型，消息所属系统
     　 user_id：Integer类型，用户id
     　 title：String类型，消息标题
     　 content：String类型，消息内容
     　 create_time：Integer类型
     　 is_read：Integer类型，1已读；0\null未读
     　 is_del：Integer类型，1已删除；0\null未删除
     　 type……：Integer类型，物流消息2，还款消息3
     　　　　type的值为2 time、shipping_name、order_sn、delivery_sn、image、og_rec_id有值
     　　　　type的值为3 image、huankuan、xitong、wuliu
     */

    public List<DataBean> data;

    /**
     * Maps the order-related keys but not huankuan, xitong or wuliu from the note.
     */
    public static class DataBean {
        public String id;
        public String system_id;
        public String user_id;
        public String title;
        public String content;
        public String create_time;
        public String delivery_sn;
        public String is_read;
        public String og_rec_id;
        public String image;
        public String shipping_name;
        public String type;
        public String order_sn;//订单号
        public String is_del;//是否删除0未删除1删除

    }
}
