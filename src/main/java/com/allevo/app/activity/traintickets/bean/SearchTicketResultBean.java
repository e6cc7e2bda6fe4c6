/*
 * Holds the result of a train ticket search: info carries stations, date, week and cachename
 * strings, filter carries lists of station, time and type options, and lists holds one ListsBean
 * per train returned.
 */
package com.allevo.app.activity.traintickets.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 搜索火车票结果bean
 */

public class SearchTicketResultBean extends BaseBean implements Serializable {

    public InfoBean info;
    public FilterBean filter;
    public List<ListsBean> lists;

    public static class InfoBean {

        public String fromstation;
        public String tostation;
        public String date;
        public String week;
        public String cachename;
    }

    /**
     * The station options are split into two string lists, search_fromstation and
     * search_tostation.
     */
    public static class FilterBean {
        public StationSortBean station_sort;
        public List<String> time_sort;
        public List<String> type_sort;

        public static class StationSortBean {
            public List<String> search_fromstation;
            public List<String> search_tostation;
        }
    }

    /**
     * One train in the results; most values, prices and counts included, are strings, so callers
     * parse them before doing arithmetic.
     */
    public static class ListsBean implements Serializable {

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
        /**
         * Fields come in _num and _price pairs per seat code, but rwx_price, gjrws_price,
         * dwx_price, ywx_price and ywz_price have no matching _num field.
         */
        public String dw_num;
        public String dw_price;
        public String rwx_price;
        public String rw_num;
        public String rw_price;
        public String gjrws_price;
        public String gjrw_num;
        public String gjrw_price;
        public String rz_num;
        public String rz_price;
        public String yz_num;
        public String yz_price;
        public String qtxb_num;
        public String qtxb_price;
        public String dwx_price;
        public String yw_num;
        public String yw_price;
        public String ywx_price;
        public String ywz_price;
        public String wz_num;
        public String wz_price;
        public String edz_num;
        /**
         * edz_price, ydz_price and swz_price are float, unlike the other prices here, so a price
         * that is never set reads as 0.0 rather than null.
         */
        public float edz_price;
        public String ydz_num;
        public float ydz_price;
        public String tdz_num;
        public String tdz_price;
        public String swz_num;
        public float swz_price;
        public String note;
        public String distance;
        public String arrive_days;
        public String train_start_date;
        public String access_byidcard;
        public String sale_date_time;
    }
}
