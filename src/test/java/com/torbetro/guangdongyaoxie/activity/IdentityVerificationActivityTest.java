/*
 * Checks the face-capture screen that gates studying and exams. Each test logs in as user 1003,
 * grants the camera and storage permissions, and opens the screen with a "from" extra plus class,
 * course and exam ids. The assertions rest on the result code the screen finishes with and on the
 * upload requests read back from the server's request log. server.faceStatus decides whether the
 * server accepts a photo. tearDown puts it back to the accepting value after a test has set it to
 * refuse.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.content.Intent;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Request;
import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.StudyScreens.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        TestLogin.as(server, "1003");
        // Granted up front so the screen does not stop to ask for permissions before capturing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.faceStatus = "1";
    }

    private IdentityVerificationActivity open(String from) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityVerificationActivity.class)
                .putExtra("from", from).putExtra("class_id", "201").putExtra("course_id", "2011").putExtra("exam_id", "7011");
        IdentityVerificationActivity activity = Robolectric.buildActivity(IdentityVerificationActivity.class, intent).setup().get();
        // The screen is ready once the user profile request has been sent and the capture button
        // shows its start label.
        Wait.until(() -> server.requests("/api/union_user/getUserBase").size() > 0 && "开始人脸采集".equals(StudyScreens.text(activity, R.id.identity_pic)));
        return activity;
    }

    /** Takes the photo at once instead of waiting for the countdown, submits it and waits for the screen to close. */
    private static void photograph(IdentityVerificationActivity activity) throws Exception {
        activity.findViewById(R.id.identity_pic).performClick();
        activity.findViewById(R.id.confirm).performClick();
        activity.findViewById(R.id.begin).performClick();
        // Gives the submitted photo's request 2.5 seconds of simulated time to complete before
        // waiting for the screen to close.
        play(2.5);
        Wait.until(activity::isFinishing);
    }

    @Test
    public void aMatchingPhotoLetsTheStudyOrTheExamStart() throws Exception {
        // Requests already logged before this test's upload; the list's size is the index of the
        // upload this test causes.
        List<Request> study = server.requests("/api/union_course/courseTarget");
        IdentityVerificationActivity activity = open("startStudy");
        photograph(activity);
        // A study start finishes with 30, and the exam start below finishes with 20.
        assertEquals(30, shadowOf(activity).getResultCode());
        Request photo = server.requests("/api/union_course/courseTarget").get(study.size());
        assertEquals("201|2011", photo.str("class_id") + "|" + photo.str("course_id"));
        // The upload must carry a non-empty image file along with the class and course ids.
        assertTrue(photo.file.length > 0);

        int exams = server.requests("/api/union_exam/examTarget").size();
        activity = open("startexam");
        photograph(activity);
        assertEquals(20, shadowOf(activity).getResultCode());
        assertEquals("7011", server.requests("/api/union_exam/examTarget").get(exams).str("exam_id"));
    }

    @Test
    public void aStudyPhotoRefusedThreeTimesClosesThePlayer() throws Exception {
        // "0" makes the server refuse every photo.
        server.faceStatus = "0";
        // Baseline count, so the final check needs at least three new uploads from this test.
        int sent = server.requests("/api/union_course/courseTarget").size();
        IdentityVerificationActivity activity = open("studying");
        // each photo is taken when the countdown ends, and a refused one starts it again
        for (int i = 0; i < 4 && !activity.isFinishing(); i++) {
            play(7);
        }
        Wait.until(activity::isFinishing);
        // After repeated refusal during study, the screen finishes with result code 110.
        assertEquals(110, shadowOf(activity).getResultCode());
        assertTrue(server.requests("/api/union_course/courseTarget").size() >= sent + 3);
    }
}
