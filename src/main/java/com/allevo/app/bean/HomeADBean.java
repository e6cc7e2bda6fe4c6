/*
 * Holds a home advertisement with name, description, size and a content list at the top level, not
 * nested under data.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.util.List;

public class HomeADBean extends BaseBean {
    
    /**
     * Success means code equals 0, which replaces whatever rule BaseBean applies.
     */
    @Override
    public boolean isSuccessCode() {
        return code == 0;
    }
    
    public String description;
    public String name;
    public Integer width;
    public Integer height;
    public List<ContentBean> content;

    public static class ContentBean {
        public String title;
        public String path;
        public String leixing;
        public String url;
        public Integer pro_id;
    }
}
