package com.allevo.app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Gson and org.json helpers. The getBean methods let JsonSyntaxException through, which
 * callers catch to fall back to another shape.
 */
public class GsonUtil {

    /**
     * One Gson is shared by every call; Gson holds no per-call state, so reuse across threads is
     * fine.
     */
    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T getBean(JSONObject json, Class<T> clazz) {
        // The JSONObject is turned back into text for Gson, so json must not be null.
        return gson.fromJson(json.toString(), clazz);
    }

    /** For generic types, e.g. {@code new TypeToken<List<Long>>(){}}. */
    public static <T> T getBeanList(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    /** The request body from a map of strings. */
    public static JSONObject getJSONObjectFromMap(Map<String, String> map) {
        return new JSONObject(map);
    }

    /** The request body from a map of any values; numbers stay JSON numbers. */
    public static JSONObject getJSONObjectFromMapNom(Map<String, Object> map) {
        return new JSONObject(map);
    }

    /** @return the parsed object, or an empty one when json is not a JSON object */
    public static JSONObject getJSONObjectFromString(String json) {
        try {
            // Both exceptions end in the empty object, so callers never see a parse failure.
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
