/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the account: login, codes, password, phone change, register, session check, the update check and the pages the app opens.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class AccountApi {

    static void register(StubServer s) throws IOException {
        s.on("/api/member/loginByPhone", r -> {
            JSONObject user = user(s, "phone", r.str("phone"));
            if (user == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            if (!s.checkCode(r.str("phone"), r.str("msgcode"))) {
                return Reply.fail(400, "验证码错误");
            }
            return bean(user, s.newSession(user.getString("uid")));
        });
        s.on("/api/member/checkLogin", r -> {
            String uid = r.uid();
            if (uid == null) {
                return Reply.fail(401, "登录已失效");
            }
            return bean(user(s, "uid", uid), r.str("remember_token"));
        });
        s.on("/api/member/register", r -> {
            Reply refused = refuse(s, r);
            if (refused != null) {
                return refused;
            }
            if (user(s, "phone", r.str("phone")) != null) {
                return Reply.fail(400, "该手机号已注册");
            }
            JSONArray users = s.db.getJSONArray("users");
            JSONObject user = new JSONObject(true);
            user.put("uid", String.valueOf(1001 + users.size()));
            for (String key : new String[]{"name", "idcard", "phone", "password"}) {
                user.put(key, r.str(key));
            }
            user.put("status", "");
            users.add(user);
            return bean(user, s.newSession(user.getString("uid")));
        });
        s.on("/api/member/forgetPassword", r -> {
            Reply refused = refuse(s, r);
            if (refused != null) {
                return refused;
            }
            JSONObject user = user(s, "phone", r.str("phone"));
            if (user == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            user.put("password", r.str("password"));
            return "";
        });
        s.on("/api/member/updatePassword", r -> {
            JSONObject user = user(s, "uid", r.uid());
            if (user == null) {
                return Reply.fail(401, "请先登录");
            }
            if (!user.getString("password").equals(r.str("password"))) {
                return Reply.fail(400, "当前账户密码错误");
            }
            user.put("password", r.str("new_password"));
            return "";
        });
        s.on("/api/member/updatePhone", r -> {
            String phone = r.str("new_phone");
            if (!s.checkCode(phone, r.str("vcode"))) {
                return Reply.fail(400, "验证码错误");
            }
            if (user(s, "phone", phone) != null) {
                return Reply.fail(400, "该手机号已被使用");
            }
            JSONObject user = user(s, "idcard", r.str("idcard"));
            if (user == null || !user.getString("name").equals(r.str("name"))) {
                return Reply.fail(400, "姓名与证件号码不符");
            }
            JSONObject request = new JSONObject(true);
            request.put("uid", user.getString("uid"));
            for (String key : new String[]{"name", "idcard", "new_phone", "img_url"}) {
                request.put(key, r.str(key));
            }
            request.put("status", "0");
            s.db.getJSONArray("phone_changes").add(request);
            return "";
        });
        s.on("/api/Api/checkUpdate", r -> {
            JSONObject release = (JSONObject) s.db.getJSONObject("app_release").clone();
            release.put("need_update", newer(release.getString("up_version"), r.str("version")) ? 1 : 0);
            return Reply.raw(release.toJSONString());
        });
        JSONObject agreement = s.db.getJSONObject("agreement");
        s.get("/api/original/agreement", ("<html><head><meta charset=\"utf-8\"><title>" + agreement.getString("title")
                + "</title></head><body><h3>" + agreement.getString("title") + "</h3><p>"
                + agreement.getString("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
        // the request carries the template's Chinese file name percent-encoded, and the server matches the raw path
        s.get("/static/file/" + URLEncoder.encode("修改手机号码申请.doc", "UTF-8"),
                s.db.getString("phone_change_template").getBytes(StandardCharsets.UTF_8), "application/msword");
    }

    /** The refusal of a form with the phone's text-message code (pcode) and a password typed twice; null when it passes. */
    private static Reply refuse(StubServer s, Request r) {
        if (!s.checkCode(r.str("phone"), r.str("pcode"))) {
            return Reply.fail(400, "验证码错误");
        }
        if (r.str("password") == null || !r.str("password").equals(r.str("repassword"))) {
            return Reply.fail(400, "两次密码输入不一致");
        }
        return null;
    }

    /** The user row whose key holds value; null when there is none. */
    static JSONObject user(StubServer s, String key, String value) {
        for (Object o : s.db.getJSONArray("users")) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    /** The user as the app's User bean reads it, with the session's token. */
    private static JSONObject bean(JSONObject row, String token) {
        JSONObject user = new JSONObject(true);
        for (String key : new String[]{"uid", "name", "idcard", "status"}) {
            user.put(key, row.getString(key));
        }
        user.put("remember_token", token);
        return user;
    }

    /** Whether dotted version a is above b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
