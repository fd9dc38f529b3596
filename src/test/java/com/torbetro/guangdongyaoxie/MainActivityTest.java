/*
 * Drives MainActivity through Robolectric against a StubServer whose app_release record starts at
 * version 1.0.0. It covers the first-run consent dialog, login expiry, tab switching by click and
 * EventBus, the back key, the storage-permission result, and the update offer and download.
 * start() builds the activity and lets delayed start-up work and server replies run. Dialogs are
 * found through ShadowDialog, and tabs through their fragment tags.
 */
package com.torbetro.guangdongyaoxie;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.service.LoginCheckService;
import com.torbetro.guangdongyaoxie.utils.CustomDialogUitl;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // The server is reset before each test, so this value is set again every time. With 1.0.0,
        // theSameVersionOffersNothing expects no offer, and the update tests raise it.
        server.db.getJSONObject("app_release").put("up_version", "1.0.0");
    }

    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the looper clock 700 ms at once so posted delays fire. Wait then keeps the
        // looper running for 700 ms of real time so replies from other threads are handled too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        long settled = System.currentTimeMillis() + 700;
        Wait.until(() -> System.currentTimeMillis() > settled);
        return activity;
    }

    /** The update offer, if one is showing. */
    private static Dialog offer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The update offer is recognised by its class CustomDialogUitl, so the consent and
            // settings dialogs are ignored.
            if (dialog instanceof CustomDialogUitl && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int which) throws Exception {
        dialog.getButton(which).performClick();
        // An already-true condition makes Wait only empty the main looper once, which delivers the
        // posted click.
        Wait.until(() -> true);
    }

    private static Fragment tab(MainActivity activity, int index) {
        // Tabs are looked up by the tags page0, page1 and page2; null means that tab has not been
        // created yet.
        return activity.getSupportFragmentManager().findFragmentByTag("page" + index);
    }

    private static boolean shown(Fragment fragment) {
        // A tab counts as shown only when it is added and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void firstRunAsksConsentThenOpensTheHomeTab() throws Exception {
        MainActivity activity = start();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNull(tab(activity, 0));

        press(consent, DialogInterface.BUTTON_POSITIVE);
        assertTrue(SPUtil.getShareBooleanData("FIRST_INSTAL_DIALOG"));
        // Accepting stores FIRST_INSTAL_DIALOG, and only then is tab 0 created, LoginCheckService
        // started and storage permission requested.
        assertTrue(shown(tab(activity, 0)));
        View home = tab(activity, 0).getView();
        // The home texts come from the server, so the test waits until the answer has been bound
        // into views.
        Wait.until(() -> Shown.text(home).contains("2026年度继续教育开班") && Shown.text(home).contains("查看更多"));
        assertEquals(LoginCheckService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void refusingConsentClosesTheAppAndThePolicyLinkOpensTheAgreement() throws Exception {
        MainActivity activity = start();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        press(consent, DialogInterface.BUTTON_NEGATIVE);
        // Refusing finishes the activity without storing consent, so the next start() shows the
        // dialog again.
        assertTrue(activity.isFinishing());
        assertFalse(SPUtil.getShareBooleanData("FIRST_INSTAL_DIALOG"));

        MainActivity again = start();
        TextView message = link(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(ActionUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/api/original/agreement", page.getStringExtra("url"));
    }

    private static TextView link(View view) {
        // Depth-first search in child order that returns the first TextView whose text is Spanned,
        // or null if there is none.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = link(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLaterRunSkipsConsentAndExpiresALoginOlderThan72Hours() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        SPUtil.setShareBooleanData("IS_LOGIN", true);
        // 71 × 3600 × 1000 = 255,600,000 ms ago is inside the 72-hour limit, so the login flag
        // survives. The 73-hour value below is past the limit, and start() clears IS_LOGIN.
        SPUtil.setShareLongData("LAST_LOGIN_TIME", System.currentTimeMillis() - 71 * 3600 * 1000L);
        MainActivity activity = start();
        assertTrue(shown(tab(activity, 0)));
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));

        SPUtil.setShareLongData("LAST_LOGIN_TIME", System.currentTimeMillis() - 73 * 3600 * 1000L);
        start();
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
    }

    @Test
    public void tabsAreMadeOnFirstVisitThenShownOrHidden() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity activity = start();
        Fragment home = tab(activity, 0);

        // Opening the course tab creates page1, hides page0 and sets the light-status-bar flag,
        // which gives dark status icons.
        activity.findViewById(R.id.llCourse).performClick();
        Wait.until(() -> true);
        assertTrue(shown(tab(activity, 1)));
        assertFalse(shown(home));
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // EventBus events switch tabs the same way clicks do; the mine tab comes with a
        // transparent status bar.
        EventBus.getDefault().post(new EventCenter.showTabMine());
        Wait.until(() -> true);
        assertTrue(shown(tab(activity, 2)));
        assertFalse(shown(tab(activity, 1)));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());

        // The course event and the home click are both handled before the Wait returns. The home
        // tab that comes back is the same fragment instance, not a new one.
        EventBus.getDefault().post(new EventCenter.showTabCourse());
        activity.findViewById(R.id.llHomePage).performClick();
        Wait.until(() -> true);
        assertSame(home, tab(activity, 0));
        assertTrue(shown(home));
        assertFalse(shown(tab(activity, 1)));
    }

    @Test
    public void aTabAskedForWhileStoppedShowsOnReturn() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After saveInstanceState a fragment commit would fail. The tab request posted now must
        // therefore wait, and it has to take effect once the activity resumes.
        controller.pause().stop().saveInstanceState(new Bundle());
        EventBus.getDefault().post(new EventCenter.showTabMine());
        controller.restart().start().resume();
        Wait.until(() -> true);
        assertTrue(shown(tab(controller.get(), 2)));
    }

    @Test
    public void backOnceAsksForASecondPress() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity activity = start();
        // true means the first back press is consumed; the activity only shows a toast and keeps
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedStorageShowsTheSettingsDialog() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity activity = start();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        press(settings, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // These bytes are never installed; only the saved file is compared with them.
        byte[] apk = "PK-test-apk".getBytes("UTF-8");
        server.get("/download/gdyx2.0.0.apk", apk, "application/vnd.android.package-archive");
        server.db.getJSONObject("app_release").put("up_version", "2.0.0");
        // Points the release record at a download route on the same server, so the confirm click
        // fetches from it.
        server.db.getJSONObject("app_release").put("url", server.url() + "/download/gdyx2.0.0.apk");
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity activity = start();
        Wait.until(() -> offer() != null);
        Dialog offer = offer();
        assertEquals("版本更新", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        // Offering the update also stores version_is_update as true.
        assertTrue(SPUtil.getShareBooleanData("version_is_update"));

        // The click starts the download into the app's external Downloads directory, under the
        // file name that ends the URL.
        offer.findViewById(R.id.rightTextView).performClick();
        File file = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "gdyx2.0.0.apk");
        // The install-settings screen is asked for once the download is whole; the permission
        // request made at the start is also a started-for-result intent, so it is not the one.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                && android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getAction()));
        // The saved file must equal the served bytes exactly.
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aVersionWithOneMoreSegmentIsOffered() throws Exception {
        server.db.getJSONObject("app_release").put("up_version", "1.0.0.1");
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        start();
        Wait.until(() -> offer() != null);
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        start();
        // Waits for the update check to reach the server, then one more real second for its answer
        // to be handled, before asserting that nothing was offered.
        Wait.until(() -> !server.requests("/api/Api/checkUpdate").isEmpty());
        long settled = System.currentTimeMillis() + 1000;
        Wait.until(() -> System.currentTimeMillis() > settled);
        assertNull(offer());
        assertFalse(SPUtil.getShareBooleanData("version_is_update"));
    }
}
