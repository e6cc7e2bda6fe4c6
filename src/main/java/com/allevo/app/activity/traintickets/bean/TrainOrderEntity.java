/*
 * Holds one page of train orders as a list of DataBean entries.
 */
package com.allevo.app.activity.traintickets.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * @desc 火车票订单列表
 */

public class TrainOrderEntity extends BaseBean {

    public List<DataBean> data;

    @Override
    public boolean isEmpty() {
        // A response with no data list counts as empty.
        return data == null || data.isEmpty();
    }

    /**
     * TrainOrderAdapter reads id, showstatus, from_station, to_station, riqi, start_time,
     * real_total_price and checi from each entry; status, showmsg, total_price, price and piao_num
     * are not read there.
     */
    public static class DataBean {

        public String id;
        public String status;
        public String showstatus;
        public String showmsg;
        public String from_station;
        public String to_station;
        public String riqi;
        public String start_time;
        public String total_price;
        public String real_total_price;
        public String checi;
        public String price;
        public String piao_num;
    }
}
