/*
 * Opens the course picker for an order and checks that its two courses are listed under the
 * class-type title, and that tapping a row flips its selection and updates the selected count.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectCourseActivityTest {

    /**
     * Forces a measure and layout pass so the rows reflect the adapter's latest binding after a
     * click, then reads the select label of the given row.
     */
    private static String text(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.select)).getText().toString();
    }

    @Test
    public void theOrdersCoursesAreListedAndOneIsToggled() throws Exception {
        TestLogin.as(StubServer.start(), "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCourseActivity.class)
                .putExtra("order_num_id", "9001").putExtra("category_type", 1);
        SelectCourseActivity activity = Robolectric.buildActivity(SelectCourseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("面授课程", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Both courses start out selected, so the label offers to cancel.
        assertEquals("取消选择", text(list, 0));

        list.getChildAt(0).performClick();
        assertEquals("选择", text(list, 0));
        assertEquals("取消选择", text(list, 1));
        // Only row 0 changed, which leaves one course chosen, as the counter shows.
        assertEquals("已选课程数量：1门", ((TextView) activity.findViewById(R.id.select_num_tv)).getText().toString());
    }
}
