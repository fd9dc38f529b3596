/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the membership application and fee (always unpaid unless a test marks it paid).
 * State: seed keys "vip_conf" (the fee of each year; status "2" open for payment) and "vip" (a user's membership rows, the
 * application first: status 1 waiting for review, 2 passed, 3 refused with cause; its work history and specialty). A fee is
 * an order of OrderApi's (in "book_orders", with vip_year), so /api/order/orderStatusConfirm answers for it and only a
 * test's own OrderApi.markPaid pays it; a row whose fee order is paid reads status 4, with its receipt picture (payment_path).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MemberApi {

    static void register(StubServer s) throws IOException {
        HomeApi.picture(s, "/static/vip/fee.png");
        s.on("/api/member/getVipList", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONArray list = new JSONArray();
            for (JSONObject row : rows(s, r.uid())) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"year", "num", "update_time", "create_time", "status", "cause"}) {
                    item.put(key, row.get(key));
                }
                boolean paid = feeOrder(s, r.uid(), row.getString("year"), 2) != null;
                if (paid) {
                    item.put("status", 4);
                }
                item.put("payment_path", paid ? s.url() + "/static/vip/fee.png" : "");
                list.add(item);
            }
            return list;
        });
        s.on("/api/member/getPayConfList", r -> s.db.getJSONArray("vip_conf"));
        s.on("/api/member/applyVip", r -> {
            JSONObject user = CourseApi.row(s.db.getJSONArray("users"), "uid", r.uid());
            if (user == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONArray rows = s.db.getJSONArray("vip");
            for (JSONObject row : rows(s, r.uid())) {
                if (row.getIntValue("status") != 3) {
                    return Reply.fail(400, "已提交会员申请");
                }
                rows.remove(row);
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", r.uid());
            row.put("year", openYear(s));
            row.put("num", "");
            row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("update_time", "");
            row.put("status", 1);
            row.put("cause", "");
            row.put("specialty", r.str("specialty"));
            row.put("work", r.params.getJSONArray("work"));
            rows.add(row);
            user.put("status", "1");
            return "";
        });
        s.on("/api/member/vipPay", r -> {
            List<JSONObject> rows = rows(s, r.uid());
            JSONObject last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            int status = rows.isEmpty() ? 0 : rows.get(0).getIntValue("status");
            if (last == null || status == 1 || status == 3) {
                return Reply.fail(400, "会员申请尚未通过审核");
            }
            JSONObject conf = CourseApi.row(s.db.getJSONArray("vip_conf"), "year", last.getString("year"));
            if (conf == null || !"2".equals(conf.getString("status"))) {
                return Reply.fail(400, "该学年暂未开放缴费");
            }
            if (feeOrder(s, r.uid(), last.getString("year"), 2) != null) {
                return Reply.fail(400, "该学年会费已缴纳");
            }
            JSONObject order = feeOrder(s, r.uid(), last.getString("year"), 1);
            if (order == null) {
                JSONArray orders = s.db.getJSONArray("book_orders");
                order = new JSONObject(true);
                order.put("id", "V" + (1 + orders.size()));
                order.put("uid", r.uid());
                order.put("vip_year", last.getString("year"));
                order.put("actually_price", conf.getString("price"));
                order.put("order_status", 1);
                orders.add(order);
            }
            String page = "/pay/vip/" + order.getString("id");
            String html = "<html><head><meta charset=\"utf-8\"><title>会费支付</title></head><body><h3>" + last.getString("year")
                    + "学年会费</h3><p>订单号：" + order.getString("id") + "</p><p>应付金额：¥" + order.getString("actually_price") + "</p></body></html>";
            s.get(page, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            JSONObject data = new JSONObject(true);
            data.put("jumpUrl", s.url() + page);
            data.put("orderId", order.getString("id"));
            return data;
        });
    }

    /** The user's membership rows, the application first. */
    private static List<JSONObject> rows(StubServer s, String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : s.db.getJSONArray("vip")) {
            if (((JSONObject) o).getString("uid").equals(uid)) {
                mine.add((JSONObject) o);
            }
        }
        return mine;
    }

    /** The last year open for payment, else this year. */
    private static String openYear(StubServer s) {
        String year = new SimpleDateFormat("yyyy").format(new Date());
        for (Object o : s.db.getJSONArray("vip_conf")) {
            if ("2".equals(((JSONObject) o).getString("status"))) {
                year = ((JSONObject) o).getString("year");
            }
        }
        return year;
    }

    /** The user's fee order for that year in that order_status (1 unpaid, 2 paid), or null. */
    private static JSONObject feeOrder(StubServer s, String uid, String year, int orderStatus) {
        for (Object o : s.db.getJSONArray("book_orders")) {
            JSONObject order = (JSONObject) o;
            if (year.equals(order.getString("vip_year")) && order.getString("uid").equals(uid)
                    && order.getIntValue("order_status") == orderStatus) {
                return order;
            }
        }
        return null;
    }
}
