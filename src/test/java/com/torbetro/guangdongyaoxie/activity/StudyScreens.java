/*
 * Helpers for the online-study tests that read the screen, press dialog buttons, advance time and
 * reach views inside pagers of questions. They also seed the stub database. order() adds or resets
 * an order row and returns the stored row. onlineClass() turns that row into the bean the course
 * tab hands on and clears the user's progress and exam results. study() opens the courseware list
 * with that bean, and watched() adds a progress row.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the online-study tests share: texts, dialogs and pages on screen, the next screen, time passing while a video
 * plays, and user 1003's paid order 9302 of the online class 201 (courseware 2011 and 2012).
 */
class StudyScreens {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        // Returns an empty string when no dialog has been shown, and otherwise all text in the
        // latest dialog's window.
        return ShadowDialog.getLatestDialog() == null ? "" : Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses a button of the dialog on top and returns what it showed. */
    static String press(int which) {
        // The text is read before the click, since the click may close the dialog; which is one of
        // the dialog button constants.
        String shown = dialogText();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll takes any queued intent. The assignment inside the lambda, made possible by
        // the one-element array, keeps the first non-null intent.
        Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the clock run for seconds, in half seconds, while the server's answers come in. */
    static void play(double seconds) throws Exception {
        // Runs seconds times two steps of half a second, rounding a partial half up: play(1.2)
        // takes i = 0, 1, 2, so 1.5 s pass. idleFor only moves the looper's clock, so the short
        // real sleep gives work off the main thread time to post its results between steps.
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The page of a question in a pager of questions, once laid out. */
    static View page(Activity activity, int question) throws Exception {
        RecyclerView pager = activity.findViewById(R.id.recyclerViewPager);
        // Waits until the layout manager has a view at that adapter position.
        Wait.until(() -> pager.getLayoutManager().findViewByPosition(question) != null);
        return pager.getLayoutManager().findViewByPosition(question);
    }

    static View option(Activity activity, int question, int option) throws Exception {
        // getChildAt counts the option list's attached children, so option is an index among the
        // views currently laid out.
        return ((RecyclerView) page(activity, question).findViewById(R.id.recyclerView)).getChildAt(option);
    }

    static JSONObject row(JSONArray rows, String key, String value) {
        // A linear scan that returns the first row whose value under key, read as a string, equals
        // value, or null if none does; value must not be null.
        for (Object o : rows) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Adds the order row once; its exam state is set back each time. */
    static JSONObject order(StubServer server, String json) {
        JSONObject order = JSON.parseObject(json);
        JSONObject old = row(server.db.getJSONArray("orders"), "id", order.getString("id"));
        // An existing row is updated in place with putAll. Fields the JSON lacks, such as
        // has_questionnaire, keep their values, and callers holding the stored object see the
        // change.
        if (old != null) {
            old.putAll(order);
            return old;
        }
        server.db.getJSONArray("orders").add(order);
        return order;
    }

    /** Logs user 1003 in and returns order 9302 as the course tab lists it, with the user's progress and exam results cleared. */
    static MyClassBean onlineClass(StubServer server) {
        TestLogin.as(server, "1003");
        // Works on a clone, so the course_ware put below goes on the copy and not on the stored
        // order.
        JSONObject row = (JSONObject) order(server, "{id:'9302',uid:'1003',classe_id:'201',name:'2024年远程继续教育',category_type:2,"
                + "year:'2024',score_year:'2024',course_id:'2011,2012',order_status:2,exam_status:1}").clone();
        // Class 201 must be in the stub database, or row() returns null and this line throws.
        // Every courseware is then tagged with the class id.
        JSONArray courses = (JSONArray) row(server.db.getJSONArray("classes"), "id", "201").getJSONArray("course_ware").clone();
        courses.replaceAll(course -> ((JSONObject) course).fluentPut("classe_id", "201"));
        row.put("course_ware", courses);
        // Removes any progress and exam rows of user 1003 so the courseware starts with nothing
        // watched and no exam taken.
        server.db.getJSONArray("progress").removeIf(o -> "1003".equals(((JSONObject) o).getString("uid")));
        server.db.getJSONArray("examResults").removeIf(o -> "1003".equals(((JSONObject) o).getString("uid")));
        return row.toJavaObject(MyClassBean.class);
    }

    /** The class's courseware list, as the course tab opens it, once its rows show. */
    static LongRangeEduStudyActivity study(MyClassBean bean) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongRangeEduStudyActivity.class)
                .putExtra("type", CourseType.class_course).putExtra("data", bean);
        LongRangeEduStudyActivity activity = Robolectric.buildActivity(LongRangeEduStudyActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Two rows, one for each courseware of the order.
        Wait.until(() -> rows.getChildCount() == 2);
        return activity;
    }

    /** User 1003's progress row of a courseware, as its reports would leave it. */
    static JSONObject watched(StubServer server, String courseId, int seconds, int total) {
        // step becomes 1 once seconds reaches total. percent is an integer share rounded down: 100
        // of 300 gives 10000 / 300 = 33, so '33%'. total must not be zero.
        JSONObject row = JSON.parseObject("{uid:'1003',course_id:'" + courseId + "',duration:" + seconds + ",total:" + total
                + ",step:" + (seconds >= total ? 1 : 0) + ",percent:'" + seconds * 100 / total + "%'}");
        server.db.getJSONArray("progress").add(row);
        return row;
    }
}
