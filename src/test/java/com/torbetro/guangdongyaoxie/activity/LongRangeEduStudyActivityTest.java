/*
 * Tests the online-class study screen for the class built by StudyScreens.onlineClass. Rows list
 * the class's courses, and each opens a dialog offering video or PDF. Tabs filter the rows by
 * state, and row buttons handle evaluation and exams. Progress is either seeded through watched or
 * produced by running AliyunPlayerActivity on a registered fake media file. It is then read from
 * the stub server's progress table and compared with what the rows show. open taps a row, makes a
 * choice in the dialog and returns the intent the screen started.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.bean.PaperBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.play;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.press;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.started;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.watched;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongRangeEduStudyActivityTest {

    private StubServer server;
    private LongRangeEduStudyActivity activity;
    private MyClassBean bean;

    @Before
    public void setUp() {
        server = StubServer.start();
        // activity is built later, inside each test, so a test can seed progress first and the
        // screen loads that state.
        bean = StudyScreens.onlineClass(server);
    }

    private View row(int i) {
        // Yields null when the list has fewer children, which the tab test uses to prove that only
        // one row shows.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    /** Taps a row and, in the dialog that follows, the video or the text. */
    private Intent open(int row, int what) throws Exception {
        row(row).findViewById(R.id.click_ly).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(what).performClick();
        return started(activity);
    }

    @Test
    public void progressReportedWhileAVideoPlaysComesBackAsTheRowsPercent() throws Exception {
        activity = StudyScreens.study(bean);
        assertEquals("药物治疗学|学时:4|视频观看进度:0%|加入学习|", Shown.text(row(0)));
        Intent intent = open(0, R.id.tvVideo);
        // A course never watched starts at step 0.
        assertEquals(0, intent.getIntExtra("step", -1));

        // Registers a 300000 ms media item with no preparation delay under the intent's url, so
        // the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(300000, 0));
        // Baseline count, so the reports this viewing causes can be indexed and counted.
        int sent = server.requests("/api/union_course/recordProgress").size();
        AliyunPlayerActivity player = Robolectric.buildActivity(AliyunPlayerActivity.class, intent).setup().get();
        press(BUTTON_POSITIVE); // not on Wi-Fi: play anyway
        play(13);
        // After 13 seconds of play, the first progress report carries a duration of 10.
        assertEquals("10", server.requests("/api/union_course/recordProgress").get(sent).str("duration"));
        player.findViewById(R.id.imgPBack).performClick();
        // Leaving the player sends one more report, two in all.
        Wait.until(() -> server.requests("/api/union_course/recordProgress").size() == sent + 2);

        JSONObject progress = StudyScreens.row(server.db.getJSONArray("progress"), "course_id", "2011");
        // Feeds the player's result back with code 10, which makes the list reload the row's
        // percent.
        shadowOf(activity).receiveResult(intent, 10, shadowOf(player).getResultIntent());
        Wait.until(() -> Shown.text(row(0)).contains("视频观看进度:" + progress.getString("percent") + "|"));
        assertFalse(progress.getString("percent").equals("0%"));
        // the next viewing starts where this one stopped
        assertEquals(progress.getIntValue("duration"), open(0, R.id.tvVideo).getIntExtra("duration", 0));
    }

    @Test
    public void theTabsFilterTheRowsAndATextOpensAsAPdf() throws Exception {
        // Seeds 40 of 40 for course 2011, so it shows 100% and leaves the not-studied tab.
        watched(server, "2011", 40, 40);
        activity = StudyScreens.study(bean);
        activity.findViewById(R.id.tvNoStudy).performClick();
        // The not-studied tab shows only the other course, and no second row.
        Wait.until(() -> Shown.text(row(0)).startsWith("中药学进展") && row(1) == null);
        activity.findViewById(R.id.tvStudying).performClick();
        // The studying tab has no courses and shows the single empty row.
        Wait.until(() -> Shown.text(row(0)).equals("暂无数据|"));
        activity.findViewById(R.id.tvNoExam).performClick();
        Wait.until(() -> Shown.text(row(0)).equals("药物治疗学|学时:4|视频观看进度:100%|评价|前往考试|已完成|"));
        activity.findViewById(R.id.tvAll).performClick();
        Wait.until(() -> row(1) != null);

        // Choosing the text in the dialog starts the PDF screen with the course's file url.
        Intent next = open(0, R.id.tvPDF);
        assertEquals(PDFCourseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/files/2011.pdf"));
    }

    @Test
    public void aCourseWatchedHalfwayIsEvaluatedOnce() throws Exception {
        // 2012 is half-watched and can be evaluated, while the untouched 2011 shows no evaluate
        // button.
        watched(server, "2012", 20, 40);
        activity = StudyScreens.study(bean);
        assertFalse(row(0).findViewById(R.id.tvEvaluate).isShown());
        row(1).findViewById(R.id.tvEvaluate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etComment)).setText("讲解清楚");
        dialog.findViewById(R.id.tvSubmit).performClick();
        // The button disappears once the evaluation is accepted, so a course can be evaluated only
        // once.
        Wait.until(() -> !row(1).findViewById(R.id.tvEvaluate).isShown());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject progress = StudyScreens.row(server.db.getJSONArray("progress"), "course_id", "2012");
        assertEquals("4|讲解清楚", progress.getString("comment_level") + "|" + progress.getString("comment_content"));
    }

    @Test
    public void theExamButtonsOpenThePaperOrTellWhyNot() throws Exception {
        watched(server, "2011", 40, 40);
        watched(server, "2012", 40, 40);
        activity = StudyScreens.study(bean);
        row(1).findViewById(R.id.tvExam).performClick();
        // Course 2012 is exempt from its exam, so tapping gives a toast instead of opening a
        // paper.
        Wait.until(() -> "该课程已免考".equals(ShadowToast.getTextOfLatestToast()));
        // the whole class has no paper of its own
        activity.findViewById(R.id.start).performClick();
        Wait.until(() -> "暂无试题".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        row(0).findViewById(R.id.tvExam).performClick();
        // Row 0's exam starts the paper screen with a PaperBean: exam 7011, 2 questions, order
        // 9302, course 2011.
        PaperBean paper = (PaperBean) started(activity).getSerializableExtra("paper");
        assertEquals("7011|2|9302|2011", paper.history_info.exam_id + "|" + paper.questions.size() + "|" + paper.order_id + "|" + paper.course_id);
    }
}
