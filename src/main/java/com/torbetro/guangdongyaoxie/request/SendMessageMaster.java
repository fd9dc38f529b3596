/*
 * Requests an SMS verification code by posting the phone number and purpose type to the get-code
 * endpoint. The caller's listener receives the outcome directly, and nothing here checks the phone
 * or the type.
 */
package com.torbetro.guangdongyaoxie.request;

import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信验证码
 */
public class SendMessageMaster {

    /**
     * @param phone 手机号
     * @param type  用途：register 注册 / forget 找回密码 / update 修改手机号
     */
    public static void sendMessage(String phone, String type, OnHttpServiceListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        HttpServiceUtil.getDataReturnJson(params, URLConstant.URL_REGISTER_GET_CODE, listener);
    }
}
