/*
 * Parses JSON into the given class with a new Gson each call; Gson returns null for a null or
 * empty string.
 */
package com.json;

import com.google.gson.Gson;

public class JsonParser {

    public static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
