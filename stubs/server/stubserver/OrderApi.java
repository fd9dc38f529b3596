/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the orders, payment (always unpaid unless a test marks an order paid), textbooks, documents.
 * State: seed keys "book_types", "books" (pay_status 2 sold out), "carts" (uid -> {book id: count}) and "book_orders";
 * the orders of classes are CourseApi's "orders". Payment is a billing service: confirm_pay only hands out its page.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class OrderApi {

    static void register(StubServer s) {
        s.on("/api/book/category", r -> s.db.getJSONArray("book_types"));
        s.on("/api/book/index", r -> {
            String types = r.str("booktype_id");
            List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split(","));
            JSONArray books = new JSONArray();
            for (Object o : s.db.getJSONArray("books")) {
                if (wanted == null || wanted.contains(((JSONObject) o).getString("booktype_id"))) {
                    books.add(o);
                }
            }
            int limit = r.integer("limit") > 0 ? r.integer("limit") : 20;
            int from = Math.min(books.size(), Math.max(0, r.integer("page") - 1) * limit);
            return new JSONArray(books.subList(from, Math.min(books.size(), from + limit)));
        });
        s.on("/api/book/cart_count", r -> {
            int count = 0;
            for (Object n : cart(s, r.uid()).values()) {
                count += (Integer) n;
            }
            return count;
        });
        s.on("/api/book/cartChange", r -> {
            JSONObject book = CourseApi.row(s.db.getJSONArray("books"), "id", r.str("book_id"));
            if (r.uid() == null || book == null) {
                return Reply.fail(400, "教材不存在");
            }
            if (r.integer("type") == 1 && book.getIntValue("pay_status") == 2) {
                return Reply.fail(400, "已售罄");
            }
            JSONObject cart = cart(s, r.uid());
            int count = cart.getIntValue(book.getString("id")) + (r.integer("type") == 1 ? 1 : -1);
            if (count > 0) {
                cart.put(book.getString("id"), count);
            } else {
                cart.remove(book.getString("id"));
            }
            return "";
        });
        s.on("/api/book/cart", r -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Object> item : cart(s, r.uid()).entrySet()) {
                JSONObject book = (JSONObject) CourseApi.row(s.db.getJSONArray("books"), "id", item.getKey()).clone();
                book.put("count", item.getValue());
                list.add(book);
            }
            return list;
        });
        s.on("/api/book/book_order", r -> {
            JSONObject cart = cart(s, r.uid());
            if (cart.isEmpty()) {
                return Reply.fail(400, "购物车为空");
            }
            double total = 0;
            for (Map.Entry<String, Object> item : cart.entrySet()) {
                total += CourseApi.row(s.db.getJSONArray("books"), "id", item.getKey()).getDoubleValue("member_price") * (Integer) item.getValue();
            }
            JSONArray orders = s.db.getJSONArray("book_orders");
            JSONObject order = new JSONObject(true);
            order.put("id", "B" + (1 + orders.size()));
            order.put("uid", r.uid());
            order.put("books", cart.clone());
            order.put("actually_price", String.format("%.2f", total));
            order.put("order_status", 1);
            for (String key : new String[]{"receiving_name", "receiving_phone", "postal_code", "receiving_address", "receiving_detailed"}) {
                order.put(key, r.str(key));
            }
            orders.add(order);
            cart.clear();
            JSONObject bean = new JSONObject();
            bean.put("order_id", order.getString("id"));
            return bean;
        });
        s.on("/api/Class/confirm_pay", r -> {
            JSONObject order = order(s, r);
            if (order == null || order.getIntValue("order_status") != 1) {
                return Reply.fail(400, "订单不存在或不能支付");
            }
            JSONObject invoice = new JSONObject(true);
            for (String key : new String[]{"pay_type", "bill_type", "order_company_name", "order_idcard", "order_phone", "invoice_email",
                    "order_register_addr", "order_bank_name", "order_back_id"}) {
                invoice.put(key, r.str(key));
            }
            order.put("order_info", invoice);
            String page = "/pay/" + order.getString("id");
            String html = "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body><h3>订单支付</h3>"
                    + "<p>订单号：" + order.getString("id") + "</p><p>应付金额：¥" + order.getString("actually_price") + "</p>"
                    + "<p>支付方式：" + (r.integer("pay_type") == 2 ? "支付宝" : "微信") + "</p></body></html>";
            s.get(page, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            JSONObject bean = new JSONObject();
            bean.put("path", s.url() + page);
            return bean;
        });
        s.on("/api/order/orderStatusConfirm", r -> {
            JSONObject order = order(s, r);
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            boolean paid = order.getIntValue("order_status") == 2;
            JSONObject bean = new JSONObject();
            bean.put("order_status", paid ? 1 : 0);
            bean.put("order_status_text", paid ? "已支付" : "未支付");
            return bean;
        });
        s.get("/static/course.pdf", pdf("Course notes"), "application/pdf");
    }

    /** The test's own call of the billing service: the order (of a class or of books) is paid now. */
    public static void markPaid(StubServer s, String orderId) {
        for (String key : new String[]{"orders", "book_orders"}) {
            JSONObject order = CourseApi.row(s.db.getJSONArray(key), "id", orderId);
            if (order != null) {
                order.put("order_status", 2);
                order.put("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
        }
    }

    /** The user's own order of a class or of books named by order_id. */
    private static JSONObject order(StubServer s, Request r) {
        JSONObject order = CourseApi.order(s, r);
        JSONObject books = CourseApi.row(s.db.getJSONArray("book_orders"), "id", r.str("order_id"));
        return order != null ? order : books != null && books.getString("uid").equals(r.uid()) ? books : null;
    }

    private static JSONObject cart(StubServer s, String uid) {
        JSONObject carts = s.db.getJSONObject("carts");
        if (uid == null) {
            return new JSONObject();
        }
        if (carts.getJSONObject(uid) == null) {
            carts.put(uid, new JSONObject(true));
        }
        return carts.getJSONObject(uid);
    }

    /** A one-page PDF showing text (ASCII), with its cross-reference table. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
