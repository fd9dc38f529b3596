/*
 * Accepts 6 to 12 ASCII letters or digits, but not all digits or all letters; "abc123" passes and
 * "123456" fails.
 */
package com.torbetro.guangdongyaoxie.utils;

/**
 * 正则校验
 */
public class RegularUtil {

    /**
     * 密码：6-12位字母数字组合（字母和数字都要有）
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$");
    }
}
