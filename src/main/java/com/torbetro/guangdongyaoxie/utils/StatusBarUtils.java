/*
 * Delegates to StatusBarUtil.transparencyBar, with the same behaviour.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.app.Activity;

/**
 * 透明状态栏
 */
public class StatusBarUtils {

    public static void setWindowStatusBarTransepart(Activity activity) {
        StatusBarUtil.transparencyBar(activity);
    }
}
