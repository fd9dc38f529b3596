/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the Mine tab, profile and address.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class MineApi {

    static void register(StubServer s) throws IOException {
        // the regions whose values the app sends (job_address, receiving_address): the app's own region.json
        JSONArray regions = JSON.parseArray(new String(Files.readAllBytes(new File("src/main/assets/region.json").toPath()), StandardCharsets.UTF_8));
        for (Object o : s.db.getJSONObject("profiles").values()) {
            HomeApi.picture(s, ((JSONObject) o).getString("base_path"));
        }
        s.on("/api/member/getUserInfo", r -> {
            JSONObject user = AccountApi.user(s, "uid", r.uid());
            if (user == null) {
                return Reply.fail(401, "请先登录");
            }
            JSONObject profile = own(s, "profiles", user.getString("uid"));
            JSONObject out = new JSONObject(true);
            out.put("name", user.getString("name"));
            out.put("idcard", user.getString("idcard"));
            out.put("phone", profile.containsKey("phone") ? profile.getString("phone") : user.getString("phone"));
            for (String key : new String[]{"company", "email", "education", "job", "classe_category_id", "classe_category_number", "classe_category_range"}) {
                out.put(key, profile.get(key));
            }
            List<Object> ids = profile.containsKey("address_id") ? profile.getJSONArray("address_id") : Arrays.asList();
            out.put("address_id", ids);
            out.put("address", labels(regions, ids));
            String avatar = profile.getString("base_path");
            out.put("base_path", avatar == null ? "" : s.url() + avatar);
            return out;
        });
        s.on("/api/member/saveUserInfo", r -> {
            JSONObject user = AccountApi.user(s, "uid", r.uid());
            if (user == null) {
                return Reply.fail(401, "请先登录");
            }
            JSONObject profile = own(s, "profiles", user.getString("uid"));
            String phone = profile.containsKey("phone") ? profile.getString("phone") : user.getString("phone");
            if (!Objects.equals(r.str("phone"), phone) && !s.checkCode(r.str("phone"), r.str("vcode"))) {
                return Reply.fail(400, "验证码错误");
            }
            List<String> ids = Arrays.asList(String.valueOf(r.str("job_address")).split(","));
            if (labels(regions, ids).size() != ids.size()) {
                return Reply.fail(400, "工作地址不存在");
            }
            profile.put("phone", r.str("phone"));
            profile.put("address_id", ids);
            for (String key : new String[]{"email", "company", "job", "education", "classe_category_id", "classe_category_number", "classe_category_range"}) {
                if (r.params.containsKey(key)) {
                    profile.put(key, r.params.get(key));
                }
            }
            return "";
        });
        s.on("/api/member/getAddressInfo", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "请先登录");
            }
            return own(s, "addresses", r.uid());
        });
        s.on("/api/member/saveAddressInfo", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "请先登录");
            }
            List<String> ids = Arrays.asList(String.valueOf(r.str("receiving_address")).split(","));
            List<String> names = labels(regions, ids);
            if (names.size() != ids.size()) {
                return Reply.fail(400, "所在地不存在");
            }
            JSONObject address = own(s, "addresses", r.uid());
            address.put("receiving_address_ids", ids);
            address.put("receiving_address", String.join("-", names));
            for (String key : new String[]{"receiving_name", "receiving_phone", "postal_code", "receiving_detailed"}) {
                address.put(key, r.str(key));
            }
            return "";
        });
        // the account deletion request: kept for the association to carry out; the account stays until then
        s.on("/api/member/logoutIos", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "请先登录");
            }
            own(s, "logoffs", r.uid()).put("requested", System.currentTimeMillis());
            return "";
        });
    }

    /** The uid's entry under one of this area's keys, made empty on first use. */
    private static JSONObject own(StubServer s, String key, String uid) {
        JSONObject all = s.db.getJSONObject(key);
        if (all == null) {
            s.db.put(key, all = new JSONObject());
        }
        if (!all.containsKey(uid)) {
            all.put(uid, new JSONObject(true));
        }
        return all.getJSONObject(uid);
    }

    /** The labels of the region path that the values walk down (province, city, district); it stops at the first unknown value. */
    private static List<String> labels(JSONArray regions, List<?> values) {
        List<String> out = new ArrayList<>();
        JSONArray level = regions;
        for (Object value : values) {
            JSONObject found = null;
            for (int i = 0; level != null && i < level.size() && found == null; i++) {
                if (level.getJSONObject(i).getString("value").equals(String.valueOf(value))) {
                    found = level.getJSONObject(i);
                }
            }
            if (found == null) {
                break;
            }
            out.add(found.getString("label"));
            level = found.getJSONArray("children");
        }
        return out;
    }
}
