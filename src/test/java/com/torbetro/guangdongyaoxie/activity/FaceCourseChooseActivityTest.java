/*
 * Tests the face-to-face class list. open starts the screen and waits for the three seeded
 * classes, tap taps a class by name and waits for whichever answer follows, and prompt finds the
 * entrust-letter dialog. open and tap are public so that CourseFragmentTest can drive the same
 * screen. The tests cover a class with no courses, a class that needs an entrust letter first, and
 * a failed load-more.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Reply;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a listed class, and the detail it opens, run in CourseFragmentTest from the tab's button. */
@RunWith(RobolectricTestRunner.class)
public class FaceCourseChooseActivityTest {

    /** The screen as intent starts it, once its classes are listed. */
    public static FaceCourseChooseActivity open(Intent intent) throws Exception {
        FaceCourseChooseActivity activity = Robolectric.buildActivity(FaceCourseChooseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying the list out at 1000 by 2000 makes it create its row views, so
        // getChildAt can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    /** Taps the listed class with this name and waits for the screen's answer: a toast, the letter prompt or the next screen. */
    public static void tap(FaceCourseChooseActivity activity, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The toast count from before the tap lets the wait below tell a new toast from an old
        // one.
        int toasts = ShadowToast.shownToastCount();
        // Every laid-out row whose name matches is clicked. A name not among those rows clicks
        // nothing, and the wait is then never satisfied.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        Wait.until(() -> ShadowToast.shownToastCount() > toasts || activity.isFinishing() || prompt() != null);
    }

    private static Dialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains a tvClose view counts as the letter prompt. Anything
        // else yields null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvClose) != null ? dialog : null;
    }

    private static FaceCourseChooseActivity open() throws Exception {
        TestLogin.as(StubServer.start(), "1001");
        return open(new Intent(RuntimeEnvironment.getApplication(), FaceCourseChooseActivity.class).putExtra("type", 1));
    }

    @Test
    public void aClassWithoutCoursesIsRefused() throws Exception {
        FaceCourseChooseActivity activity = open();
        // Order requests are counted before and after the tap. Equal counts mean the refusal came
        // before any order was created.
        int orders = StubServer.start().requests("/api/Class/creatOrder").size();
        tap(activity, "2024年执业药师面授培训班（深圳）");
        assertEquals("暂无课程", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, StubServer.start().requests("/api/Class/creatOrder").size());
    }

    @Test
    public void anOrderAwaitingItsEntrustLetterAsksForItAndOpensMyLetters() throws Exception {
        FaceCourseChooseActivity activity = open();
        tap(activity, "2024年委托培训班");
        // Closing the prompt must start the my-letters screen and finish the class list.
        prompt().findViewById(R.id.tvClose).performClick();
        assertEquals(MyLetterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreKeepsTheListedClasses() throws Exception {
        FaceCourseChooseActivity activity = open();
        StubServer server = StubServer.start();
        // Load-more fails with a server message, and the screen must show that message as a toast.
        StubServer.Handler served = server.on("/api/Class/face_course", r -> Reply.fail(500, "服务器繁忙"));
        try {
            activity.onLoadMore();
            Wait.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.on("/api/Class/face_course", served);
        }
        // After the failed page, the list stays visible and still holds its three classes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
