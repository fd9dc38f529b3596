package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfficeLoadActivityTest {

    @Test
    public void aTextCoursewareOpensUnderItsName() {
        String url = StubServer.start().url() + "/static/course.txt";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeLoadActivity.class)
                .putExtra("name", "合理用药").putExtra("url", url);
        OfficeLoadActivity activity = Robolectric.buildActivity(OfficeLoadActivity.class, intent).setup().get();
        assertEquals("合理用药", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
