/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the exams, questionnaires, face verification.
 * State: seed keys "exams" (a paper per course of a class: its questions with the right options, pass_score,
 * question_score, limit_time; or free_exam with its free_msg), "examResults" (per user and paper: the answers saved so
 * far, the time spent, the submitted score and whether it passed), "questionnaires" (per class) and
 * "questionnaireAnswers". A result marks its order (CourseApi's "orders") with exam_score, and with exam_status 2 once
 * every course of the order is passed; an answered questionnaire marks it has_questionnaire 1. The face uploads are in
 * the server core.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

final class ExamApi {

    static void register(StubServer s) {
        StubServer.Handler paper = r -> {
            if (r.uid() == null) {
                return Reply.fail(401, "登录已失效");
            }
            JSONObject exam = null;
            for (Object o : s.db.getJSONArray("exams")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("course_id").equals(r.str("course_id")) && row.getString("class_id").equals(r.str("class_id"))) {
                    exam = row;
                }
            }
            JSONObject history = new JSONObject(true);
            if (exam == null) {
                JSONObject none = new JSONObject(true);
                none.put("questions", new JSONArray());
                none.put("history_info", history);
                return none;
            }
            JSONObject out = (JSONObject) exam.clone();
            JSONObject result = result(s, r.uid(), exam.getString("exam_id"), true);
            // asking for a free paper passes it
            result.put("is_pass", result.getBooleanValue("is_pass") || exam.getIntValue("free_exam") == 1);
            // after a submission the paper starts over
            if (result.getBooleanValue("submitted")) {
                result.put("submitted", false);
                result.put("save_info", new JSONArray());
                result.put("spend_time", 0);
            }
            history.put("exam_id", exam.getString("exam_id"));
            history.put("spend_time", result.getIntValue("spend_time"));
            history.put("save_info", result.getJSONArray("save_info"));
            out.put("history_info", history);
            return out;
        };
        s.on("/api/exam/exam_list", paper);
        s.on("/api/public_exam/exam_list", paper);
        StubServer.Handler answer = r -> {
            JSONObject exam = CourseApi.row(s.db.getJSONArray("exams"), "exam_id", r.str("exam_id"));
            if (r.uid() == null || exam == null) {
                return Reply.fail(400, "试卷不存在");
            }
            JSONObject result = result(s, r.uid(), exam.getString("exam_id"), true);
            if (result.getBooleanValue("submitted")) {
                return Reply.fail(207, "该试卷已交卷，请勿重复作答");
            }
            JSONArray answers = r.params.getJSONArray("qes_answer");
            result.put("save_info", answers == null ? new JSONArray() : answers);
            result.put("spend_time", r.integer("spend_time"));
            if (r.integer("is_submit") != 1) {
                return "";
            }
            double score = r.params.getDoubleValue("exam_score");
            result.put("submitted", true);
            result.put("exam_score", score);
            result.put("is_pass", result.getBooleanValue("is_pass") || score >= exam.getDoubleValue("pass_score"));
            JSONObject order = CourseApi.order(s, r);
            if (order != null) {
                order.put("exam_score", r.str("exam_score"));
                boolean all = true;
                for (String course : order.getString("course_id").split(",")) {
                    all &= passed(s, r.uid(), course);
                }
                if (all) {
                    order.put("exam_status", 2);
                }
            }
            return "";
        };
        s.on("/api/exam/exam_result", answer);
        s.on("/api/public_exam/exam_result", answer);
        s.on("/api/class/questionnaire_exam", r -> {
            JSONObject order = CourseApi.order(s, r);
            JSONObject naire = order == null ? null
                    : CourseApi.row(s.db.getJSONArray("questionnaires"), "class_id", order.getString("classe_id"));
            if (naire == null) {
                return Reply.fail(400, "暂无调查问卷");
            }
            JSONObject bean = (JSONObject) naire.clone();
            bean.put("order_id", order.getString("id"));
            bean.put("question_num", String.valueOf(naire.getJSONArray("questions").size()));
            return bean;
        });
        s.on("/api/class/set_questionnaire_record", r -> {
            JSONObject order = CourseApi.order(s, r);
            JSONObject naire = CourseApi.row(s.db.getJSONArray("questionnaires"), "question_id", r.str("question_id"));
            if (order == null || naire == null || !naire.getString("class_id").equals(order.getString("classe_id"))) {
                return Reply.fail(400, "调查问卷不存在");
            }
            JSONObject answers = r.params.getJSONObject("qes_answer");
            JSONArray questions = naire.getJSONArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                if (questions.getJSONObject(i).getIntValue("is_need") == 1 && (answers == null || answers.getString(String.valueOf(i)) == null)) {
                    return Reply.fail(400, "第" + (i + 1) + "题为必做题");
                }
            }
            JSONObject record = new JSONObject(true);
            record.put("uid", r.uid());
            record.put("order_id", order.getString("id"));
            record.put("question_id", naire.getString("question_id"));
            record.put("answers", answers);
            s.db.getJSONArray("questionnaireAnswers").add(record);
            order.put("has_questionnaire", 1);
            return "";
        });
    }

    /** Whether the user has passed a paper that covers the course. */
    static boolean passed(StubServer s, String uid, String courseId) {
        for (Object o : s.db.getJSONArray("exams")) {
            JSONObject exam = (JSONObject) o;
            if (Arrays.asList(exam.getString("course_id").split(",")).contains(courseId)
                    && result(s, uid, exam.getString("exam_id"), false).getBooleanValue("is_pass")) {
                return true;
            }
        }
        return false;
    }

    /** The user's result row of a paper, made on first use when create is set (else an empty one). */
    private static JSONObject result(StubServer s, String uid, String examId, boolean create) {
        JSONArray rows = s.db.getJSONArray("examResults");
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if (row.getString("uid").equals(uid) && row.getString("exam_id").equals(examId)) {
                return row;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("exam_id", examId);
        row.put("save_info", new JSONArray());
        if (create) {
            rows.add(row);
        }
        return row;
    }
}
