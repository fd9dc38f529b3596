/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the course tab, face-to-face classes, orders of classes, check-in, electives.
 * State: seed keys "classes" (face-to-face classes, category_type 1/4, and online ones, 2, each with its course_ware)
 * and "orders" (a user's orders of classes; order_status 1 unpaid, 2 paid, 3 cancelled, 5 no entrust letter).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class CourseApi {

    static void register(StubServer s) {
        s.on("/api/class/myclass", r -> myOrders(s, r, false));
        s.on("/api/public_class/myclass", r -> myOrders(s, r, true));
        s.on("/api/Class/face_course", r -> {
            JSONArray all = new JSONArray();
            for (Object o : s.db.getJSONArray("classes")) {
                if (((JSONObject) o).getIntValue("category_type") == r.integer("type")) {
                    all.add(o);
                }
            }
            int size = r.integer("pageSize") > 0 ? r.integer("pageSize") : 20;
            int from = Math.min(all.size(), r.integer("p") * size);
            return new JSONArray(all.subList(from, Math.min(all.size(), from + size)));
        });
        s.on("/api/Class/creatOrder", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONObject cls = row(s.db.getJSONArray("classes"), "id", r.str("classe_id"));
            if (cls == null) {
                return Reply.fail(400, "班级不存在");
            }
            JSONObject order = new JSONObject(true);
            order.put("uid", r.uid());
            order.put("classe_id", cls.getString("id"));
            order.put("name", cls.getString("name"));
            order.put("category_type", r.integer("type") == 2 ? 2 : cls.getIntValue("category_type"));
            order.put("year", r.str("year"));
            order.put("score_year", r.str("year"));
            // online courses name the chosen ones; a face-to-face class takes all of its courses
            List<String> ids = new ArrayList<>();
            double price = 0;
            for (JSONObject course : courses(cls, r.integer("type") == 2 ? r.str("id") : null)) {
                ids.add(course.getString("id"));
                price += course.getDoubleValue("price");
            }
            if (ids.isEmpty()) {
                return Reply.fail(400, "请选择课程");
            }
            order.put("course_id", String.join(",", ids));
            order.put("actually_price", String.format("%.2f", r.integer("type") == 2 ? price : cls.getDoubleValue("price")));
            order.put("order_status", cls.getIntValue("need_letter") == 1 && !letterOnFile(s, r.uid()) ? 5 : 1);
            addOrder(s, order);
            JSONObject bean = new JSONObject();
            bean.put("order_id", order.getString("id"));
            bean.put("order_status", order.getIntValue("order_status"));
            return bean;
        });
        s.on("/api/class/orderDetail", r -> {
            JSONObject order = order(s, r);
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            JSONObject cls = row(s.db.getJSONArray("classes"), "id", order.getString("classe_id"));
            JSONObject detail = new JSONObject(true);
            detail.put("class_name", order.getString("name"));
            detail.put("start_time", cls == null ? "" : cls.getString("start_time"));
            detail.put("position", cls == null ? "" : cls.getString("position"));
            detail.put("course", cls == null ? new JSONArray() : courses(cls, order.getString("course_id")));
            JSONObject info = order.getJSONObject("order_info") == null ? new JSONObject() : order.getJSONObject("order_info");
            info.put("original_price", order.getDoubleValue("actually_price"));
            info.put("coupon_price", 0);
            info.put("actually_price", order.getDoubleValue("actually_price"));
            detail.put("order_info", info);
            return detail;
        });
        s.on("/api/order/cancelOrder", r -> {
            JSONObject order = order(s, r);
            if (order == null || order.getIntValue("order_status") != 1) {
                return Reply.fail(400, "该订单不能取消");
            }
            order.put("order_status", 3);
            return "";
        });
        s.on("/api/class/face_course_detail", r -> {
            JSONObject order = order(s, r);
            JSONObject cls = order == null ? null : row(s.db.getJSONArray("classes"), "id", order.getString("classe_id"));
            if (cls == null) {
                return Reply.fail(400, "订单不存在");
            }
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"name", "position", "score", "start_time"}) {
                info.put(key, cls.getString(key));
            }
            info.put("class_status", order.getIntValue("order_status") == 2 ? "已缴费" : "未缴费");
            JSONArray signs = signs(cls, order);
            int signed = 0;
            for (Object sign : signs) {
                signed += ((JSONObject) sign).getString("sign_time").isEmpty() ? 0 : 1;
            }
            JSONObject exam = new JSONObject(true);
            exam.put("create_time", order.getString("year"));
            exam.put("exam_status", order.getIntValue("exam_status") == 2 ? "已通过" : "未考试");
            exam.put("exam_score", order.getString("exam_score"));
            exam.put("credit", order.getIntValue("is_credit") == 1 ? cls.getString("score") : "0");
            JSONObject detail = new JSONObject(true);
            detail.put("class_info", info);
            detail.put("sign_info", signs);
            detail.put("exam_info", exam);
            detail.put("coordinate", cls.getString("coordinate"));
            detail.put("have_sign", signed > 0 ? 1 : 0);
            detail.put("is_click", order.getIntValue("order_status") == 2 && signed < signs.size() ? 1 : 0);
            return detail;
        });
        s.on("/api/class/sign", r -> {
            JSONObject order = order(s, r);
            if (order == null || order.getIntValue("order_status") != 2) {
                return Reply.fail(400, "未缴费的订单不能打卡");
            }
            JSONObject cls = row(s.db.getJSONArray("classes"), "id", order.getString("classe_id"));
            JSONArray done = order.getJSONArray("signs");
            if (done == null) {
                order.put("signs", done = new JSONArray());
            }
            if (done.size() >= cls.getJSONArray("punches").size()) {
                return Reply.fail(400, "您已打过卡");
            }
            JSONObject sign = new JSONObject(true);
            sign.put("sign_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.params.getLongValue("click_time") * 1000)));
            sign.put("sign_place", r.str("click_place"));
            sign.put("coordinate", r.str("coordinate"));
            done.add(sign);
            return "";
        });
        s.on("/api/Class/courseList", r -> {
            JSONObject order = row(mine(s, r.uid()), "id", r.str("order_num_id"));
            JSONObject cls = order == null ? null : row(s.db.getJSONArray("classes"), "id", order.getString("classe_id"));
            if (cls == null) {
                return Reply.fail(400, "订单不存在");
            }
            List<String> chosen = Arrays.asList(order.getString("course_id").split(","));
            JSONArray list = new JSONArray();
            for (JSONObject course : courses(cls, null)) {
                JSONObject item = new JSONObject(true);
                item.put("course_id", course.getIntValue("id"));
                item.put("course_name", course.getString("name"));
                item.put("credit", course.getString("credit"));
                item.put("isSelect", chosen.contains(course.getString("id")) ? 1 : 0);
                list.add(item);
            }
            JSONObject request = new JSONObject();
            request.put("limitNum", cls.getIntValue("limit_num"));
            JSONObject data = new JSONObject(true);
            data.put("request", request);
            data.put("classList", list);
            return data;
        });
    }

    /** Adds an order row (uid, classe_id, name, category_type, order_status...), giving it its id and order number; for the areas that create orders. */
    static JSONObject addOrder(StubServer s, JSONObject order) {
        JSONArray orders = s.db.getJSONArray("orders");
        int next = 9001 + orders.size();
        while (row(orders, "id", String.valueOf(next)) != null) {
            next++;
        }
        String id = String.valueOf(next);
        order.put("id", id);
        order.put("order_key", "DD" + id);
        orders.add(order);
        return order;
    }

    /** The user's own order named by order_id; null when it isn't theirs. */
    static JSONObject order(StubServer s, Request r) {
        return row(mine(s, r.uid()), "id", r.str("order_id"));
    }

    static JSONObject row(List<?> rows, String key, String value) {
        for (Object o : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<Object> mine(StubServer s, String uid) {
        List<Object> mine = new ArrayList<>();
        for (Object o : s.db.getJSONArray("orders")) {
            if (uid != null && uid.equals(((JSONObject) o).getString("uid"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    private static Object myOrders(StubServer s, Request r, boolean publicCourses) {
        if (r.uid() == null) {
            return Reply.fail(401, "登录已失效");
        }
        JSONArray rows = new JSONArray();
        for (Object o : mine(s, r.uid())) {
            JSONObject order = (JSONObject) o;
            if ((order.getIntValue("public") == 1) == publicCourses) {
                JSONObject row = (JSONObject) order.clone();
                JSONObject cls = row(s.db.getJSONArray("classes"), "id", order.getString("classe_id"));
                JSONArray ware = new JSONArray();
                for (JSONObject course : cls == null ? new ArrayList<JSONObject>() : courses(cls, order.getString("course_id"))) {
                    // face-to-face courses carry the user's progress here; online ones get it from getVideoPercent
                    if (order.getIntValue("category_type") != 2) {
                        JSONObject progress = StudyApi.progress(s, r.uid(), course.getString("id"), false);
                        course = ((JSONObject) course.clone()).fluentPut("percent", progress == null ? "0%" : progress.getString("percent"));
                    }
                    ware.add(course);
                }
                row.put("course_ware", ware);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The class's courses whose ids are in the comma-joined list; all of them when ids is null. */
    private static List<JSONObject> courses(JSONObject cls, String ids) {
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : cls.getJSONArray("course_ware")) {
            JSONObject course = (JSONObject) o;
            if (wanted == null || wanted.contains(course.getString("id"))) {
                course.put("classe_id", cls.getString("id"));
                out.add(course);
            }
        }
        return out;
    }

    /** One row per attendance slot of the class: its sign-in, or empty times when it has none yet. */
    private static JSONArray signs(JSONObject cls, JSONObject order) {
        JSONArray done = order.getJSONArray("signs") == null ? new JSONArray() : order.getJSONArray("signs");
        JSONArray out = new JSONArray();
        JSONArray punches = cls.getJSONArray("punches");
        for (int i = 0; i < punches.size(); i++) {
            JSONObject sign = new JSONObject(true);
            sign.put("punch", punches.getString(i));
            sign.put("sign_time", i < done.size() ? done.getJSONObject(i).getString("sign_time") : "");
            sign.put("sign_place", i < done.size() ? done.getJSONObject(i).getString("sign_place") : "");
            out.add(sign);
        }
        return out;
    }

    /** Whether the user has an entrust letter on file (CreditApi keeps them under "letters", by uid). */
    private static boolean letterOnFile(StubServer s, String uid) {
        return s.db.getJSONObject("letters").containsKey(uid);
    }
}
