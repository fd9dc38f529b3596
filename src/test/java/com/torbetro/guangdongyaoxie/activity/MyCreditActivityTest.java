/*
 * Checks that the credit list for user 1001 shows one row per seeded credit, in server order, with
 * year, status, category, credit count and type label. Each row is read as its visible texts
 * joined by "|".
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCreditActivityTest {

    @Test
    public void showsEachCreditWithItsCategoryAndTypeLabel() throws Exception {
        TestLogin.as(StubServer.start(), "1001");
        MyCreditActivity activity = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is filled asynchronously, so the wait for two rows comes before either row is
        // read.
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("2024|已获得|类别|专业科目|学分|12|类型|远程教育|", Shown.text(list.getChildAt(0)));
        assertEquals("2023|已获得|类别|面授科目|学分|8|类型|面授培训|", Shown.text(list.getChildAt(1)));
    }
}
