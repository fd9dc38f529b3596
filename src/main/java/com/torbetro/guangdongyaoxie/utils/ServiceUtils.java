/*
 * Launches CustomerServiceActivity with an explicit intent from whatever context the caller
 * passes; no extras are attached.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.content.Intent;

import com.torbetro.guangdongyaoxie.activity.CustomerServiceActivity;

/**
 * 在线客服
 */
public class ServiceUtils {

    /**
     * 打开客服页面
     */
    public static void skipToService(Context context) {
        context.startActivity(new Intent(context, CustomerServiceActivity.class));
    }
}
