/*
 * Tests the PDF course screen, which shows a PDF given either as a "url" extra, downloaded while a
 * spinner dialog shows, or as a "path" extra to a file on the device. The page-count text in
 * pdf_total tells whether a document loaded: it stays empty on failure. A file the server lacks
 * gives a failure toast and a closed spinner.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PDFCourseActivityTest {

    /**
     * The extra key chooses the source: "url" downloads and "path" reads a local file.
     */
    private static PDFCourseActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFCourseActivity.class)
                .putExtra("name", "课件").putExtra(extra, value);
        return Robolectric.buildActivity(PDFCourseActivity.class, intent).setup().get();
    }

    private static String pages(PDFCourseActivity activity) {
        return ((TextView) activity.findViewById(R.id.pdf_total)).getText().toString();
    }

    @Test
    public void aDownloadedPdfIsShown() throws Exception {
        PDFCourseActivity activity = open("url", StubServer.start().url() + "/static/course.pdf");
        Wait.until(() -> !pages(activity).isEmpty());
        // The total reads " / 1" because the served sample PDF has one page.
        assertEquals(" / 1", pages(activity));
        // The viewer is added as the first child of rlPdf only after the file has loaded.
        assertTrue(((RelativeLayout) activity.findViewById(R.id.rlPdf)).getChildAt(0) instanceof RemotePDFViewPager);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPdfOnTheDeviceIsShown() throws Exception {
        // The served PDF is copied into the app's files directory, so the path test shows the same
        // document without a network load.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.pdf");
        try (InputStream in = new URL(StubServer.start().url() + "/static/course.pdf").openStream();
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        // No wait is needed here: the count is already set once setup returns for a local file.
        assertEquals(" / 1", pages(open("path", file.getPath())));
    }

    @Test
    public void aPdfTheServerLacksSaysSoAndClosesTheSpinner() throws Exception {
        PDFCourseActivity activity = open("url", StubServer.start().url() + "/static/missing.pdf");
        Wait.until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After a failed load the page count stays empty.
        assertEquals("", pages(activity));
    }
}
