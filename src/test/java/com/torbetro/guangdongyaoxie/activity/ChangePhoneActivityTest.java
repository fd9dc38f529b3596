/*
 * Drives the phone-change request screen against the stub server. The screen is reached from the
 * forgotten-password screen, a picture is supplied through a faked system picker, and the form is
 * then submitted, refused or used to fetch a template. open and pickPicture are the shared steps,
 * and the tests then read what the server kept in its db or its request log. The camera permission
 * must be granted before the screen starts, and a picture must be picked before the screen counts
 * as having one.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.Request;
import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.ForgetPwdActivityTest.askCode;
import static com.torbetro.guangdongyaoxie.activity.ForgetPwdActivityTest.type;
import static com.torbetro.guangdongyaoxie.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /** Opens the screen from the forgotten-password screen, with the camera permission granted. */
    private static ChangePhoneActivity open() {
        ForgetPwdActivity forget = ForgetPwdActivityTest.open();
        // The permission is granted on the application before the tap, so the new screen already
        // holds the camera permission when it starts.
        shadowOf(forget.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(forget, R.id.tvChangePhone);
        // The intent that the forgotten-password screen started is reused, so the new screen gets
        // the same extras it would get in the app.
        return Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
    }

    /** Taps the add button and answers the system picker's request with a picture file. */
    private static void pickPicture(Activity activity) throws Exception {
        click(activity, R.id.imgAdd);
        // The add button must have started an activity for result. Taking it here consumes it, and
        // its intent is what the answer below is matched against.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 8x8 PNG is written to the cache dir, so the returned Uri points at a readable
        // picture file.
        File file = new File(activity.getCacheDir(), "id_in_hand.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file Uri as data, the way a gallery pick answers.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void requestsPhoneChangeWithPicture() throws Exception {
        StubServer server = StubServer.start();
        ChangePhoneActivity activity = open();
        pickPicture(activity);
        // The picture panel becomes visible only once the picked result has been taken in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPicture).getVisibility());
        // etPhone is never typed in this test, yet new_phone is checked below, so askCode is
        // relied on to enter the new number as well as to return the code typed here.
        type(activity, R.id.etCode, askCode(activity, server, "13500135000"));
        type(activity, R.id.etName, "张三");
        type(activity, R.id.etIdCard, "440101199001011234");
        click(activity, R.id.tvSubmit);
        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success both shows a toast and closes the screen. Waiting for both keeps the db reads
        // below after the request has finished.
        Wait.until(activity::isFinishing);

        JSONArray requests = server.db.getJSONArray("phone_changes");
        // Taking the last entry limits the checks to the newest request, even if the list already
        // held others.
        JSONObject request = requests.getJSONObject(requests.size() - 1);
        assertEquals("13500135000", request.getString("new_phone"));
        assertEquals("440101199001011234", request.getString("idcard"));
        // The picture is uploaded first, and its server URL under /uploads/ is what the change
        // request carries.
        assertTrue(request.getString("img_url").startsWith(server.url() + "/uploads/"));
        List<Request> uploads = server.requests("/api/member/uploadPhone");
        // The upload must send the file in the user_icon form field.
        assertEquals("user_icon", uploads.get(uploads.size() - 1).fileField);
    }

    @Test
    public void refusesMissingOrSecondPicture() throws Exception {
        StubServer.start();
        ChangePhoneActivity activity = open();
        type(activity, R.id.etPhone, "13700137001");
        type(activity, R.id.etName, "张三");
        type(activity, R.id.etIdCard, "440101199001011234");
        // With no picture picked, submit is refused locally, so the toast is already there without
        // any waiting.
        click(activity, R.id.tvSubmit);
        assertEquals("请输入您的手持身份证照片", ShadowToast.getTextOfLatestToast());
        pickPicture(activity);
        // Once one picture is held, another tap on add is refused instead of opening the picker.
        click(activity, R.id.imgAdd);
        assertEquals("只能添加一张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsTheTemplate() throws Exception {
        StubServer server = StubServer.start();
        ChangePhoneActivity activity = open();
        // The download runs in the background, and the tip only becomes visible when it has
        // finished.
        click(activity, R.id.tvDownload);
        TextView tip = activity.findViewById(R.id.tvDownlaodTip);
        Wait.until(() -> tip.getVisibility() == View.VISIBLE);
        // The file lands under HNYX in the app's external files dir, with a fixed name.
        File file = new File(activity.getExternalFilesDir("HNYX"), "修改手机号码申请.doc");
        assertTrue(tip.getText().toString().startsWith("下载目录:" + file.getPath()));
        // The file is read as UTF-8 text and compared with the template body that the stub server
        // keeps in its db.
        assertEquals(server.db.getString("phone_change_template"),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
