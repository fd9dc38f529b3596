/*
 * Drives the video player screen against a stub server, with clip lengths registered for the
 * shadow media player by url. Each test builds the launch intent the way the study list does and
 * starts the player. It then answers the mobile network question and advances playback with play
 * from StudyScreens. Assertions read the shown play time, toasts and dialogs, plus the progress
 * rows and requests the stub server keeps. The cases cover a refused forward seek on a first
 * viewing, a stale page record closing the player, and completion with a rating and exam offer.
 * They also cover photo checkpoints, a public question that fails to load, and resuming after face
 * verification.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.PaperBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.dialogText;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.play;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.press;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.started;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerActivityTest {

    /**
     * A fresh server for every test, so request counts and progress rows start from the seeded
     * state.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Sets up the online class on the stub server that every intent below refers to.
        StudyScreens.onlineClass(server);
    }

    /** The player as the study list opens it for a first viewing of a courseware whose page record is "t1". */
    private Intent intent(String courseId, int length) {
        // The server's progress row for the courseware carries record "t1", matching the intent's
        // record_id; a test can change the row afterwards to make the intent stale.
        StudyScreens.watched(server, courseId, 0, 1).put("record_id", "t1");
        String url = server.url() + "/media/" + courseId + ".mp4";
        // MediaInfo takes milliseconds, so a length of 300 gives a five-minute clip and 20 a
        // twenty-second one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(length * 1000, 0));
        return new Intent(RuntimeEnvironment.getApplication(), AliyunPlayerActivity.class).putExtra("name", "课件")
                .putExtra("url", url).putExtra("course_id", courseId).putExtra("record_id", "t1").putExtra("video_rate", 10)
                .putExtra("classe_id", "201").putExtra("category_type", 2).putExtra("course_type", CourseType.class_course).putExtra("id", "9302");
    }

    /** Starts the player and lets it play, past the question about the mobile network. */
    private static AliyunPlayerActivity start(Intent intent) {
        AliyunPlayerActivity activity = Robolectric.buildActivity(AliyunPlayerActivity.class, intent).setup().get();
        press(BUTTON_POSITIVE);
        return activity;
    }

    /**
     * Taps the seek bar at the given fraction of its width with a down and up at the same spot; on
     * a 300-second clip, 0.9 aims near 270 s and 0.005 near 1.5 s.
     */
    private static void seek(View bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * fraction, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * fraction, 1, 0));
    }

    @Test
    public void aForwardSeekOnAFirstViewingIsRefused() throws Exception {
        AliyunPlayerActivity activity = start(intent("2012", 300));
        View bar = activity.findViewById(R.id.skbProgress);
        play(4);
        seek(bar, 0.9f);
        assertEquals("首次学习不能快进到未观看的进度", ShadowToast.getTextOfLatestToast());
        play(1);
        // Play times are zero-padded mm:ss, so string order matches time order; after about five
        // seconds of play, staying under 00:06 shows the jump to 270 s was undone.
        assertTrue(text(activity, R.id.tvPlayTime).compareTo("00:06") < 0);
        // back is allowed
        seek(bar, 0.005f);
        play(1);
        // Under 00:03 after one more second shows the backward seek to about 1.5 s took effect.
        assertTrue(text(activity, R.id.tvPlayTime).compareTo("00:03") < 0);
    }

    @Test
    public void progressUnderAnOlderPageRecordClosesThePlayer() throws Exception {
        Intent intent = intent("2012", 300);
        // The server now holds "t2" while the intent still says "t1", so the player's progress
        // report meets a newer page record.
        StudyScreens.row(server.db.getJSONArray("progress"), "course_id", "2012").put("record_id", "t2");
        AliyunPlayerActivity activity = start(intent);
        // Plays long enough for a progress report to reach the server; the reply raises the dialog
        // about several pages being open.
        play(11);
        Wait.until(() -> dialogText().contains("请不要同时打开多个页面进行学习"));
        press(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortVideoIsEvaluatedFinishedAt95PercentAndOffersTheExam() throws Exception {
        // needComment brings up a rating dialog early in playback, which is filled with five stars
        // and submitted before the clip runs on.
        AliyunPlayerActivity activity = start(intent("2011", 20).putExtra("needComment", true));
        play(2);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        // Twenty seconds covers the whole clip and so passes 95 percent (19 s). The server row
        // reads 100% with the rating of 5, and the last report carries state 1 and duration 20.
        play(20);
        JSONObject row = StudyScreens.row(server.db.getJSONArray("progress"), "course_id", "2011");
        assertEquals("100%|5", row.getString("percent") + "|" + row.getString("comment_level"));
        List<Request> reports = server.requests("/api/union_course/recordProgress");
        assertEquals("1|20", reports.get(reports.size() - 1).str("state") + "|" + reports.get(reports.size() - 1).str("duration"));

        // press returns the dialog's text as it answers it; the positive button here starts the
        // exam, whose paper carries exam id 7011.
        assertTrue(press(BUTTON_POSITIVE).contains("您已完成课程观看，是否前去考试"));
        assertEquals("7011", ((PaperBean) started(activity).getSerializableExtra("paper")).history_info.exam_id);
    }

    @Test
    public void aCheckpointPausesReportsTheAlertAndUploadsAPhoto() throws Exception {
        // The camera permission is granted up front so the checkpoint photo is taken without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // show_time lists checkpoint seconds; a checkpoint at 3 s fires within the four seconds
        // played below.
        Intent intent = intent("2012", 300).putExtra("isOpenPhotograph", true).putExtra("show_time", new ArrayList<>(Collections.singletonList(3)));
        int sent = server.requests("/api/union_course/courseTarget").size();
        AliyunPlayerActivity activity = Robolectric.buildActivity(AliyunPlayerActivity.class, intent).setup().get();
        // With photographing on, the first dialog is the snapshot notice, closed by its negative
        // button; the next press answers the network question.
        assertTrue(press(BUTTON_NEGATIVE).contains("学习过程中会进行抓拍"));
        press(BUTTON_POSITIVE);
        play(4);
        assertTrue(dialogText().startsWith("请点击确定继续观看|"));
        // One checkpoint means exactly one upload beyond those counted before the screen started.
        Wait.until(() -> server.requests("/api/union_course/courseTarget").size() == sent + 1);
        Request photo = server.requests("/api/union_course/courseTarget").get(sent);
        assertEquals("2012|1", photo.str("course_id") + "|" + photo.str("flag"));
        assertTrue(photo.file.length > 0);
        // the resized picture stays inside the app's folder
        assertFalse(new File(activity.getExternalFilesDir(null).getPath() + "identity_pic").exists());
        // The stub server counts one alert on the courseware's row for this checkpoint.
        assertEquals(1, StudyScreens.row(server.db.getJSONArray("progress"), "course_id", "2012").getIntValue("alerts"));
        String paused = text(activity, R.id.tvPlayTime);
        play(2);
        // An unchanged play time after two more seconds shows the alert dialog holds playback.
        assertEquals(paused, text(activity, R.id.tvPlayTime));
    }

    @Test
    public void aPublicCheckpointWhoseQuestionFailsToLoadPlaysOn() throws Exception {
        // Every exam_list call now fails with status 500 and that message, so the checkpoint
        // question can never load.
        server.on("/api/public_exam/exam_list", r -> Reply.fail(500, "服务器错误"));
        AliyunPlayerActivity activity = start(intent("2012", 300).putExtra("course_type", CourseType.public_course)
                .putExtra("show_time", new ArrayList<>(Collections.singletonList(2))));
        play(3);
        Wait.until(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        String paused = text(activity, R.id.tvPlayTime);
        play(2);
        // A later play time after two more seconds shows the player went on instead of waiting for
        // the question.
        assertTrue(text(activity, R.id.tvPlayTime).compareTo(paused) > 0);
    }

    @Test
    public void aVerificationMidVideoPlaysOnFromWhereItWas() throws Exception {
        // An active Wi-Fi connection means no mobile network question is asked, which is why no
        // press comes before playing.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<AliyunPlayerActivity> player = Robolectric.buildActivity(AliyunPlayerActivity.class, intent("2012", 300)).setup();
        play(6);
        // the verification screen comes on top, says the face matches and closes
        player.pause();
        EventBus.getDefault().post(new EventCenter.verifySucc());
        player.resume();
        play(4);
        // Past 00:06 after six plus four seconds shows playback resumed from its position rather
        // than restarting.
        assertTrue(text(player.get(), R.id.tvPlayTime).compareTo("00:06") > 0);
    }
}
