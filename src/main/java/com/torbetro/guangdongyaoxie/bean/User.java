/*
 * Keeps the logged-in user as a process-wide singleton backed by a JSON string in shared
 * preferences. getInstance loads it lazily on first use and falls back to an empty User, so it
 * never returns null. setUser replaces the cached instance and writes it back to storage. Setters
 * on the instance change only memory until setUser is called again.
 */
package com.torbetro.guangdongyaoxie.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.torbetro.guangdongyaoxie.utils.ConfigUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

/**
 * 登录用户，保存在 SharedPreferences 中
 */
public class User {

    private static User sUser;

    private String uid;
    private String remember_token;
    private String name;
    private String idcard;
    // "" 未申请会员，"1" 已申请
    private String status;

    public static User getInstance() {
        if (sUser == null) {
            String json = SPUtil.getShareStringData(ConfigUtil.USER_INFO);
            // When nothing is stored, or parsing gives null, the next check supplies an empty
            // User, so callers get an object whose fields are null rather than a null user.
            sUser = json == null ? null : JSON.parseObject(json, User.class);
            if (sUser == null) {
                sUser = new User();
            }
        }
        return sUser;
    }

    /**
     * Ignores the context and returns the same shared instance.
     */
    public static User getInstance(Context context) {
        return getInstance();
    }

    public static void setUser(User user) {
        sUser = user;
        SPUtil.setShareStringData(ConfigUtil.USER_INFO, JSON.toJSONString(user));
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public void setRemember_token(String remember_token) {
        this.remember_token = remember_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
