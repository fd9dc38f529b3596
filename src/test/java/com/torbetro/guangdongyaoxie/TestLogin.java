/*
 * as() finds the row with the given uid in the server's users table and turns it into a User. It
 * gives the user a fresh session token from the server and stores the user through
 * LoginHandleUtils.loginSuccess, so the app's later requests carry a session the server knows.
 */
package com.torbetro.guangdongyaoxie;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.LoginHandleUtils;

import stubserver.StubServer;

/**
 * Logs a seeded user in as the app stores a login, with a session the server stand-in knows,
 * for tests whose job starts behind the login.
 */
public class TestLogin {

    public static User as(StubServer server, String uid) {
        for (Object o : server.db.getJSONArray("users")) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid"))) {
                User user = row.toJavaObject(User.class);
                user.setRemember_token(server.newSession(uid));
                LoginHandleUtils.loginSuccess(user);
                return user;
            }
        }
        // An unknown uid throws instead of returning null.
        throw new IllegalArgumentException("no seeded user " + uid);
    }
}
