/*
 * Checks the order detail screen reached from the class list. open starts it for an order id and
 * waits for its courses, and pay taps the pay button. Order 9001 has a price, so pay opens the
 * payment screen with the same id and type. Order 9003 has no price, so pay is refused and no
 * screen starts. User 1001 is logged in before each test.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceCourseChooseDetailActivityTest {

    @Before
    public void setUp() {
        TestLogin.as(StubServer.start(), "1001");
    }

    /**
     * The type and the order id go in as extras. The wait makes sure the order has loaded before
     * any field is read.
     */
    private static FaceCourseChooseDetailActivity open(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCourseChooseDetailActivity.class)
                .putExtra("type", 1).putExtra("id", orderId);
        FaceCourseChooseDetailActivity activity = Robolectric.buildActivity(FaceCourseChooseDetailActivity.class, intent).setup().get();
        RecyclerView courses = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> courses.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** btnPay is ButterKnife-bound: it takes clicks again once the looper has run. */
    private static void pay(FaceCourseChooseDetailActivity activity) {
        activity.findViewById(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(FaceCourseChooseDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderIsShownAndPayOpensTheOrderScreen() throws Exception {
        FaceCourseChooseDetailActivity activity = open("9001");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("2024-09-01 09:00", text(activity, R.id.tvTime));
        assertEquals("广州市越秀区东风中路1号", text(activity, R.id.tvAddress));
        // The total shows a double's default text after the yuan sign, so 200 reads as 200.0.
        assertEquals("¥200.0", text(activity, R.id.tvTotalPrice));

        pay(activity);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayIngActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9001", pay.getStringExtra("id"));
        assertEquals(1, pay.getIntExtra("type", 0));
        // Pay also finishes the detail screen, so going back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderWithoutAPriceCannotBePaid() throws Exception {
        FaceCourseChooseDetailActivity activity = open("9003");
        pay(activity);
        assertEquals("该课程暂不支持购买", ShadowToast.getTextOfLatestToast());
        // No started activity means the pay tap stopped at the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
