/*
 * Stores the logged-in user, then saves the login flag and the current time in milliseconds
 * through SPUtil.
 */
package com.torbetro.guangdongyaoxie.utils;

import com.torbetro.guangdongyaoxie.bean.User;

/**
 * 登录成功后保存用户和登录状态
 */
public class LoginHandleUtils {

    public static void loginSuccess(User user) {
        User.setUser(user);
        SPUtil.setShareBooleanData(ConfigUtil.IS_LOGIN, true);
        SPUtil.setShareLongData(ConfigUtil.LAST_LOGIN_TIME, System.currentTimeMillis());
    }
}
