/*
 * Drives the credit screen against a stub server in both of its modes: the logged-in user's own
 * certificates, and a lookup by ID card number. The first test checks the flattened result text.
 * It then follows each of a row's three actions (an image screen, a saved image and a PDF screen)
 * and checks the intents started and the files written to the download folder. The second test
 * checks that an empty number is refused before any request is sent, and that an unknown number
 * ends on the empty-state text.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryCreditActivityTest {

    /**
     * Starts the screen with its mode in the "type" extra; setup() takes it through create, start
     * and resume, so the returned activity is already resumed.
     */
    private static QueryCreditActivity open(QueryCreditActivity.CreditType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryCreditActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(QueryCreditActivity.class, intent).setup().get();
    }

    @Test
    public void showsMyCreditsAYearARowAndOpensTheCertificates() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        QueryCreditActivity activity = open(QueryCreditActivity.CreditType.proof);
        RecyclerView table = activity.findViewById(R.id.recyclerViewTable);
        // There are two rows, one per year the stub returns. The expected text lists the newer
        // year first, so child 0 is that row.
        Wait.until(() -> table.getChildCount() == 2);
        assertEquals("姓名|张三|证件号|440101199001011234|2024|12|下载|6|下载|查看|2023|8|下载|",
                Shown.text(activity.findViewById(R.id.llResult)));
        View year2024 = table.getChildAt(0);

        year2024.findViewById(R.id.tvPublicShow).performClick();
        // The image screen is started straight from the click, so it can be taken from the
        // started-activity queue without waiting.
        Intent image = Steps.opened(activity, DisplayImageActivity.class);
        assertEquals(server.url() + "/static/credit/2024.png", image.getStringExtra("url"));

        File dir = activity.getExternalFilesDir(ConfigUtil.DOWNLOAD_DIR_ASYN);
        year2024.findViewById(R.id.tvPublicDwonload).performClick();
        Wait.until(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // A length above zero shows that image bytes were written, not just an empty file created.
        assertTrue(new File(dir, "2024年公需课学分证明.png").length() > 0);

        year2024.findViewById(R.id.tvClassDownload).performClick();
        // The PDF screen starts only after its download ends, so this waits until an intent is
        // queued before Steps.opened takes it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pdf = Steps.opened(activity, PDFCourseActivity.class);
        assertEquals(new File(dir, "2024年专业课学分证明.pdf").getPath(), pdf.getStringExtra("path"));
        assertTrue(new File(pdf.getStringExtra("path")).length() > 0);
    }

    @Test
    public void theQueryRefusesAnEmptyIdCardAndFindsNothingForAnUnknownOne() throws Exception {
        StubServer server = StubServer.start();
        QueryCreditActivity activity = open(QueryCreditActivity.CreditType.query);
        // Counts the searches already on record, so the check below depends only on the click and
        // not on anything sent when the screen opened.
        int sent = server.requests("/api/credit/search_credit").size();
        activity.findViewById(R.id.btnQuery).performClick();
        assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());
        // The count is unchanged, so the empty field was refused on the device and no search
        // request reached the server.
        assertEquals(sent, server.requests("/api/credit/search_credit").size());

        Wait.until(() -> true);
        ((EditText) activity.findViewById(R.id.etIdCard)).setText("440101000000000000");
        activity.findViewById(R.id.btnQuery).performClick();
        Wait.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无学分", ((TextView) activity.findViewById(R.id.tvDefault)).getText().toString());
    }
}
