/*
 * Classifies a string as a JSON object, a JSON array or neither by parsing only its first value.
 */
package com.torbetro.guangdongyaoxie.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 判断 json 字符串是对象还是数组
 */
public class JsonUtils {

    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    public static JSON_TYPE getJSONType(String str) {
        if (str == null) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        try {
            // Only the first value is read, so text after a complete object or array does not
            // change the result.
            Object value = new JSONTokener(str).nextValue();
            if (value instanceof JSONObject) {
                return JSON_TYPE.JSON_TYPE_OBJECT;
            }
            if (value instanceof JSONArray) {
                return JSON_TYPE.JSON_TYPE_ARRAY;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for null input, a parse error, or a scalar value such as "42" or "true".
        return JSON_TYPE.JSON_TYPE_ERROR;
    }
}
