/*
 * Tests the membership application list against a stub server. member seeds one application with a
 * review status and cause for a new user, opens the list and waits for the fee to show. The
 * payment test starts unpaid and picks a payment option, which opens a web page showing the
 * amount. Each return to the screen then checks the order: unpaid keeps it open, paid closes it. A
 * freshly opened list then shows the fee paid and saves the receipt picture on a long press. A
 * refused application hides the fee and offers to apply again.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.OrderApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyMemberListActivityTest {

    /** Logs in a new user whose application for 2024 has that review status and cause, and opens the loaded list. */
    private static ActivityController<ApplyMemberListActivity> member(StubServer server, String uid, int status, String cause) throws Exception {
        Steps.newUser(server, uid);
        // Status 2 shows as passed and status 3 as refused, as the two tests assert.
        server.db.getJSONArray("vip").add(new JSONObject().fluentPut("uid", uid).fluentPut("year", "2024").fluentPut("num", "GDYX" + uid)
                .fluentPut("create_time", "2024-02-01 09:00:00").fluentPut("update_time", "2024-02-03 09:00:00")
                .fluentPut("status", status).fluentPut("cause", cause));
        ActivityController<ApplyMemberListActivity> controller = Robolectric.buildActivity(ApplyMemberListActivity.class).setup();
        TextView money = controller.get().findViewById(R.id.money);
        // The fee text fills once the list has loaded; waiting for it keeps the other fields from
        // being read too early.
        Wait.until(() -> money.length() > 0);
        return controller;
    }

    private static String text(ApplyMemberListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeeStaysUnpaidUntilTheBillingServiceMarksItPaid() throws Exception {
        StubServer server = StubServer.start();
        ActivityController<ApplyMemberListActivity> controller = member(server, "1801", 2, "");
        ApplyMemberListActivity activity = controller.get();
        // All shown fields are joined with | into one string, so a single comparison checks
        // status, number, update time, year, fee and payment state.
        assertEquals("通过|GDYX1801|2024-02-03 09:00:00|2024|¥300.00|未缴费", text(activity, R.id.tvState) + "|" + text(activity, R.id.merberNo)
                + "|" + text(activity, R.id.injoy_time) + "|" + text(activity, R.id.year) + "|" + text(activity, R.id.money) + "|" + text(activity, R.id.pay_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPay).getVisibility());

        // Registers a package under that name so the package manager reports it as installed when
        // the payment option is chosen.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        activity.findViewById(R.id.payBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlipay).performClick();
        // The web page screen starts asynchronously after the option is tapped, so the test waits
        // before taking the intent.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = Steps.opened(activity, ActionUrlActivity.class);
        String page = new OkHttpClient().newCall(new Request.Builder().url(pay.getStringExtra("url")).build()).execute().body().string();
        assertTrue(page, page.contains("应付金额：¥300.00"));

        // Pausing and resuming mimic coming back from the payment page; the stub order is still
        // unpaid, so the screen reports it and stays open.
        controller.pause().resume();
        Wait.until(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The order is marked paid on the server by the order id the application holds for this
        // payment.
        OrderApi.markPaid(server, GDYXApplication.mMerOrderId);
        controller.pause().resume();
        Wait.until(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        ApplyMemberListActivity paid = Robolectric.buildActivity(ApplyMemberListActivity.class).setup().get();
        // the receipt's address comes with a second read of the list, kept in payment_path for the long press
        Wait.until(() -> "已缴费".equals(text(paid, R.id.pay_status)) && ReflectionHelpers.getField(paid, "payment_path") != null);
        assertEquals(View.GONE, paid.findViewById(R.id.rlPay).getVisibility());
        paid.findViewById(R.id.member_iv).performLongClick();
        // The receipt is expected under the app's download folder with that file name, written
        // once the long press fetches it.
        File receipt = new File(paid.getExternalFilesDir(ConfigUtil.DOWNLOAD_DIR_ASYN), "gd_会员图片.jpg");
        Wait.until(() -> receipt.length() > 0);
    }

    @Test
    public void aRefusedApplicationHasNoFeeAndOffersToApplyAgain() throws Exception {
        ApplyMemberListActivity activity = member(StubServer.start(), "1802", 3, "资料不全").get();
        assertEquals("审核失败", text(activity, R.id.tvState));
        assertEquals(View.GONE, activity.findViewById(R.id.rlPay).getVisibility());
        activity.findViewById(R.id.tvBtn).performClick();
        Steps.opened(activity, MemberApplyActivity.class);
    }
}
