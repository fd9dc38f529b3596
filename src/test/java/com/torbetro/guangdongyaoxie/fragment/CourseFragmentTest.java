/*
 * Tests the course tab of MainActivity against a StubServer. courseTab starts the app and switches
 * to the fragment tagged page1. row lays out that tab's list and polls until a row shows a given
 * name, order number or placeholder text. next pops the latest activity started anywhere in the
 * application, and waitNext polls for a start that comes after network work. The tests cover
 * listed courses and their buttons, pull-to-refresh, placeholders, the shortcut buttons, and
 * orders built with the order helper or placed from the tab.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.MainActivity;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.activity.BillDataActivity;
import com.torbetro.guangdongyaoxie.activity.FaceCourseChooseActivity;
import com.torbetro.guangdongyaoxie.activity.FaceCourseChooseActivityTest;
import com.torbetro.guangdongyaoxie.activity.FaceCourseChooseDetailActivity;
import com.torbetro.guangdongyaoxie.activity.FaceCousreDetailActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.LongRangeEduChooseActivity;
import com.torbetro.guangdongyaoxie.activity.LongRangeEduStudyActivity;
import com.torbetro.guangdongyaoxie.activity.PersonalInfoActivity;
import com.torbetro.guangdongyaoxie.activity.QueryCreditActivity;
import com.torbetro.guangdongyaoxie.activity.QuestListActivity;
import com.torbetro.guangdongyaoxie.activity.QuestionNaireActivity;
import com.torbetro.guangdongyaoxie.activity.SubmitLetterActivity;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.bean.QuestionNaireBean;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Marks the first-install consent as already given, so MainActivity starts as it does
        // after that dialog.
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        // These permissions are granted up front, so starting the app needs no runtime request for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** Starts the app and opens the course tab. */
    private View courseTab() throws Exception {
        // The controller is kept in a field so that a test can pause and resume the activity
        // later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.llCourse));
        return main.getSupportFragmentManager().findFragmentByTag("page1").getView();
    }

    /** The row whose name or order number (or, for a placeholder, tvDefault) reads text, once it is listed. */
    private static View row(View tab, String text) throws Exception {
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // A one-element array lets the lambda hand back the row it found.
        View[] found = new View[1];
        Callable<Boolean> listed = () -> {
            // The width is exactly 1000 and the height unspecified, then a 1000×4000 layout makes
            // the rows exist as children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // findViewById returns null for ids a row lacks, and those are skipped. There is
                // no break, so when several rows match, the last one wins.
                for (int id : new int[]{R.id.tvName, R.id.applyNum, R.id.tvDefault}) {
                    TextView view = list.getChildAt(i).findViewById(id);
                    if (view != null && text.equals(view.getText().toString())) {
                        found[0] = list.getChildAt(i);
                    }
                }
            }
            // Wait.until keeps re-running this lambda, with a fresh layout each time, until some
            // row matches.
            return found[0] != null;
        };
        Wait.until(listed);
        return found[0];
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view counts as an empty string, so asserting "" means the button is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** A click on a ButterKnife-bound view, which takes clicks again once the looper has run. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent waitNext() throws Exception {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps whatever was polled. Because each poll
        // consumes one started intent, the non-null one must be stored when it is seen.
        Wait.until(() -> (started[0] = next()) != null);
        return started[0];
    }

    private Intent next() {
        // Read from the application's shadow, so starts from the fragment and from any activity
        // all count.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myCoursesAreListedWithTheirStatesAndButtons() throws Exception {
        TestLogin.as(server, "1001");
        View tab = courseTab();
        // Course rows are found by order number, which is "DD" followed by the order id.
        View face = row(tab, "DD9001");
        assertEquals("正在学习", text(face, R.id.tvState));
        assertEquals("打卡详情", text(face, R.id.tvGo));
        face.findViewById(R.id.tvGo).performClick();
        // This start happens directly in the click, so no waiting is needed.
        Intent details = next();
        assertEquals(FaceCousreDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9001", details.getStringExtra("order_id"));
        assertEquals("301", details.getStringExtra("class_id"));

        View online = row(tab, "DD9002");
        assertEquals("已通过", text(online, R.id.tvState));
        // A passed online course has no go button.
        assertEquals("", text(online, R.id.tvGo));
        online.findViewById(R.id.tvCancel).performClick();
        assertEquals(LongRangeEduStudyActivity.class.getName(), next().getComponent().getClassName());

        // Switches the tab to the public-course list.
        click(tab.findViewById(R.id.tvPublicCourse));
        assertEquals("正在学习", text(row(tab, "DD9003"), R.id.tvState));
    }

    @Test
    public void aPullReloadsTheList() throws Exception {
        TestLogin.as(server, "1001");
        View tab = courseTab();
        row(tab, "DD9001");
        // The request count before the refresh; a later larger count proves a new load.
        int loads = server.requests("/api/class/myclass").size();
        // what a finished pull calls
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The pull listener is read by reflection and its onRefresh is called directly, standing
        // in for a finished gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.refreshLayout))).onRefresh();
        Wait.until(() -> server.requests("/api/class/myclass").size() > loads);
    }

    @Test
    public void placeholdersShowForLoggedOutEmptyAndNoNetwork() throws Exception {
        SPUtil.setShareBooleanData("IS_LOGIN", false);
        View tab = courseTab();
        // When logged out the list shows a placeholder row whose button opens login.
        row(tab, "登录后显示课程学习").findViewById(R.id.tvBtnDefault).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // User 1002 has no courses, so after a reload the empty placeholder is shown.
        TestLogin.as(server, "1002");
        click(tab.findViewById(R.id.tvClassCourse));
        row(tab, "暂无数据");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next reload shows the no-network placeholder instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(tab.findViewById(R.id.tvClassCourse));
        row(tab, "暂无网络");
    }

    @Test
    public void theTabButtonsOpenTheirScreensAndAskForLoginFirst() throws Exception {
        SPUtil.setShareBooleanData("IS_LOGIN", false);
        View tab = courseTab();
        // The face-to-face button needs login, while the question list opens even when logged out.
        click(tab.findViewById(R.id.llFace));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(tab.findViewById(R.id.quesetion));
        assertEquals(QuestListActivity.class.getName(), next().getComponent().getClassName());

        TestLogin.as(server, "1001");
        // buttons and screens are matched by index.
        int[] buttons = {R.id.ticket_info, R.id.personage, R.id.credit, R.id.llFace, R.id.llOther, R.id.llLongRange};
        Class<?>[] screens = {BillDataActivity.class, PersonalInfoActivity.class, QueryCreditActivity.class,
                FaceCourseChooseActivity.class, FaceCourseChooseActivity.class, LongRangeEduChooseActivity.class};
        Intent[] opened = new Intent[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            click(tab.findViewById(buttons[i]));
            opened[i] = next();
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        // Both face-to-face buttons open the same chooser and differ only in the type extra: 1 for
        // llFace and 4 for llOther.
        assertEquals(1, opened[3].getIntExtra("type", 0));
        assertEquals(4, opened[4].getIntExtra("type", 0));
        assertEquals(CourseType.class_course, opened[5].getSerializableExtra("courseType"));
    }

    /** An order of user 1001 of its own, for a face-to-face class. */
    private JSONObject order(String id, String classeId, String name, int status) {
        // Adds the order straight into the stub database's orders, where the tab's next load will
        // find it. category_type 1 marks it face-to-face.
        JSONObject order = new JSONObject();
        order.put("id", id);
        order.put("uid", "1001");
        order.put("classe_id", classeId);
        order.put("name", name);
        order.put("category_type", 1);
        order.put("order_status", status);
        order.put("actually_price", "200.00");
        server.db.getJSONArray("orders").add(order);
        return order;
    }

    @Test
    public void theLetterAndQuestionnaireButtonsOpenTheirScreens() throws Exception {
        TestLogin.as(server, "1001");
        // Order status 5 gives the row the button that opens the letter upload.
        order("9802", "303", "待上传委托书的班", 5);
        // Status 2 with clock times and is_questionnaire 1 gives the row the questionnaire button.
        JSONObject asked = order("9803", "301", "待填问卷的班", 2);
        asked.put("clock_time_start", "2024-09-01 08:30");
        asked.put("clock_time_end", "2024-09-01 17:30");
        asked.put("is_questionnaire", 1);
        View tab = courseTab();
        row(tab, "待上传委托书的班").findViewById(R.id.tvGo).performClick();
        // This start comes after asynchronous work, so it is polled for.
        Intent letter = waitNext();
        assertEquals(SubmitLetterActivity.class.getName(), letter.getComponent().getClassName());

        View naire = row(tab, "待填问卷的班");
        assertEquals("调查问卷", text(naire, R.id.tvGo));
        naire.findViewById(R.id.tvGo).performClick();
        Intent questions = waitNext();
        assertEquals(QuestionNaireActivity.class.getName(), questions.getComponent().getClassName());
        // The questionnaire screen gets a QuestionNaireBean carrying the order id.
        assertEquals("9803", ((QuestionNaireBean) questions.getSerializableExtra("data")).order_id);
    }

    @Test
    public void aFaceToFaceOrderWithClockTimesListsItsCourses() throws Exception {
        TestLogin.as(server, "1001");
        JSONObject order = order("9804", "301", "有打卡时间的面授班", 2);
        order.put("clock_time_start", "2024-09-01 08:30");
        order.put("clock_time_end", "2024-09-01 17:30");
        View face = row(courseTab(), "有打卡时间的面授班");
        // With clock times set, the cancel button is relabelled to expand the courseware.
        assertEquals("展开课件(学习 考试)", text(face, R.id.tvCancel));
        face.findViewById(R.id.tvCancel).performClick();
        // The intent the row started is passed on, so the study screen lists this order's two
        // courses.
        LongRangeEduStudyActivity study = Robolectric.buildActivity(LongRangeEduStudyActivity.class, waitNext()).setup().get();
        RecyclerView courses = study.findViewById(R.id.recyclerView);
        Wait.until(() -> courses.getChildCount() == 2);
        assertEquals("药事管理与法规|合理用药", text(courses.getChildAt(0), R.id.tvName) + "|" + text(courses.getChildAt(1), R.id.tvName));
    }

    @Test
    public void aClassOrderedFromTheTabIsListedUnpaidAndIsPaidOrCancelledFromItsRow() throws Exception {
        TestLogin.as(server, "1001");
        View tab = courseTab();
        click(tab.findViewById(R.id.llFace));
        // The helper builds the chooser from the intent that the tab button started.
        FaceCourseChooseActivity choose = FaceCourseChooseActivityTest.open(next());
        assertEquals("面授培训", ((TextView) choose.findViewById(R.id.tvType)).getText().toString());
        FaceCourseChooseActivityTest.tap(choose, "2024年执业药师面授培训班（广州）");
        Intent detail = next();
        assertEquals(FaceCourseChooseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));
        // The id of the newly created order is read from the detail screen's intent.
        String id = detail.getStringExtra("id");

        // Pausing and resuming MainActivity makes the tab reload, so the new order gets listed.
        controller.pause().resume();
        View row = row(tab, "DD" + id);
        assertEquals("未支付", text(row, R.id.tvState));
        // For an unpaid order, the go button reopens the detail screen with the same id so it can
        // be paid.
        row.findViewById(R.id.tvGo).performClick();
        Intent pay = next();
        assertEquals(FaceCourseChooseDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("id"));

        row.findViewById(R.id.tvCancel).performClick();
        // The row is looked up again on every poll because the reload rebuilds the rows.
        Wait.until(() -> "已取消".equals(text(row(tab, "DD" + id), R.id.tvState)));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
    }
}
