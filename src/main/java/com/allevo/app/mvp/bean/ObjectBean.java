/*
 * Keeps data as an untyped fastjson JSONObject, so callers read its keys by name.
 */
package com.allevo.app.mvp.bean;

import com.alibaba.fastjson.JSONObject;
import com.frame.bean.BaseBean;

public class ObjectBean extends BaseBean {
    public JSONObject data;
}
