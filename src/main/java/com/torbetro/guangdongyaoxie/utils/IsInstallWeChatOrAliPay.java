/*
 * Reports whether either of two specific apps is installed by asking PackageManager for the
 * package info of its package name.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 是否安装了微信 / 支付宝
 */
public class IsInstallWeChatOrAliPay {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
