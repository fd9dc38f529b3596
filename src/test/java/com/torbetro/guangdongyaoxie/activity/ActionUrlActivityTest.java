/*
 * Checks the in-app web page screen against a stub server. The login screen's privacy link starts
 * it with a "url" extra, and the screen loads that address into its WebView. Its title bar and
 * progress bar then follow the WebView's chrome client callbacks. Robolectric's WebView renders
 * nothing, so the test fetches the page itself and feeds its title to the client. A "name" extra,
 * when given, keeps the title fixed whatever the page reports.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionUrlActivityTest {

    @Test
    public void showsTheAgreementFromTheLoginScreen() throws Exception {
        StubServer server = StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.privacyProtocol);
        // getNextStartedActivity consumes the intent the privacy link started, and that same
        // intent builds the screen below, so the screen sees exactly the extras the login screen
        // sent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(server.url() + "/api/original/agreement", intent.getStringExtra("url"));

        ActionUrlActivity activity = Robolectric.buildActivity(ActionUrlActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing: the page is fetched here and its title handed on as a WebView does
        String page = new OkHttpClient().newCall(new Request.Builder().url(intent.getStringExtra("url")).build()).execute().body().string();
        // The (?s) flag lets .* run across line breaks, so the whole page collapses to the text
        // between its title tags; a page without them would come back unchanged.
        String title = page.replaceFirst("(?s).*<title>(.*)</title>.*", "$1");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertEquals("用户协议及隐私协议", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Progress below 100 keeps the bar showing; only 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prgb).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.prgb).getVisibility());
        click(activity, R.id.imgBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givenNameStaysTheTitle() {
        // The name extra sits beside the url, and the assertion below shows it wins over the title
        // the page later reports.
        Intent intent = new Intent().putExtra("name", "支付").putExtra("url", StubServer.start().url() + "/api/original/agreement");
        ActionUrlActivity activity = Robolectric.buildActivity(ActionUrlActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议及隐私协议");
        assertEquals("支付", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }
}
