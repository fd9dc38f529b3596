/*
 * Opens the image viewer with a title and a stub-server picture URL, then checks that the title is
 * shown and the picture is loaded.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayImageActivityTest {

    @Test
    public void showsThePictureAtTheUrlUnderTheTitle() throws Exception {
        StubServer server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("title", "学分证明").putExtra("url", server.url() + "/img/style108.png");
        DisplayImageActivity display = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
        assertEquals("学分证明", ((TextView) display.findViewById(R.id.tvTitle)).getText().toString());
        ImageView picture = display.findViewById(R.id.imgIcon);
        // The picture loads asynchronously, so Shown.servedPicture is polled until the view holds
        // the picture the server served.
        Wait.until(() -> Shown.servedPicture(picture));
    }
}
