/*
 * Robolectric tests that drive the Mine tab of MainActivity against a StubServer. Each test starts
 * the stub server, sometimes logs a stub user in first, opens the tab through the tab bar, and
 * then checks both the texts shown and the screen or dialog each entry leads to. The logged-in
 * menu adds entries and an exit button. The deletion test counts requests on the server. The
 * update test edits the server's release record before the app starts, so that the start-up check
 * finds a newer version. The helpers tap, opened, start and page come from HomepageFragmentTest.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.content.DialogInterface;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.MainActivity;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.activity.BillDataActivity;
import com.torbetro.guangdongyaoxie.activity.CustomerServiceActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.PersonalInfoActivity;
import com.torbetro.guangdongyaoxie.activity.QuestListActivity;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.fragment.HomepageFragmentTest.opened;
import static com.torbetro.guangdongyaoxie.fragment.HomepageFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** The Mine tab, opened from the app's tab bar. */
    private static View mine(MainActivity main) throws Exception {
        // The tab must be tapped before the lookup. If no fragment carries the tag "page2",
        // findFragmentByTag gives null and the test ends in a NullPointerException rather than an
        // assertion.
        tap(main.findViewById(R.id.llMine));
        return main.getSupportFragmentManager().findFragmentByTag("page2").getView();
    }

    /** The menu item that shows text. */
    private static View item(View mine, String text) {
        RecyclerView menu = mine.findViewById(R.id.recyclerView);
        // getChildCount counts only the rows the RecyclerView has laid out, so an entry scrolled
        // out of view is not found.
        for (int i = 0; i < menu.getChildCount(); i++) {
            // A prefix match is used because a row's text also holds its arrow, as in the label
            // followed by "|›|". The first row that matches wins.
            if (Shown.text(menu.getChildAt(i)).startsWith(text)) {
                return menu.getChildAt(i);
            }
        }
        // The message lists the whole menu text, so a failure shows what was there instead.
        throw new AssertionError("no " + text + " in " + Shown.text(menu));
    }

    @Test
    public void loggedOutGreetsWithLoginAndOffersItsMenu() throws Exception {
        StubServer.start();
        MainActivity main = HomepageFragmentTest.start();
        View mine = mine(main);
        // Logged out, the header offers login and the menu has four entries and the version line,
        // with no invoice, deletion or exit entries.
        assertEquals("立即登录，登录体验更多功能|常见问题|›|联系客服|›|隐私政策|›|更新版本|›|当前版本：1.0.0|", Shown.text(mine));
        item(mine, "常见问题").performClick();
        opened(main, QuestListActivity.class);
        item(mine, "联系客服").performClick();
        opened(main, CustomerServiceActivity.class);
        item(mine, "隐私政策").performClick();
        // The privacy entry opens ActionUrlActivity on a page that must hold the agreement title.
        assertTrue(HomepageFragmentTest.page(opened(main, ActionUrlActivity.class)).contains("用户协议及隐私协议"));
        item(mine, "更新版本").performClick();
        // The server's release record is left as it is, so the update entry only toasts that the
        // app is up to date.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Logged out, the name text leads to LoginActivity.
        tap(mine.findViewById(R.id.tvName));
        opened(main, LoginActivity.class);
    }

    @Test
    public void loggedInGreetsTheUserOffersMoreAndLogsOut() throws Exception {
        StubServer server = StubServer.start();
        // The login happens before the activity starts, so the tab is drawn for user 1001 from the
        // start.
        TestLogin.as(server, "1001");
        MainActivity main = HomepageFragmentTest.start();
        View mine = mine(main);
        // Logged in, the tab gains the invoice and deletion entries and the exit button, and the
        // greeting shows the stub user's name.
        assertEquals("欢迎您！张三|发票信息|›|常见问题|›|联系客服|›|隐私政策|›|账号注销|›|更新版本|›|当前版本：1.0.0|退出登录|", Shown.text(mine));
        item(mine, "发票信息").performClick();
        opened(main, BillDataActivity.class);
        tap(mine.findViewById(R.id.header_ly));
        opened(main, PersonalInfoActivity.class);

        tap(mine.findViewById(R.id.exit));
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        // The same view object is read again, so the tab must redraw itself in place after logout,
        // back to the logged-out text of the first test.
        assertEquals("立即登录，登录体验更多功能|常见问题|›|联系客服|›|隐私政策|›|更新版本|›|当前版本：1.0.0|", Shown.text(mine));
    }

    @Test
    public void accountDeletionAsksFirstThenSendsTheRequest() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        MainActivity main = HomepageFragmentTest.start();
        item(mine(main), "账号注销").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Shown.text(confirm.getWindow().getDecorView()).contains("确认注销该账户"));
        // The count is taken before the click, so the later check sees exactly one new request
        // whatever was sent before.
        int sent = server.requests("/api/member/logoutIos").size();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request runs off the test thread, so the test waits for the success toast before it
        // reads the server.
        Wait.until(() -> "注销成功,预计十五个工作日内完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, server.requests("/api/member/logoutIos").size());
        // The stub server records the deletion under the user's id.
        assertTrue(server.db.getJSONObject("logoffs").containsKey("1001"));
    }

    @Test
    public void theUpdateFoundAtTheStartOffersItsDownload() throws Exception {
        StubServer server = StubServer.start();
        // Serves the bytes that the download must write, with the package-archive content type.
        server.get("/download/gdyx-2.0.0.apk", "gdyx 2.0.0".getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
        JSONObject release = server.db.getJSONObject("app_release");
        // The old record is kept so that finally can put it back once the start-up check has been
        // seen.
        JSONObject before = (JSONObject) release.clone();
        release.fluentPut("up_version", "2.0.0").fluentPut("up_content", "新增课程评价").fluentPut("url", server.url() + "/download/gdyx-2.0.0.apk");
        MainActivity main;
        try {
            main = HomepageFragmentTest.start();
            // The start-up check stores version_is_update. Since the record is restored before the
            // menu tap, the dialog can only come from what the app found at start.
            Wait.until(() -> SPUtil.getShareBooleanData("version_is_update"));
        } finally {
            server.db.put("app_release", before);
        }
        item(mine(main), "更新版本").performClick();
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Shown.text(offer).contains("新增课程评价"));
        // tv_comfire is the dialog's confirm view and starts the download.
        offer.findViewById(R.id.tv_comfire).performClick();

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still read it.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        // The file name is "gdyx" followed by the version and ".apk", in the app's external
        // downloads folder, and its content must equal the served bytes.
        File downloaded = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "gdyx2.0.0.apk");
        assertEquals("gdyx 2.0.0", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }
}
