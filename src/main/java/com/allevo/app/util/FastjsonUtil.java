package com.allevo.app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** fastjson 工具类 */
public class FastjsonUtil {

    /**
     * @return the array under key in the json object as a list, or null when json or the key is
     * missing
     */
    public static <T> List<T> getArray(String json, String key, Class<T> clazz) {
        JSONObject object = JSON.parseObject(json);
        // getString(key) is null both when the key is absent and when its value is JSON null.
        if (object == null || object.getString(key) == null) {
            return null;
        }
        // The value is parsed again from its string form into clazz elements.
        return JSON.parseArray(object.getString(key), clazz);
    }

    /**
     * @return the object under key in the json object, or null when json or the key is missing
     */
    public static JSONObject getObject(String key, String json) {
        JSONObject object = JSON.parseObject(json);
        return object == null ? null : object.getJSONObject(key);
    }
}
