/*
 * Wraps one shared Gson instance. fromJson takes a TypeToken so that generic targets such as lists
 * keep their element type.
 */
package com.callebex.zhihuijiayou.util2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson to and from JSON text.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return gson.fromJson(json, type.getType());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
