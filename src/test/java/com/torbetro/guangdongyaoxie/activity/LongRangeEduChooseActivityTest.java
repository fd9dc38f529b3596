/*
 * Tests the course chooser for user 1003, who has no classes yet. open passes an empty class list
 * and a CourseType, waits for rows or the default view, then lets the spinner's second load
 * settle. Class courses are picked row by row and summed in a header, and the year dialog turns
 * them into an order in the stub db that OrderPayIngActivity then prices. Public topics enroll all
 * their courses at once. Other tests change stub data or handlers and restore them in finally
 * blocks, since the server's seeded data is shared.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.Reply;
import stubserver.StubServer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.dialogText;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.press;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.row;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.started;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongRangeEduChooseActivityTest {

    private StubServer server;
    private String token;

    @Before
    public void setUp() {
        server = StubServer.start();
        // The remember token is kept so a test can end this session on the server.
        token = TestLogin.as(server, "1003").getRemember_token();
    }

    /** Opens the chooser as the course tab does, for a user without classes yet, once its rows show. */
    private LongRangeEduChooseActivity open(CourseType type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongRangeEduChooseActivity.class)
                .putExtra("data", new ArrayList<MyClassBean>()).putExtra("courseType", type);
        LongRangeEduChooseActivity activity = Robolectric.buildActivity(LongRangeEduChooseActivity.class, intent).setup().get();
        // Either some rows or the default view counts as loaded; the default view covers both the
        // empty and the error case.
        Wait.until(() -> rows(activity).getChildCount() > 0 || activity.findViewById(R.id.llDefault).isShown());
        // the spinner's first selection loads the list a second time
        Thread.sleep(300);
        // Runs the main looper after the pause so the second load's results are applied before the
        // test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static void choose(Activity activity, int row) {
        // row is a child index of the visible RecyclerView, so that row must be on screen.
        rows(activity).getChildAt(row).findViewById(R.id.tvAdd).performClick();
    }

    private static String sums(Activity activity) {
        // Joins the three count views with "|", giving for example "2|6.0|6.0" for two courses.
        return text(activity, R.id.num1) + "|" + text(activity, R.id.num2) + "|" + text(activity, R.id.num3);
    }

    @Test
    public void chosenCoursesAreOrderedAndTheOrderShowsTheirSum() throws Exception {
        LongRangeEduChooseActivity activity = open(CourseType.class_course);
        assertEquals("药物治疗学|学时:|4|选择|", Shown.text(rows(activity).getChildAt(0)));
        choose(activity, 0);
        choose(activity, 1);
        // Two courses of 4 hours each give 8.0 hours, and 4.0 credits.
        assertEquals("已选|2|门  学分|4.0|  学时|8.0|", Shown.text(activity.findViewById(R.id.class_layout)));

        activity.findViewById(R.id.button).performClick();
        // Confirming the dialog returns its text, which must ask the user to check the study year.
        assertTrue(press(BUTTON_POSITIVE).contains("请核实所需学习年份"));
        Intent next = started(activity);
        // The started intent carries the new order's id, which locates the row in the stub orders
        // table.
        JSONObject order = row(server.db.getJSONArray("orders"), "id", next.getStringExtra("id"));
        // Expects uid 1003, order_status 1 and two comma-separated course ids.
        assertEquals("1003|1|2", order.getString("uid") + "|" + order.getIntValue("order_status") + "|" + order.getString("course_id").split(",").length);
        OrderPayIngActivity pay = Robolectric.buildActivity(OrderPayIngActivity.class, next).setup().get();
        // The pay screen loads the order and shows a total of 60.00 for the two courses.
        Wait.until(() -> "¥60.00".equals(text(pay, R.id.tvTotalPrice)));
        assertEquals("2门", text(pay, R.id.all_num));
    }

    @Test
    public void anOrderWaitingForBillingInfoOpensTheInvoiceProfile() throws Exception {
        JSONObject cls = row(server.db.getJSONArray("classes"), "id", "201");
        // need_letter on class 201 makes ordering stop for billing details; it is removed in
        // finally so later tests see the seeded class.
        cls.put("need_letter", 1);
        try {
            LongRangeEduChooseActivity activity = open(CourseType.class_course);
            choose(activity, 0);
            activity.findViewById(R.id.button).performClick();
            press(BUTTON_POSITIVE);
            // The first press confirmed the year; the billing-info dialog follows, and the second
            // press opens BillDataActivity.
            Wait.until(() -> dialogText().contains("请先完善开票信息"));
            press(BUTTON_POSITIVE);
            Intent next = started(activity);
            assertEquals(BillDataActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("needFinish", false));
        } finally {
            cls.remove("need_letter");
        }
    }

    @Test
    public void choosingIsRefusedWithoutSelectionOrWithoutTheYearOnTheProvincialSystem() throws Exception {
        // With nothing chosen, the button gives a toast instead of the year dialog.
        open(CourseType.class_course).findViewById(R.id.button).performClick();
        assertEquals("您还没有选课", ShadowToast.getTextOfLatestToast());

        JSONObject chosen = server.db.getJSONObject("chosenYears");
        // put returns the previous value, so the user's chosen years are replaced by an empty
        // array and restored in finally.
        Object years = chosen.put("1003", new JSONArray());
        try {
            LongRangeEduChooseActivity activity = open(CourseType.class_course);
            choose(activity, 0);
            // Without a chosen year the pick is not counted, so num1 stays at 0.
            assertEquals("0", text(activity, R.id.num1));
            // the guide dialog offers the registration guide, downloaded and opened as a PDF
            assertTrue(press(BUTTON_POSITIVE).contains("请前往广东省执业药师管理系统"));
            Intent next = started(activity);
            assertEquals(PDFCourseActivity.class.getName() + "|报名指南", next.getComponent().getClassName() + "|" + next.getStringExtra("name"));
            // The guide must already be downloaded to a non-empty local file when the PDF screen
            // starts.
            assertTrue(new File(next.getStringExtra("path")).length() > 0);
        } finally {
            chosen.put("1003", years);
        }
    }

    @Test
    public void anotherTypeReplacesTheYearsAndAnErrorIsShown() throws Exception {
        LongRangeEduChooseActivity activity = open(CourseType.class_course);
        ((Spinner) activity.findViewById(R.id.spinnerType)).setSelection(1);
        Wait.until(() -> activity.findViewById(R.id.llDefault).isShown());
        assertEquals("暂无课程", text(activity, R.id.tvDefault));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinnerYear)).getCount());

        // With the session ended, the next load fails with the session-expired toast, shows the
        // retry button, and leaves no loading dialog on screen.
        server.dropSession(token);
        assertTrue(open(CourseType.class_course).findViewById(R.id.tvBtnDefault).isShown());
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedTypeRequestIsRetriedAndAnEmptyCourseAnswerShowsNoCourses() throws Exception {
        // on returns the handler it replaces, which is kept and put back so the retry can succeed.
        StubServer.Handler types = server.on("/api/Class/classCategory", r -> Reply.fail(500, "服务器错误"));
        LongRangeEduChooseActivity failed = open(CourseType.class_course);
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        server.on("/api/Class/classCategory", types);
        // Retrying through the default view's button reloads the types, which then gives 2 spinner
        // entries.
        failed.findViewById(R.id.tvBtnDefault).performClick();
        Wait.until(() -> rows(failed).getChildCount() > 0);
        assertEquals(2, ((Spinner) failed.findViewById(R.id.spinnerType)).getCount());

        // With the course list answering null, no courses show, and ordering is refused with the
        // choose-year-again toast.
        server.on("/api/Class/line_course", r -> null);
        LongRangeEduChooseActivity activity = open(CourseType.class_course);
        assertEquals("暂无课程", text(activity, R.id.tvDefault));
        activity.findViewById(R.id.button).performClick();
        assertEquals("数据有误, 请重新选择年份", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublicTopicIsEnrolledInWithAllItsCourses() throws Exception {
        LongRangeEduChooseActivity activity = open(CourseType.public_course);
        // For public topics the order button stays hidden until a topic is picked.
        assertFalse(activity.findViewById(R.id.button).isShown());
        // Each outer row holds its own RecyclerView; tapping its first item picks that topic.
        rows(rows(activity).getChildAt(0)).getChildAt(0).findViewById(R.id.rlItem).performClick();
        Wait.until(() -> rows(activity).getAdapter().getItemCount() == 2);
        // The picked topic brings its two courses: 2 courses, 6.0 credits, 6.0 hours.
        assertEquals("2|6.0|6.0", sums(activity));

        activity.findViewById(R.id.button).performClick();
        press(BUTTON_POSITIVE);
        Wait.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(activity::isFinishing);
        // Enrolment finishes the chooser with RESULT_OK; the order is found by its joined course
        // ids and must belong to class 501.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject order = row(server.db.getJSONArray("orders"), "course_id", "5011,5012");
        assertEquals("1003|501", order.getString("uid") + "|" + order.getString("classe_id"));
    }

    /**
     * Overload for nested lists, finding the inner RecyclerView inside a row view.
     */
    private static RecyclerView rows(View row) {
        return row.findViewById(R.id.recyclerView);
    }
}
