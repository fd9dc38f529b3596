/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the credits, certificates, invoices, entrust letters.
 * State: seed keys "credits" (a person's credits by idcard, a row a year; file addresses are paths on this server), "credit_types",
 * "invoices" (a user's paid orders and their invoice: invoice_status 0 or 3 may apply, 1 waiting, 2 issued), "invoice_info"
 * (uid -> invoice profile) and "letters" (uid -> entrust letter; status 1 waiting, 3 approved, 4 refused with reamrk).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CreditApi {

    static void register(StubServer s) throws IOException {
        for (Object o : s.db.getJSONArray("credits")) {
            JSONObject row = (JSONObject) o;
            s.get(row.getString("down_pdf"), OrderApi.pdf("Credit certificate " + row.getString("year")), "application/pdf");
            HomeApi.picture(s, row.getString("public_credit_url"));
        }
        for (Object o : s.db.getJSONArray("invoices")) {
            String url = ((JSONObject) o).getString("invoice_url");
            if (!url.isEmpty()) {
                s.get(url, OrderApi.pdf("Invoice"), "application/pdf");
            }
        }
        HomeApi.picture(s, "/img/weiren.png");

        s.on("/api/credit/search_credit", r -> credits(s, r.str("idcard")));
        s.on("/api/credit/index", r -> {
            JSONObject user = CourseApi.row(s.db.getJSONArray("users"), "uid", r.uid());
            if (user == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONObject data = credits(s, user.getString("idcard"));
            data.put("type", s.db.getJSONObject("credit_types"));
            return data;
        });

        s.on("/api/member/getInvoice", r -> s.db.getJSONObject("invoice_info").get(r.uid()));
        s.on("/api/member/getInvoiceInfo", r -> s.db.getJSONObject("invoice_info").get(r.uid()));
        s.on("/api/member/updateInvoice", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONObject info = s.db.getJSONObject("invoice_info");
            JSONObject profile = info.containsKey(r.uid()) ? info.getJSONObject(r.uid()) : new JSONObject(true);
            profile.put("company_name", r.str("company_name"));
            profile.put("company_idcard", r.str("company_idcard"));
            info.put(r.uid(), profile);
            return "";
        });
        s.on("/api/member/getInvoiceList", r -> {
            JSONArray list = new JSONArray();
            for (Object o : s.db.getJSONArray("invoices")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("uid").equals(r.uid())) {
                    JSONObject item = (JSONObject) row.clone();
                    item.put("invoice_url", HomeApi.absolute(s, row.getString("invoice_url")));
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                return Reply.fail(400, "暂无发票信息");
            }
            JSONObject data = new JSONObject();
            data.put("invoice_list", list);
            return data;
        });
        s.on("/api/order/orderUserInvoiceInfoApply", r -> {
            JSONObject row = CourseApi.row(s.db.getJSONArray("invoices"), "id", r.str("order_id"));
            if (row == null || !row.getString("uid").equals(r.uid())) {
                return Reply.fail(400, "订单不存在");
            }
            int status = row.getIntValue("invoice_status");
            if (status != 0 && status != 3 || row.getIntValue("is_expired_invoice_apply_time") != 0) {
                return Reply.fail(400, "该订单不能申请开票");
            }
            for (String key : new String[]{"company_name", "company_idcard", "invoice_email"}) {
                row.put(key, r.str(key));
            }
            row.put("invoice_status", 1);
            return "";
        });

        s.on("/api/member/getCommissionInfo", r -> s.db.getJSONObject("letters").get(r.uid()));
        s.on("/api/member/getCommissionStatus", r -> s.db.getJSONObject("letters").containsKey(r.uid()) ? "0" : "1");
        s.on("/api/member/setCommission", r -> saveLetter(s, r, true));
        s.on("/api/member/saveCommission", r -> saveLetter(s, r, false));
    }

    /** The credits of the person with that ID card number, and the name the card is registered under. */
    private static JSONObject credits(StubServer s, String idcard) {
        JSONObject data = new JSONObject(true);
        JSONObject user = CourseApi.row(s.db.getJSONArray("users"), "idcard", idcard);
        if (user != null) {
            JSONObject info = new JSONObject(true);
            info.put("real_name", user.getString("name"));
            info.put("id_card", idcard);
            data.put("info", info);
        }
        JSONArray list = new JSONArray();
        for (Object o : s.db.getJSONArray("credits")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("idcard").equals(idcard)) {
                JSONObject item = (JSONObject) row.clone();
                item.put("down_pdf", HomeApi.absolute(s, row.getString("down_pdf")));
                item.put("public_credit_url", HomeApi.absolute(s, row.getString("public_credit_url")));
                list.add(item);
            }
        }
        data.put("credit", list);
        return data;
    }

    /**
     * setCommission makes the user's letter (or replaces it); saveCommission changes the one there is. Either way the letter
     * waits for review again.
     */
    private static Object saveLetter(StubServer s, Request r, boolean create) {
        JSONObject letters = s.db.getJSONObject("letters");
        JSONObject letter = letters.getJSONObject(r.uid());
        if (r.uid() == null || letter == null && !create) {
            return Reply.fail(400, "委托书不存在");
        }
        if (letter == null) {
            letter = new JSONObject(true);
            letters.put(r.uid(), letter);
        }
        for (String key : new String[]{"company_name", "company_idcard", "file_url"}) {
            if (r.str(key) != null) {
                letter.put(key, r.str(key));
            }
        }
        Date now = new Date();
        letter.put("now_year", new SimpleDateFormat("yyyy").format(now) + "-12-31");
        letter.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        letter.put("status", 1);
        letter.put("reamrk", "");
        return "";
    }
}
