/*
 * Tests the courseware download screen. It opens with a name and a file URL, shows the name as its
 * title, downloads the file and starts a viewer intent with the Word MIME type on a content URI.
 * The test checks that the bytes behind that URI match a fresh download of the same URL, and that
 * a missing file gives a failure toast without closing the screen.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfficeLoadActivityTest {

    private static OfficeLoadActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeLoadActivity.class)
                .putExtra("name", "健康中国战略解读").putExtra("url", url);
        return Robolectric.buildActivity(OfficeLoadActivity.class, intent).setup().get();
    }

    @Test
    public void aWordCoursewareIsDownloadedAndOfferedToAViewer() throws Exception {
        String url = StubServer.start().url() + "/files/5012.doc";
        OfficeLoadActivity activity = open(url);
        assertEquals("健康中国战略解读", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        Intent[] viewer = new Intent[1];
        // The one-element array lets the lambda keep the intent it read, because
        // getNextStartedActivity removes it from the queue.
        Wait.until(() -> (viewer[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW + "|application/msword", viewer[0].getAction() + "|" + viewer[0].getType());
        try (InputStream served = new URL(url).openStream();
             InputStream shown = activity.getContentResolver().openInputStream(viewer[0].getData())) {
            // Both streams are read in full and compared byte for byte, so a truncated or altered
            // copy fails.
            assertArrayEquals(served.readAllBytes(), shown.readAllBytes());
        }

        OfficeLoadActivity missing = open(url.replace("5012", "missing"));
        Wait.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed download the screen stays open.
        assertFalse(missing.isFinishing());
    }
}
