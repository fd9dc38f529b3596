/*
 * Checks that the member-style list recovers from a failed first load and then opens a member's
 * news page. The index endpoint first returns HTML, which cannot be parsed, so the screen shows
 * its failure view. The normal handler is restored before the reload button is tapped.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Reply;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmployeeStyleActivityTest {

    @Test
    public void aFailedLoadRetriesThenListsTheMembersAndOpensOne() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Handler served = server.on("/api/index/index", r -> Reply.raw("<html>502</html>"));
        EmployeeStyleActivity style;
        try {
            style = Robolectric.buildActivity(EmployeeStyleActivity.class).setup().get();
            // The default view's texts must be exactly the failure message followed by the reload
            // button.
            Wait.until(() -> Shown.text(style.findViewById(R.id.llDefault)).equals("加载失败|重新加载|"));
        } finally {
            server.on("/api/index/index", served);
        }
        style.findViewById(R.id.tvBtnDefault).performClick();
        RecyclerView members = style.findViewById(R.id.recyclerView);
        // After the reload, the two members are listed in the order the server returns them.
        Wait.until(() -> Shown.text(members).equals("优秀药师赵六|优秀药师王五|"));

        members.getChildAt(1).performClick();
        // The second row opens the news-detail URL, with that member's id as the query.
        assertEquals(URLConstant.URL_NEWS_DETAIL + "?id=108", shadowOf(style).getNextStartedActivity().getStringExtra("url"));
    }
}
