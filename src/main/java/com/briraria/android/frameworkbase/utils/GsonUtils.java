/*
 * Parses JSON into an instance of the given class, creating a new Gson on each call.
 */
package com.briraria.android.frameworkbase.utils;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T string2Object(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
