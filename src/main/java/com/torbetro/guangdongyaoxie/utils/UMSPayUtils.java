/*
 * Builds a signed JSON request body from parameters.
 */
package com.torbetro.guangdongyaoxie.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 银联商务下单请求体：参数加上按参数排序拼接后的 MD5 签名，以 JSON 文本发送
 */
public class UMSPayUtils {

    public static String valueMd5(Map<String, Object> params) {
        // Works on a copy, so the caller's map is not changed; null params give a body that
        // contains only sign.
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        // The signature covers the sorted parameters before sign is added, and is upper-cased.
        map.put("sign", EncryptUtil.testMD5(MontageUtil.maptToStr(map)).toUpperCase());
        return JSON.toJSONString(map);
    }
}
