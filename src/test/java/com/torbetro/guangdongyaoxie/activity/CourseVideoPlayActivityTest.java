/*
 * Starts the video player with a name and a stub-server media URL, then walks through its states:
 * the non-wifi warning, preparation, a pause by tap, and completion. No media is decoded, so the
 * prepared and completion listeners are fired by hand through ShadowVideoView.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.torbetro.guangdongyaoxie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.StudyScreens.press;
import static com.torbetro.guangdongyaoxie.activity.StudyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseVideoPlayActivityTest {

    @Test
    public void theVideoPlaysUnderItsName() throws Exception {
        String url = StubServer.start().url() + "/media/2011.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoPlayActivity.class)
                .putExtra("name", "药物治疗学").putExtra("url", url);
        CourseVideoPlayActivity activity = Robolectric.buildActivity(CourseVideoPlayActivity.class, intent).setup().get();
        // The player asks for confirmation on a non-wifi connection. The positive button is
        // pressed and the dialog text is checked.
        assertTrue(press(DialogInterface.BUTTON_POSITIVE).contains("当前使用的是非wifi环境"));
        assertEquals("药物治疗学", text(activity, R.id.tvCourseName));
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        // Confirming the dialog starts playback, which leaves the shadow in its START state.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Firing the prepared listener by hand marks the media as ready, and that must hide the
        // buffering spinner.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, activity.findViewById(R.id.bufferProgressBar).getVisibility());
        activity.findViewById(R.id.imgPlayOrStop).performClick();
        // ButterKnife takes the next click only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // Completion must be announced by a toast.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
    }
}
