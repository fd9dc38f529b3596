/*
 * Tests the exam screen against a stub server seeded with a class and with viewing progress for
 * courseware 2011. With that progress in place, each test opens that courseware's exam from its
 * row in the study list. choose taps options and lets the main looper run, and next taps a page's
 * next button. On the last page next submits, and the result screen it starts is built so its text
 * can be read. Assertions check the paper details and scores shown, the exam_result requests
 * carrying answers or the submit flag, and the rows the server keeps. The last test reaches a
 * public checkpoint question from the player.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Request;
import stubserver.StubServer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.dialogText;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.option;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.page;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.press;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.row;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.started;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuetionActivityTest {

    private StubServer server;
    /**
     * Kept from setup so each exam() call can open the study list for the same class.
     */
    private MyClassBean bean;

    @Before
    public void setUp() {
        server = StubServer.start();
        bean = StudyScreens.onlineClass(server);
        // Seeds viewing progress for courseware 2011 before each test, since every exam test opens
        // that courseware's exam.
        StudyScreens.watched(server, "2011", 40, 40);
    }

    /** The exam of courseware 2011 (two questions, answered A; A and B), opened from its row in the study list. */
    private AnswerQuetionActivity exam() throws Exception {
        LongRangeEduStudyActivity study = StudyScreens.study(bean);
        ((RecyclerView) study.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvExam).performClick();
        // Built from the intent the study list started, so every call opens a fresh exam that
        // shows whatever the server has saved.
        return Robolectric.buildActivity(AnswerQuetionActivity.class, started(study)).setup().get();
    }

    private static void choose(Activity activity, int question, int... options) throws Exception {
        for (int option : options) {
            option(activity, question, option).performClick();
            // Idling the main looper lets each tap's posted work finish before the next one, so
            // several choices on one question all register.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void next(Activity activity, int question) throws Exception {
        page(activity, question).findViewById(R.id.btnToNext).performClick();
    }

    /** Submits the answers and returns the result screen that follows. */
    private static String submit(AnswerQuetionActivity exam) throws Exception {
        // Question 1 is the last page, so its next button submits the paper.
        next(exam, 1);
        return text(Robolectric.buildActivity(AnswerQuetionActivity.class, started(exam)).setup().get(), R.id.tvResult);
    }

    private List<Request> results() {
        return server.requests("/api/exam/exam_result");
    }

    @Test
    public void aWrongPaperFailsAndARightOnePassesWithTheScoreTheServerKeeps() throws Exception {
        AnswerQuetionActivity exam = exam();
        assertEquals("药物治疗学考试|学分:2.0|考试时长:20分钟", text(exam, R.id.tvPaperName) + "|" + text(exam, R.id.tvCredit) + "|" + text(exam, R.id.tvTotalTime));
        // Option 1 on the first question is wrong and 0 plus 1 on the second is right, giving one
        // of two, 50.0 and a fail. The second attempt, 0 then 1 and 0, scores 100.0, as order of
        // choice does not matter.
        choose(exam, 0, 1);
        next(exam, 0);
        choose(exam, 1, 0, 1);
        assertEquals("50.0分(不通过)", submit(exam));
        // Both rows are the server's live objects, so reading them again after the second attempt
        // shows the server overwrote the score and pass flag.
        JSONObject order = row(server.db.getJSONArray("orders"), "id", "9302");
        JSONObject stored = row(server.db.getJSONArray("examResults"), "uid", "1003");
        assertEquals("50.0|false", order.getString("exam_score") + "|" + stored.getBooleanValue("is_pass"));

        exam = exam();
        choose(exam, 0, 0);
        next(exam, 0);
        choose(exam, 1, 1, 0);
        assertEquals("100.0分(通过)", submit(exam));
        assertEquals("100.0|true", order.getString("exam_score") + "|" + stored.getBooleanValue("is_pass"));
    }

    @Test
    public void anUnansweredQuestionBlocksSubmitting() throws Exception {
        AnswerQuetionActivity exam = exam();
        next(exam, 0);
        choose(exam, 1, 0);
        // Counted before the blocked submit, so an unchanged count proves no request left.
        int sent = results().size();
        next(exam, 1);
        assertEquals("您还有未做完的题，请答完所有的题再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, results().size());
    }

    @Test
    public void answersAreSavedAsTheUserGoesUntilThePaperIsSubmittedElsewhere() throws Exception {
        AnswerQuetionActivity exam = exam();
        int sent = results().size();
        choose(exam, 0, 0);
        next(exam, 0);
        Wait.until(() -> results().size() == sent + 1);
        // Moving past an answered question sends a save with is_submit 0 and the answers so far in
        // qes_answer.
        assertEquals("0|[{\"1\":\"0\"}]", results().get(sent).str("is_submit") + "|" + results().get(sent).params.getString("qes_answer"));

        // reopened, the saved answer is chosen again
        exam = exam();
        assertEquals(View.VISIBLE, option(exam, 0, 0).findViewById(R.id.viewStatus).getVisibility());
        // Marking the saved result as submitted on the server makes the next save be refused with
        // the already-submitted dialog.
        row(server.db.getJSONArray("examResults"), "exam_id", "7011").put("submitted", true);
        next(exam, 0);
        Wait.until(() -> dialogText().contains("该试卷已交卷，请勿重复作答"));
        press(BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
        // The screen finishes with RESULT_OK after the dialog is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
    }

    @Test
    public void thePaperIsSubmittedWhenTheTimeLimitIsReached() throws Exception {
        // Spent time is set two seconds short of the twenty-minute limit, so the reopened exam
        // runs out almost at once and submits with nothing answered, scoring 0.0.
        server.db.getJSONArray("examResults").add(JSON.parseObject("{uid:'1003',exam_id:'7011',spend_time:" + (20 * 60 - 2) + "}"));
        int sent = results().size();
        exam();
        Wait.until(() -> "考试时间到".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> results().size() == sent + 1);
        assertEquals("1|0.0", results().get(sent).str("is_submit") + "|" + results().get(sent).str("exam_score"));
        // The reported time reaches the limit, counting what was already spent plus the time on
        // screen.
        assertTrue(results().get(sent).integer("spend_time") >= 20 * 60);
    }

    @Test
    public void aPublicCheckpointQuestionMustBeAnsweredRight() throws Exception {
        // A public course built directly, with a checkpoint at second 2 and no record id, unlike
        // the class course intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliyunPlayerActivity.class)
                .putExtra("url", server.url() + "/media/5011.mp4").putExtra("course_id", "5011").putExtra("classe_id", "501")
                .putExtra("category_type", 2).putExtra("course_type", CourseType.public_course)
                .putExtra("show_time", new ArrayList<>(Collections.singletonList(2)));
        // 300000 ms makes a five-minute clip, long enough that the checkpoint comes well before
        // the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(300000, 0));
        AliyunPlayerActivity player = Robolectric.buildActivity(AliyunPlayerActivity.class, intent).setup().get();
        press(BUTTON_POSITIVE);
        StudyScreens.play(3);
        AnswerQuetionActivity exam = Robolectric.buildActivity(AnswerQuetionActivity.class, started(player)).setup().get();
        // The question screen the checkpoint starts hides its back button, so it can't be left
        // without answering.
        assertTrue(exam.findViewById(R.id.imgBack).getVisibility() != View.VISIBLE);

        choose(exam, 0, 1);
        next(exam, 0);
        // A wrong answer only raises a toast and keeps the screen; the right one closes it and
        // reports a score of 100.0.
        Wait.until(() -> "答案错误，请重新答题".equals(ShadowToast.getTextOfLatestToast()));
        choose(exam, 0, 0);
        next(exam, 0);
        Wait.until(exam::isFinishing);
        List<Request> sent = server.requests("/api/public_exam/exam_result");
        assertEquals("100.0", sent.get(sent.size() - 1).str("exam_score"));
    }
}
