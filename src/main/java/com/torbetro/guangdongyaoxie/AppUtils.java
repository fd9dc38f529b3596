/*
 * Static text checks: counting Chinese characters in a string and testing whether a string is an
 * email address, with null giving 0 or false.
 */
package com.torbetro.guangdongyaoxie;

import android.util.Patterns;

/**
 * 文本校验工具
 */
public class AppUtils {

    /**
     * 中文字符个数
     */
    public static int getChineseSize(String str) {
        int count = 0;
        if (str == null) {
            return count;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Counts each char from U+4E00 to U+9FA5 inclusive, so "广东abc" gives 2; surrogate-pair
            // characters fall outside this range and are never counted.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                count++;
            }
        }
        return count;
    }

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
