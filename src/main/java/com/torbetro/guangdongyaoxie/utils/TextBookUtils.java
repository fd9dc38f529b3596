/*
 * Sends a cart change for a textbook to the server and passes the result to the caller's listener.
 */
package com.torbetro.guangdongyaoxie.utils;

import com.torbetro.guangdongyaoxie.bean.TextBookBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 教材购物车
 */
public class TextBookUtils {

    /**
     * 购物车增减一本教材
     *
     * @param type 1：加，2：减
     */
    public static void cartChange(TextBookBean book, int type, OnHttpServiceListener listener) {
        Map<String, Object> params = new HashMap<>();
        // Only the book's id and type are sent; type is passed through unchecked.
        params.put("book_id", book.id);
        params.put("type", type);
        HttpServiceUtil.getDataReturnData(params, URLConstant.URL_CART_CHANGE, listener);
    }
}
