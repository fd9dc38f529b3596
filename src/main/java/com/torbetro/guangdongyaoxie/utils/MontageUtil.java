package com.torbetro.guangdongyaoxie.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 按参数名排序拼接成 key=value&key=value，用于签名
 */
public class MontageUtil {

    public static String maptToStr(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap makes the output independent of the input map's order; null keys throw, and
        // null values print as "null". Example: {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
