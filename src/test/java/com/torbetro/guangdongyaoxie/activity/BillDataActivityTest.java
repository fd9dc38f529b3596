/*
 * Tests the invoice screen, which shows the user's invoice profile form above a list of invoice
 * records, against a stub server. Each record's state decides its action. Download copies the pdf
 * address to the clipboard, apply opens the invoice request screen with the order id, and a third
 * state offers no action. Saving sends the form, and the server's stored profile changes. An
 * incomplete form is refused one field at a time with a toast.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BillDataActivityTest {

    /** Seeded invoice record id of user 1001, its state set to state. */
    static JSONObject invoice(StubServer server, String id, int state) {
        for (Object o : server.db.getJSONArray("invoices")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return ((JSONObject) o).fluentPut("invoice_status", state);
            }
        }
        throw new IllegalArgumentException(id);
    }

    /** Types text into field id and taps the save button. */
    private static void save(BillDataActivity activity, int field, String text) {
        Steps.fill(activity.getWindow().getDecorView(), R.id.tvSubmit, new int[]{field}, text);
    }

    @Test
    public void showsTheProfileAndEachRecordByItsStateAndSavesTheProfile() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        // State 0 gives record 9002 the apply action seen in the second row.
        invoice(server, "9002", 0);
        BillDataActivity activity = Robolectric.buildActivity(BillDataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText name = activity.findViewById(R.id.etCompanyName);
        Wait.until(() -> list.getChildCount() == 3 && name.length() > 0);
        assertEquals("广州大药房有限公司", name.getText().toString());
        assertEquals("91440101MA5ABCDE12", ((EditText) activity.findViewById(R.id.etCompanyId)).getText().toString());
        // Shown.text ends each shown text with |, so the third row ending right after its time
        // means it has no action.
        assertEquals("2024|2024年执业药师面授培训班（广州）|2024-08-20 10:00|发票下载|", Shown.text(list.getChildAt(0)));
        assertEquals("2024|2024年远程继续教育|2024-03-02 15:00|申请开票|", Shown.text(list.getChildAt(1)));
        assertEquals("2024|2024年公需科目|2024-03-05 09:00|", Shown.text(list.getChildAt(2)));

        list.getChildAt(0).findViewById(R.id.downloadTicket).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/static/invoice/9001.pdf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        list.getChildAt(1).findViewById(R.id.downloadTicket).performClick();
        Intent apply = Steps.opened(activity, MakeBillActivity.class);
        assertEquals("9002", apply.getStringExtra("orderId"));

        // The profile is the server's live object, and the finally block puts the seeded name back
        // even if an assertion fails, so later reads see the original.
        JSONObject profile = server.db.getJSONObject("invoice_info").getJSONObject("1001");
        try {
            save(activity, R.id.etCompanyName, "广州大药房连锁有限公司");
            Wait.until(() -> "保存开票信息成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("广州大药房连锁有限公司", profile.getString("company_name"));
        } finally {
            profile.put("company_name", "广州大药房有限公司");
        }
    }

    @Test
    public void refusesAnIncompleteProfileAndShowsNoRecordsForAUserWithout() throws Exception {
        TestLogin.as(StubServer.start(), "1002");
        BillDataActivity activity = Robolectric.buildActivity(BillDataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A user with no records gets a single placeholder row instead of an empty list.
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("暂无开票记录|", Shown.text(list.getChildAt(0)));

        save(activity, R.id.etCompanyName, "");
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        // Latin letters with one Chinese character fail the rule of at least two Chinese
        // characters; the next name passes it, so the credit code check comes up.
        save(activity, R.id.etCompanyName, "Ab药");
        assertEquals("单位名称需要限定至少2个中文字", ShadowToast.getTextOfLatestToast());
        save(activity, R.id.etCompanyName, "李四药房");
        assertEquals("请输入社会统一信用代码", ShadowToast.getTextOfLatestToast());
    }
}
