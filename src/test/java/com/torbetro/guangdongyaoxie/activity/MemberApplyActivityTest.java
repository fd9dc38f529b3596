/*
 * Tests the member application screen: adding up to five work entries through date pickers and
 * text fields, submitting with a specialty, and the route to the screen from the home avatar after
 * a login. The helpers pick() and addWork() drive one entry form inside llWork, and each call taps
 * add. Results are read from the screen, from toasts, from the stub server's stored "vip" records
 * and from the User singleton. The validation test relies on the form keeping the dates that
 * earlier calls picked.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.MainActivity;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MemberApplyActivityTest {

    /** Picks the day in the date picker that the form's field opens ("yyyy-MM-dd"), and confirms it. */
    private static void pick(View form, int field, String day) {
        Steps.tap(form.findViewById(field));
        // The picker dialog's content view has a header group as child 0, whose child 1 is clicked
        // to confirm, and the DatePicker as child 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // DatePicker months count from zero, so "2010-07-01" becomes updateDate(2010, 6, 1).
        String[] ymd = day.split("-");
        ((DatePicker) content.getChildAt(1)).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    /**
     * Fills the work entry form (dates left as they are when null) and taps the add button. The form's views are
     * looked up in llWork: the saved entries above it use the same ids.
     */
    private static void addWork(MemberApplyActivity activity, String start, String end, String company, String job) {
        View form = activity.findViewById(R.id.llWork);
        if (start != null) {
            pick(form, R.id.tvStartTime, start);
        }
        if (end != null) {
            pick(form, R.id.tvEndTime, end);
        }
        ((EditText) form.findViewById(R.id.etCompany)).setText(company);
        ((EditText) form.findViewById(R.id.etWork)).setText(job);
        Steps.tap(activity.findViewById(R.id.tvAddWork));
    }

    @Test
    public void anApplicationWithTwoWorkEntriesReachesTheServerWholeAndWaitsInTheList() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1701");
        MemberApplyActivity activity = Robolectric.buildActivity(MemberApplyActivity.class).setup().get();
        addWork(activity, "2010-07-01", "2015-06-30", "广州市第一人民医院", "药师");
        addWork(activity, "2015-07-01", "2023-12-31", "广州大药房", "质量负责人");
        // The form is numbered one past the saved entries, so after two adds it reads 3.
        assertEquals("工作经历3", ((TextView) activity.findViewById(R.id.llWork).findViewById(R.id.tvNum)).getText().toString());
        RecyclerView entries = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> entries.getChildCount() == 2);
        // Index 1 is the second saved entry, which carries the number 2 and the dates and job of
        // the second add.
        assertEquals("工作经验2|起始年月|2015-07-01|结束年月|2023-12-31|工作单位|广州大药房|职务|质量负责人|", Shown.text(entries.getChildAt(1)));

        ((EditText) activity.findViewById(R.id.etFavor)).setText("临床药学");
        Steps.tap(activity.findViewById(R.id.tvSubmit));
        // A successful submit starts another screen; Steps.opened below reads it as the
        // application list.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // findFirst().get() throws when no record has uid 1701, so a submit that stored nothing
        // fails here.
        JSONObject stored = server.db.getJSONArray("vip").stream().map(o -> (JSONObject) o)
                .filter(o -> "1701".equals(o.getString("uid"))).findFirst().get();
        JSONArray work = stored.getJSONArray("work");
        assertEquals(2, work.size());
        // Each entry reaches the server under these four keys, in the order the entries were
        // added.
        assertEquals(JSON.parseObject("{resume_stime:'2010-07-01',resume_etime:'2015-06-30',resume_company:'广州市第一人民医院',resume_job:'药师'}"),
                work.getJSONObject(0));
        assertEquals("临床药学", stored.getString("specialty"));
        // The local user's status changes to "1" as part of the submit.
        assertEquals("1", User.getInstance().getStatus());

        Intent list = Steps.opened(activity, ApplyMemberListActivity.class);
        ApplyMemberListActivity state = Robolectric.buildActivity(ApplyMemberListActivity.class, list).setup().get();
        TextView review = state.findViewById(R.id.tvState);
        Wait.until(() -> "待审核".equals(review.getText().toString()));
        // While the application is awaiting review the pay row is hidden.
        assertEquals(View.GONE, state.findViewById(R.id.rlPay).getVisibility());
    }

    @Test
    public void refusesEachHarmlessMistakeAndASixthEntry() throws Exception {
        StubServer.start();
        MemberApplyActivity activity = Robolectric.buildActivity(MemberApplyActivity.class).setup().get();
        // Submitting with no entry at all is checked against the empty form, so the first toast
        // asks for the start date.
        Steps.tap(activity.findViewById(R.id.tvSubmit));
        assertEquals("请选择起始年月", ShadowToast.getTextOfLatestToast());
        // Each row holds start, end, company, job and the expected toast. A null date keeps
        // whatever the form already holds. Row 2 picks a start date and row 3 adds the end date,
        // so each row fails on the next check in the order start, end, company, job.
        String[][] mistakes = {
                {null, null, "医院", "药师", "请选择起始年月"},
                {"2010-07-01", null, "医院", "药师", "请选择终止年月"},
                {null, "2015-06-30", "", "药师", "请输入工作单位"},
                {null, null, "医院", "", "请输入职务"}};
        for (String[] mistake : mistakes) {
            addWork(activity, mistake[0], mistake[1], mistake[2], mistake[3]);
            assertEquals(mistake[4], ShadowToast.getTextOfLatestToast());
        }
        // This adds five entries. For i == 0 both dates are null, so the dates left in the form by
        // the mistake rows are reused.
        for (int i = 0; i < 5; i++) {
            if (i == 4) {
                // Before the fifth add, a refused attempt with an empty company shows the form
                // still open and numbered 5.
                addWork(activity, "2010-07-01", "2015-06-30", "", "药师");
                assertEquals("工作经历5", ((TextView) activity.findViewById(R.id.llWork).findViewById(R.id.tvNum)).getText().toString());
                assertEquals(View.VISIBLE, activity.findViewById(R.id.llWork).getVisibility());
            }
            addWork(activity, i == 0 ? null : "2010-07-01", i == 0 ? null : "2015-06-30", "医院" + i, "药师");
        }
        // A successful fifth add hides the form, and a further tap on add gives the five-entry
        // limit toast.
        assertEquals(View.GONE, activity.findViewById(R.id.llWork).getVisibility());
        Steps.tap(activity.findViewById(R.id.tvAddWork));
        assertEquals("最多只能添加五个工作经历", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginFromTheHomeAvatarLeadsToTheApplication() throws Exception {
        StubServer server = StubServer.start();
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> true);
        // The user is not logged in yet, so the avatar opens the login screen.
        Steps.tap(main.findViewById(R.id.user_header));
        Intent login = Steps.opened(main, LoginActivity.class);
        Steps.newUser(server, "1702");
        // The result code is CANCELED, yet the application screen still opens next. The follow-on
        // therefore does not need an OK result, only the login that newUser made while the login
        // screen was open.
        shadowOf(main).receiveResult(login, LoginActivity.RESULT_CANCELED, null);
        Steps.opened(main, MemberApplyActivity.class);
    }
}
