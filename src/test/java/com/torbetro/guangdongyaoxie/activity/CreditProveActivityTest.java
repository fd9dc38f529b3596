/*
 * Checks the credit-proof screen for user 1001. The default tab lists two courses whose proof
 * buttons act by kind: one opens a PDF screen, and the other copies a certificate link to the
 * clipboard. The public-course tab lists one course, whose proof opens as an image. Rows are read
 * with Shown.text, which joins their texts with bars.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.ClipboardManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreditProveActivityTest {

    @Test
    public void eachTabListsItsCoursesAndOpensAProofByItsKind() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        CreditProveActivity activity = Robolectric.buildActivity(CreditProveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows exist only after the stub server has answered, so the test waits for the child
        // count.
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("2024|2024年远程继续教育|学分|12|学时|24|查看证明|", Shown.text(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.downloadCredit).performClick();
        Intent pdf = Steps.opened(activity, PDFCourseActivity.class);
        assertEquals(server.url() + "/static/credit/2024.pdf", pdf.getStringExtra("url"));
        list.getChildAt(1).findViewById(R.id.downloadCredit).performClick();
        // The second row's proof is not opened as a file. Its link is copied and the user is told
        // so.
        assertEquals("复制下载链接成功,到浏览器打开即可保存到本地", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the certificate URL, built on the server's base URL.
        assertEquals(server.url() + "/cert/2023", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.tvPublicCourse).performClick();
        // Switching tab reloads the list. The wait ends when the list holds the single public
        // course.
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("2024|2024年远程继续教育|学分|6|学时|12|查看证明|", Shown.text(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.downloadCredit).performClick();
        Intent image = Steps.opened(activity, DisplayImageActivity.class);
        assertEquals(server.url() + "/static/credit/2024.png", image.getStringExtra("url"));
    }
}
