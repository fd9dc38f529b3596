/*
 * Checks the questionnaire screen, a pager with one page per question, against the stub server.
 * The first test fetches a class's questionnaire the way the app does. It answers a single-choice
 * question, a multi-choice question with a self-filled option and a text question, then checks the
 * encoded answers the server stored and the flag it set on the order. The second test builds a
 * questionnaire of five pages and seven self-filled options so that views get recycled. It checks
 * that a reused page or option neither shows nor submits another question's answer.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.bean.QuestionNaireBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.StudyScreens.option;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.page;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionNaireActivityTest {

    /**
     * Taps the Next button on a question's page, then runs the main looper so the move to the next
     * page, or the submit after the last one, has happened before the test looks at the screen.
     */
    private static void next(QuestionNaireActivity activity, int question) throws Exception {
        page(activity, question).findViewById(R.id.btnToNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAnswersReachTheServerAndRequiredQuestionsAreRefusedWhenEmpty() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1003");
        // The returned object is the stored order row itself, so the server's later change to
        // has_questionnaire can be read from it below.
        JSONObject order = StudyScreens.order(server, "{id:'9303',uid:'1003',classe_id:'301',name:'面授',category_type:1,order_status:2}");
        // the questionnaire of the order's class, as the course tab fetches it
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", "9303");
        // A one-element array lets the anonymous listener hand the bean back. The error callbacks
        // do nothing, so a failed fetch leaves the slot null and the wait below never sees a bean.
        QuestionNaireBean[] naire = new QuestionNaireBean[1];
        HttpServiceUtil.getDataReturnObject(params, URLConstant.URL_QUESTION_NAIRE_EXAM, QuestionNaireBean.class, new OnHttpServiceListener<QuestionNaireBean>() {
            @Override public void result(QuestionNaireBean bean) { naire[0] = bean; }
            @Override public void error(String str) { }
            @Override public void notNet(String str) { }
        });
        Wait.until(() -> naire[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionNaireActivity.class).putExtra("data", naire[0]);
        QuestionNaireActivity activity = Robolectric.buildActivity(QuestionNaireActivity.class, intent).setup().get();
        assertEquals("面授培训满意度调查", text(activity, R.id.tvTitle));

        // Nothing is chosen yet on the first question, so moving on is refused with the
        // required-question toast.
        next(activity, 0);
        assertEquals("该题是必做题", ShadowToast.getTextOfLatestToast());
        option(activity, 0, 1).findViewById(R.id.llSectionBg).performClick();
        next(activity, 0);
        // Question 1 takes several choices: option 0 is picked by its row, option 1 by its radio
        // image, and then option 1's own text box is filled.
        option(activity, 1, 0).findViewById(R.id.llSectionBg).performClick();
        option(activity, 1, 1).findViewById(R.id.imgRadio).performClick();
        ((EditText) option(activity, 1, 1).findViewById(R.id.etInput)).setText("线上答疑");
        next(activity, 1);
        ((EditText) page(activity, 2).findViewById(R.id.etInput)).setText("无");
        next(activity, 2);

        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes itself after a successful submit.
        Wait.until(activity::isFinishing);
        JSONArray answers = server.db.getJSONArray("questionnaireAnswers");
        JSONObject answer = answers.getJSONObject(answers.size() - 1).getJSONObject("answers");
        // Each answer is keyed by question index. A single choice stores the option index; a
        // multi-choice joins its indices with commas and appends the self-filled text after an
        // underscore; a text question stores the text.
        assertEquals("1|0,1_线上答疑|无", answer.getString("0") + "|" + answer.getString("1") + "|" + answer.getString("2"));
        assertEquals(1, order.getIntValue("has_questionnaire"));
    }

    @Test
    public void aRecycledPageOrOptionShowsAndKeepsOnlyItsOwnAnswer() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1003");
        StudyScreens.order(server, "{id:'9303',uid:'1003',classe_id:'301',name:'面授',category_type:1,order_status:2}");
        // five pages, so the last one reuses the first one's view; seven self-filled options, more than a refresh keeps in place
        JSONObject naire = server.db.getJSONArray("questionnaires").getJSONObject(0);
        JSONArray options = new JSONArray();
        for (int i = 0; i < 7; i++) {
            options.add(JSON.parseObject("{o_val:'',o_type:2}"));
        }
        JSONArray questions = JSON.parseArray("[{q_title:'一',q_type:2},{q_title:'二',q_type:3},{q_title:'三',q_type:2},{q_title:'四',q_type:2},{q_title:'五',q_type:2}]");
        questions.getJSONObject(1).put("option", options);
        naire.put("questions", questions);
        QuestionNaireBean bean = naire.toJavaObject(QuestionNaireBean.class);
        // The bean is built locally instead of being fetched, so the order it answers for is set
        // by hand.
        bean.order_id = "9303";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionNaireActivity.class).putExtra("data", bean);
        QuestionNaireActivity activity = Robolectric.buildActivity(QuestionNaireActivity.class, intent).setup().get();

        ((EditText) page(activity, 0).findViewById(R.id.etInput)).setText("甲");
        next(activity, 0);
        ((EditText) option(activity, 1, 2).findViewById(R.id.etInput)).setText("乙");
        option(activity, 1, 2).findViewById(R.id.imgRadio).performClick();
        // Pages 1 to 3 are left with Next, so pages 2 and 3 get no answer at all.
        for (int i = 1; i < 4; i++) {
            next(activity, i);
        }
        View last = page(activity, 4);
        // Page 4 reuses page 0's view, yet its box is empty instead of showing page 0's answer,
        // and its back button is visible.
        assertEquals("", ((EditText) last.findViewById(R.id.etInput)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.btnToLast).getVisibility());
        ((EditText) last.findViewById(R.id.etInput)).setText("戊");
        next(activity, 4);

        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray answers = server.db.getJSONArray("questionnaireAnswers");
        // Only answered questions appear. The empty pages 2 and 3 are absent, and question 1 holds
        // option 2 with its text and nothing from the other recycled options.
        assertEquals("{\"0\":\"甲\",\"1\":\"2_乙\",\"4\":\"戊\"}", answers.getJSONObject(answers.size() - 1).getJSONObject("answers").toJSONString());
    }
}
