/*
 * Robolectric tests of the screen where a new user submits a signed authorisation letter, run
 * against a StubServer. open registers a fresh user through Steps.newUser and builds the activity.
 * upload answers the image picker with a real PNG file. The first test downloads the template,
 * uploads the signed copy, previews it, sends the company fields and checks the stored record in
 * server.db. The second test checks that a letter without an uploaded copy is refused and nothing
 * is stored for that user.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.utils.toast.ShowImageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitLetterActivityTest {

    /** Taps upload and answers the picker with a photo of the signed letter. */
    static void upload(SubmitLetterActivity activity) throws Exception {
        // Granted on the shadow application before the click, so no runtime permission request
        // stands in the way and the next started activity is the ACTION_PICK intent asserted
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.upload).performClick();
        // getNextStartedActivity pops the intent the click started, and receiveResult later uses
        // that same intent to route the answer back to its request.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 60×80 PNG is written to the cache directory, so the screen gets a file it can
        // actually read. For PNG the quality argument of compress is ignored.
        File photo = new File(activity.getCacheDir(), "letter.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The screen as the course tab opens it for a new user, who has no letter. */
    private static SubmitLetterActivity open(StubServer server, String uid) throws Exception {
        Steps.newUser(server, uid);
        SubmitLetterActivity activity = Robolectric.buildActivity(SubmitLetterActivity.class).setup().get();
        // The condition is already true, so this only gives Wait.until its chance to run queued
        // main-looper work, as the tap helpers in the other tests do.
        Wait.until(() -> true);
        return activity;
    }

    @Test
    public void theSignedLetterIsUploadedAndTheLetterStoredWithIt() throws Exception {
        StubServer server = StubServer.start();
        SubmitLetterActivity activity = open(server, "1602");
        activity.findViewById(R.id.tvDownload).performClick();
        TextView tip = activity.findViewById(R.id.tvDownlaodTip);
        // The tip becomes visible only once the template download has finished, and it then names
        // the saved path, which ends in /weiren.png.
        Wait.until(() -> tip.getVisibility() == View.VISIBLE);
        assertTrue(tip.getText().toString().contains("/weiren.png"));

        upload(activity);
        // Wait.until polls until the latest toast is the upload-success message.
        Wait.until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful upload the upload button's label changes to the re-upload text.
        assertEquals("重新上传", ((TextView) activity.findViewById(R.id.upload)).getText().toString());
        activity.findViewById(R.id.tvLook).performClick();
        // tvLook opens a preview of the uploaded picture as a ShowImageDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowImageDialog);

        // The shared helper from CreateLetterActivityTest fills the company name and code fields
        // and submits them.
        CreateLetterActivityTest.send(activity, R.id.companyName, R.id.companyCard, "广州越秀药房", "91440104MA5LETTER2");
        // The wait ends only when the newest dialog has a close button, meaning the result dialog
        // has replaced any earlier one.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvClose) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("授权委托书上传成功", ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        done.findViewById(R.id.tvClose).performClick();
        // Closing the success dialog finishes the screen.
        assertTrue(activity.isFinishing());
        // Letters are keyed by user id in the stub database. A file_url under the server's
        // /uploads/ path shows that the uploaded picture was stored with the letter.
        JSONObject letter = server.db.getJSONObject("letters").getJSONObject("1602");
        assertEquals("广州越秀药房", letter.getString("company_name"));
        assertTrue(letter.getString("file_url").startsWith(server.url() + "/uploads/"));
    }

    @Test
    public void refusesEachHarmlessMistakeAndALetterWithoutItsSignedCopy() throws Exception {
        StubServer server = StubServer.start();
        SubmitLetterActivity activity = open(server, "1603");
        // Runs the shared checks that each invalid field value is refused, on this screen's two
        // fields.
        CreateLetterActivityTest.refusesMistakes(activity, R.id.companyName, R.id.companyCard);
        CreateLetterActivityTest.send(activity, R.id.companyName, R.id.companyCard, "广州越秀药房", "91440104MA5LETTER3");
        // The fields here are valid, so the only reason for refusal is the missing upload. The
        // toast asks for the letter and no record exists for uid 1603.
        assertEquals("请上传委托书", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.getJSONObject("letters").get("1603") == null);
    }
}
