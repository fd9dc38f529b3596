/*
 * Walks the authorisation-letter list through its states. With no letter it shows an empty toast
 * and a create button. Once the stub db holds a refused letter, a returned result makes the list
 * reload and show the row with its remark and a change button. Resubmitting through
 * SubmitLetterActivity sends one save request and turns the row back to waiting. Results are fed
 * to the list by hand with receiveResult, so each started screen is either built separately or
 * skipped.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LetterListActivityTest {

    @Test
    public void showsTheLettersReviewAndARefusedLetterChangedWaitsAgain() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1604");
        LetterListActivity list = Robolectric.buildActivity(LetterListActivity.class).setup().get();
        TextView button = list.findViewById(R.id.btnCreate);
        Wait.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新建委托书", button.getText().toString());
        button.performClick();
        Intent create = Steps.opened(list, SubmitLetterActivity.class);

        JSONObject letter = new JSONObject().fluentPut("company_name", "广州海珠药房").fluentPut("company_idcard", "91440105MA5LETTER4")
                .fluentPut("file_url", server.url() + "/img/weiren.png").fluentPut("create_time", "2024-05-06 10:00:00")
                .fluentPut("now_year", "2024-12-31").fluentPut("status", 4).fluentPut("reamrk", "公章不清晰");
        // Planted directly under uid 1604 with status 4 and a remark, so the list can only show it
        // after it reloads.
        server.db.getJSONObject("letters").put("1604", letter);
        // Even a cancelled result makes the list reload, and that reload is how the planted letter
        // appears.
        shadowOf(list).receiveResult(create, Activity.RESULT_CANCELED, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Wait.until(() -> rows.getChildCount() == 1);
        // The row's visible texts are joined with "|", so status 4 must render as the refused
        // label followed by the remark.
        assertEquals("提交时间|2024-05-06 10:00:00|有效期|2024-12-31|审核状态|审核不通过|公章不清晰|", Shown.text(rows.getChildAt(0)));
        assertEquals("修改委托书", button.getText().toString());

        Wait.until(() -> true);
        button.performClick();
        Intent change = Steps.opened(list, SubmitLetterActivity.class);
        // The change flow passes the existing letter's fields as extras, so the form starts filled
        // in.
        assertEquals("广州海珠药房", change.getStringExtra("company_name"));
        SubmitLetterActivity form = Robolectric.buildActivity(SubmitLetterActivity.class, change).setup().get();
        Wait.until(() -> "提交委托书".equals(((TextView) form.findViewById(R.id.btnCreate)).getText().toString()));
        form.findViewById(R.id.btnCreate).performClick();
        // A dialog with a close button signals that the save finished; by then exactly one save
        // request must be logged.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvClose) != null);
        assertEquals(1, server.requests("/api/member/saveCommission").size());

        // A RESULT_OK reload picks up the saved letter, whose status now shows as waiting for
        // review.
        shadowOf(list).receiveResult(change, Activity.RESULT_OK, null);
        Wait.until(() -> Shown.text(rows.getChildAt(0)).endsWith("审核状态|待审核|"));
    }
}
