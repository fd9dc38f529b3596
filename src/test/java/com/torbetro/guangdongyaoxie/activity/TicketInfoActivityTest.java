/*
 * Tests the invoice record list. Order 9002's invoice state is set to 0 before the screen opens,
 * so the screen lists three rows. Tapping that order's download button opens MakeBillActivity for
 * the order. The state is then changed to 1 and a RESULT_OK result is delivered, after which the
 * screen reloads and that row shows the waiting-for-review label.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h1000dp qualifier gives a tall screen, so all three rows are laid out as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TicketInfoActivityTest {

    @Test
    public void listsTheRecordsAndAnAppliedOneReloadsAsWaiting() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        BillDataActivityTest.invoice(server, "9002", 0);
        TicketInfoActivity activity = Robolectric.buildActivity(TicketInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getChildCount() == 3);
        // Shown.text joins a row's visible texts, each followed by "|".
        assertEquals("2024|2024年执业药师面授培训班（广州）|2024-08-20 10:00|发票下载|", Shown.text(list.getChildAt(0)));
        list.getChildAt(1).findViewById(R.id.downloadTicket).performClick();
        Intent apply = Steps.opened(activity, MakeBillActivity.class);
        // The orderId extra shows that the second row belongs to order 9002.
        assertEquals("9002", apply.getStringExtra("orderId"));

        // The server state changes before the result arrives, so the reload that the result causes
        // reads status 1.
        BillDataActivityTest.invoice(server, "9002", 1);
        // The data is null; the screen reacts to the result code alone.
        shadowOf(activity).receiveResult(apply, TicketInfoActivity.RESULT_OK, null);
        Wait.until(() -> Shown.text(list.getChildAt(1)).endsWith("等待审核|"));
    }
}
