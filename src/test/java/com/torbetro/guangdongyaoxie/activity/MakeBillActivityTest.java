/*
 * Tests the invoice-request screen against the stub server. One test seeds an invoice record for
 * order 9002, fills and confirms the form, then checks both the stored record and the row the
 * records screen shows for it. The other test runs each validation toast and shows that a
 * cancelled confirmation sends no request. open() builds the screen with the order extras and
 * apply() fills the three fields and taps submit, so the server must be started and the user
 * logged in before open().
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.dialog.OrderBillTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MakeBillActivityTest {

    /** The screen as a record's "申请开票" opens it, for seeded order 9002. */
    private static MakeBillActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeBillActivity.class)
                .putExtra("orderId", "9002").putExtra("orderName", "2024年远程继续教育");
        return Robolectric.buildActivity(MakeBillActivity.class, intent).setup().get();
    }

    /** Fills the three fields and taps the button. */
    private static void apply(MakeBillActivity activity, String email, String company, String code) {
        // Steps.fill takes the field ids in the same order as the values, so the order is email,
        // company, code.
        Steps.fill(activity.getWindow().getDecorView(), R.id.tvMakeBill, new int[]{R.id.etBill1, R.id.etBill2, R.id.etBill3}, email, company, code);
    }

    @Test
    public void aConfirmedRequestIsStoredAndItsRecordThenWaits() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        // The returned object is the server's own record, which starts at invoice status 0, so the
        // later assertions read what the submit stored without another request.
        JSONObject record = BillDataActivityTest.invoice(server, "9002", 0);
        MakeBillActivity activity = open();
        EditText company = activity.findViewById(R.id.etBill2);
        // The company field is filled in from the server after the screen starts; reading it
        // before this wait would submit an empty company name.
        Wait.until(() -> company.length() > 0);
        assertEquals("2024年远程继续教育", ((TextView) activity.findViewById(R.id.tvBillName)).getText().toString());
        // The code has 18 characters; the second test shows that 17 are refused.
        apply(activity, "zhangsan@example.com", company.getText().toString(), "91440101MA5ABCDE12");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof OrderBillTipDialog);
        assertTrue(((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString().endsWith("接收邮箱：zhangsan@example.com"));
        // The right button confirms, and only this click sends the request; the second test clicks
        // the left button and finds nothing sent.
        confirm.findViewById(R.id.rightTextView).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, record.getIntValue("invoice_status"));
        assertEquals("zhangsan@example.com", record.getString("invoice_email"));

        BillDataActivity records = Robolectric.buildActivity(BillDataActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The wait for three rows makes sure the list is loaded before row 1, the seeded record,
        // is read; Shown.text joins the row's texts with "|".
        Wait.until(() -> list.getChildCount() == 3);
        assertEquals("2024|2024年远程继续教育|2024-03-02 15:00|等待审核|", Shown.text(list.getChildAt(1)));
    }

    @Test
    public void refusesEachHarmlessMistakeAndACancelSendsNothing() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1002");
        MakeBillActivity activity = open();
        Wait.until(() -> true);
        // Each row holds email, company, code and the expected toast. Every row breaks one field
        // and keeps the rest valid, so each toast comes from a single check, for example "Ab药" has
        // only one Chinese character and the last code is one character short.
        String[][] mistakes = {
                {"", "李四药房", "91440104MA5ABCDE34", "邮箱不能为空"},
                {"lisi@", "李四药房", "91440104MA5ABCDE34", "请输入有效邮箱地址"},
                {"lisi@example.com", "", "91440104MA5ABCDE34", "单位名称不能为空"},
                {"lisi@example.com", "Ab药", "91440104MA5ABCDE34", "单位名称需要限定至少2个中文字"},
                {"lisi@example.com", "李四药房", "", "社会统一信用代码不能为空"},
                {"lisi@example.com", "李四药房", "91440104MA5ABCDE3", "请输入有效社会统一信用代码"}};
        for (String[] mistake : mistakes) {
            apply(activity, mistake[0], mistake[1], mistake[2]);
            assertEquals(mistake[3], ShadowToast.getTextOfLatestToast());
        }
        apply(activity, "lisi@example.com", "李四药房", "91440104MA5ABCDE34");
        ShadowDialog.getLatestDialog().findViewById(R.id.leftTextView).performClick();
        Wait.until(() -> true);
        // Counting only requests whose uid is 1002 keeps requests made under other logins out of
        // the count.
        assertEquals(0, server.requests("/api/order/orderUserInvoiceInfoApply").stream().filter(r -> "1002".equals(r.uid())).count());
    }
}
