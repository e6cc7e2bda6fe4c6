/*
 * Holds the details of one train: stations, codes and times as strings, seat prices as float,
 * distance as int, a user_info pair of name and id_card, and a seat list of SeatBean entries, each
 * with a code, name, price, num and an isCheck flag.
 */
package com.allevo.app.activity.traintickets.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 火车票详情bean
 */

public class TrainTicketsDetailBean extends BaseBean implements Serializable {

    public DataBean data;

    /**
     * Unlike SearchTicketResultBean.ListsBean, every price here is a float, so a price that is
     * never set reads as 0.0 rather than null.
     */
    public static class DataBean implements Serializable{
        public String fromstation_date;
        public String tostation_date;
        public String start_station_name;
        public String from_station_code;
        public String from_station_name;
        public String start_time;
        public String end_station_name;
        public String to_station_code;
        public String to_station_name;
        public String train_code;
        public String train_type;
        public String arrive_time;
        public String run_time;
        public String run_time_minute;
        public String can_buy_now;
        public String train_no;
        public float dw_price;
        public float rwx_price;
        public String rw_num;
        public float rw_price;
        public float gjrw_price;
        public String rz_num;
        public float rz_price;
        public float yz_price;
        public float qtxb_price;
        public float dwx_price;
        public float yw_price;
        public float ywx_price;
        public float ywz_price;
        public float wz_price;
        public String edz_num;
        public float edz_price;
        public float ydz_price;
        public float tdz_price;
        public float swz_price;
        public float gjrws_price;
        public int distance;
        public String arrive_days;
        public String date;
        public String now_date;
        public String access_byidcard;
        public UserInfoBean user_info;

        /**
         * Null until assigned; each SeatBean keeps one seat's code, name, price and num together,
         * so a seat can be passed around as a single object.
         */
        public List<SeatBean> seat;
        public static class UserInfoBean implements Serializable {
            public String name;
            public String id_card;
        }

        public static class SeatBean implements Serializable {
            /**
             * Defaults to false; being a plain public field, it can be changed by any code that
             * holds the SeatBean.
             */
            public boolean isCheck;
            public String seat_code;
            public String seat_name;
            public float price;
            public String num;
        }
    }
}
