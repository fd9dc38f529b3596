/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the online study: course choice, courseware, progress, the video player.
 * State: the online classes (category_type 2; "public": 1 for the public ones) with their courseware are CourseApi's
 * "classes", and the orders its "orders". Own seed keys: "categories" (the kinds of professional class, matched to the
 * classes by category_name), "chosenYears" (per user, the years picked on the provincial system), "faceBases" (per user,
 * the face picture on file) and "progress" (per user and courseware: the record of the page now studying it, the furthest
 * second, the length, step 1 once watched, the comment).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

final class StudyApi {

    private static int records;

    static void register(StubServer s) {
        for (Object o : s.db.getJSONArray("classes")) {
            JSONObject cls = (JSONObject) o;
            if (cls.getIntValue("category_type") == 2) {
                cls.put("img_url", serve(s, cls.getString("img_url")));
                for (Object cw : cls.getJSONArray("course_ware")) {
                    ((JSONObject) cw).put("video_url", serve(s, ((JSONObject) cw).getString("video_url")));
                    ((JSONObject) cw).put("text_url", serve(s, ((JSONObject) cw).getString("text_url")));
                }
            }
        }
        for (Object face : s.db.getJSONObject("faceBases").values()) {
            serve(s, (String) face);
        }
        s.get("/files/guide.pdf", OrderApi.pdf("Registration guide"), "application/pdf");
        s.on("/api/Class/classCategory", r -> s.db.getJSONArray("categories"));
        s.on("/api/course/getAdminAllowYear", r -> years(s, false));
        s.on("/api/public_course/getyears", r -> years(s, true));
        s.on("/api/course/getyears", r -> {
            JSONArray years = s.db.getJSONObject("chosenYears").getJSONArray(String.valueOf(r.uid()));
            return years == null ? new JSONArray() : years;
        });
        s.on("/api/Class/line_course", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONObject category = CourseApi.row(s.db.getJSONArray("categories"), "id", r.str("classe_category_id"));
            JSONArray courses = new JSONArray();
            for (JSONObject cls : online(s, false)) {
                if (category != null && category.getString("name").equals(cls.getString("category_name"))
                        && cls.getString("year").equals(r.str("year"))) {
                    courses.addAll(choices(cls));
                }
            }
            JSONObject data = new JSONObject();
            data.put("course", courses);
            data.put("year", r.str("year"));
            return data;
        });
        s.on("/api/public_class/public_class_index", r -> {
            JSONArray topics = new JSONArray();
            for (JSONObject cls : online(s, true)) {
                if (cls.getString("year").equals(r.str("year"))) {
                    JSONObject topic = new JSONObject(true);
                    for (String key : new String[]{"id", "name", "class_hour", "credit", "img_url", "year"}) {
                        topic.put(key, cls.get(key));
                    }
                    topics.add(topic);
                }
            }
            return topics;
        });
        s.on("/api/public_class/public_class_course", r -> {
            JSONObject cls = CourseApi.row(online(s, true), "id", r.str("class_id"));
            if (cls == null) {
                return Reply.fail(400, "课题不存在");
            }
            JSONObject order = publicOrder(s, r.uid(), cls.getString("id"));
            JSONObject data = new JSONObject();
            data.put("course", choices(cls));
            data.put("year", cls.getString("year"));
            if (order != null) {
                JSONObject bean = new JSONObject();
                bean.put("order_id", order.getString("id"));
                bean.put("order_status", order.getIntValue("order_status"));
                data.put("order", bean);
            }
            return data;
        });
        s.on("/api/public_class/createOrder", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONObject cls = CourseApi.row(online(s, true), "id", r.str("class_id"));
            if (cls == null) {
                return Reply.fail(400, "课题不存在");
            }
            JSONObject order = publicOrder(s, r.uid(), cls.getString("id"));
            if (order == null) {
                order = new JSONObject(true);
                order.put("uid", r.uid());
                order.put("public", 1);
                order.put("classe_id", cls.getString("id"));
                order.put("name", cls.getString("name"));
                order.put("category_type", 2);
                order.put("year", r.str("year"));
                order.put("score_year", r.str("year"));
                order.put("course_id", r.str("course_id"));
                order.put("actually_price", cls.getString("price"));
                order.put("order_status", 1);
                order.put("exam_status", 1);
                CourseApi.addOrder(s, order);
            }
            JSONObject bean = new JSONObject();
            bean.put("order_id", order.getString("id"));
            bean.put("order_status", order.getIntValue("order_status"));
            return bean;
        });
        s.on("/api/index/getIndexPdfUrl", r -> {
            JSONObject data = new JSONObject();
            data.put("zy", s.url() + "/files/guide.pdf");
            return data;
        });
        s.on("/api/union_user/getUserBase", r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            String face = s.db.getJSONObject("faceBases").getString(r.uid());
            JSONObject data = new JSONObject();
            data.put("base_path", face == null ? "" : s.url() + face);
            return data;
        });
        StubServer.Handler percent = r -> {
            JSONObject cls = CourseApi.row(s.db.getJSONArray("classes"), "id", r.str("class_id"));
            if (r.uid() == null || cls == null) {
                return Reply.fail(400, "班级不存在");
            }
            JSONArray record = new JSONArray();
            JSONObject showTime = new JSONObject();
            for (Object o : cls.getJSONArray("course_ware")) {
                JSONObject course = (JSONObject) o;
                JSONObject row = progress(s, r.uid(), course.getString("id"), false);
                JSONObject item = new JSONObject(true);
                item.put("course_id", course.getString("id"));
                item.put("percent", row == null ? "0%" : row.getString("percent"));
                item.put("alert_num", course.getIntValue("alert_num"));
                item.put("exam_alert_num", course.getIntValue("exam_alert_num"));
                item.put("is_exam_pass", ExamApi.passed(s, r.uid(), course.getString("id")) ? 1 : 0);
                item.put("step", row == null ? 0 : row.getIntValue("step"));
                item.put("comment_level", row == null ? "" : row.getString("comment_level"));
                item.put("comment_content", row == null ? "" : row.getString("comment_content"));
                record.add(item);
                if (course.containsKey("show_time")) {
                    showTime.put(course.getString("id"), course.get("show_time"));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("record", record);
            data.put("default_alert_num", cls.getIntValue("alert_num"));
            data.put("default_alert_exam_num", cls.getIntValue("exam_alert_num"));
            data.put("isOpenPhotograph", cls.getIntValue("photograph") == 1);
            data.put("show_time", showTime);
            return data;
        };
        s.on("/api/Course/getVideoPercent", percent);
        s.on("/api/public_course/getVideoPercent", percent);
        // opening a video starts a new record: reports under an older one come from another page
        onProgress(s, (r, row) -> {
            row.put("record_id", String.valueOf(++records));
            JSONObject data = new JSONObject(true);
            data.put("step", row.getIntValue("step"));
            data.put("duration", row.getIntValue("duration"));
            data.put("record_id", row.getString("record_id"));
            return data;
        }, "/api/course/getprogress", "/api/public_course/getprogress");
        onProgress(s, (r, row) -> {
            if (!String.valueOf(r.str("record_id")).equals(row.getString("record_id"))) {
                return Reply.fail(513, "请不要同时打开多个页面进行学习");
            }
            int total = r.integer("total_duration");
            int duration = Math.max(row.getIntValue("duration"), Math.min(r.integer("duration"), total));
            row.put("duration", duration);
            row.put("total", total);
            if (r.integer("state") == 1) {
                row.put("step", 1);
            }
            row.put("percent", (row.getIntValue("step") == 1 ? 100 : total > 0 ? duration * 100 / total : 0) + "%");
            return "";
        }, "/api/union_course/recordProgress", "/api/union_public_course/recordProgress");
        // a video opened, a checkpoint shown: counted on the row
        onProgress(s, (r, row) -> count(row, "opened"), "/api/member/studyVideoUpdate");
        onProgress(s, (r, row) -> count(row, "alerts"), "/api/course/random_alert_up");
        onProgress(s, (r, row) -> {
            if (r.integer("comment_level") < 1 || r.integer("comment_level") > 5) {
                return Reply.fail(400, "请选择评价星级");
            }
            row.put("comment_level", r.str("comment_level"));
            row.put("comment_content", r.str("comment_content"));
            return "";
        }, "/api/course/add_course_comment");
    }

    private static String count(JSONObject row, String key) {
        row.put(key, row.getIntValue(key) + 1);
        return "";
    }

    private interface RowWork {
        Object apply(Request r, JSONObject row) throws Exception;
    }

    /** Serves paths that work on the session user's progress row of the courseware named by course_id. */
    private static void onProgress(StubServer s, RowWork work, String... paths) {
        for (String path : paths) {
            s.on(path, r -> {
                JSONObject row = progress(s, r.uid(), r.str("course_id"), true);
                return row == null ? Reply.fail(401, "登录已失效") : work.apply(r, row);
            });
        }
    }

    /** The user's progress row of a courseware, made when create is set; null without a session. */
    static JSONObject progress(StubServer s, String uid, String courseId, boolean create) {
        if (uid == null) {
            return null;
        }
        JSONArray rows = s.db.getJSONArray("progress");
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid")) && String.valueOf(courseId).equals(row.getString("course_id"))) {
                return row;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("course_id", courseId);
        row.put("percent", "0%");
        rows.add(row);
        return row;
    }

    /** The online classes, public or professional. */
    private static List<JSONObject> online(StubServer s, boolean publicOnes) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.db.getJSONArray("classes")) {
            JSONObject cls = (JSONObject) o;
            if (cls.getIntValue("category_type") == 2 && (cls.getIntValue("public") == 1) == publicOnes) {
                out.add(cls);
            }
        }
        return out;
    }

    /** The years of the online classes, latest first. */
    private static JSONArray years(StubServer s, boolean publicOnes) {
        TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
        for (JSONObject cls : online(s, publicOnes)) {
            years.add(cls.getString("year"));
        }
        return new JSONArray(new ArrayList<>(years));
    }

    /** A class's courseware as rows to choose from (LongRangEduBean). */
    private static JSONArray choices(JSONObject cls) {
        JSONArray out = new JSONArray();
        for (Object o : cls.getJSONArray("course_ware")) {
            JSONObject course = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", course.getString("id"));
            row.put("classe_id", cls.getString("id"));
            row.put("name", course.getString("name"));
            row.put("class_hour", course.getString("class_hour"));
            row.put("year", cls.getString("year"));
            row.put("credit", course.getDoubleValue("credit"));
            out.add(row);
        }
        return out;
    }

    private static JSONObject publicOrder(StubServer s, String uid, String classId) {
        for (Object o : s.db.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("public") == 1 && classId.equals(order.getString("classe_id"))
                    && uid != null && uid.equals(order.getString("uid")) && order.getIntValue("order_status") != 3) {
                return order;
            }
        }
        return null;
    }

    /** A path on this server becomes its full address, served as a plain file; other values stay. */
    private static String serve(StubServer s, String path) {
        if (path == null || !path.startsWith("/")) {
            return path;
        }
        if (path.endsWith(".png")) {
            try {
                HomeApi.picture(s, path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            boolean pdf = path.endsWith(".pdf");
            // Any path here that is neither a PNG nor a PDF, such as a courseware video or text
            // file, is answered with sixteen zero bytes as application/octet-stream, whereas the
            // real server returns the file's actual content.
            s.get(path, pdf ? OrderApi.pdf(path) : new byte[16], pdf ? "application/pdf" : "application/octet-stream");
        }
        return s.url() + path;
    }
}
