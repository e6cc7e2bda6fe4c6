/*
 * Holds the logistics-tracking reply. The data field wraps a list of DataBean entries, and each
 * entry carries four strings: a time, a formatted time, a description and a location.
 */
package com.allevo.app.mvp.bean;

import com.frame.bean.BaseBean;

import java.util.List;

/**
 * Reply of order/getKuaidi: {"code","msg","data":{"data":[{"time","ftime","context","location"}]}}.
 */
public class LookLogisticsBean extends BaseBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String time;
            public String ftime;
            public String context;
            public String location;

            public DataBean() {
            }

            /**
             * Stores the four strings as given, without checking any of them.
             */
            public DataBean(String time, String ftime, String context, String location) {
                this.time = time;
                this.ftime = ftime;
                this.context = context;
                this.location = location;
            }
        }
    }
}
