/*
 * Turns a JSON string into an instance of the given class, using a new Gson for each call.
 */
package com.briraria.baidumaplib.location.utils;

import com.google.gson.Gson;

public class GsonUtils {
    /**
     * JSON 字符串转对象
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
