/*
 * Tests for LoginCheckService, the service MainActivity starts. startApp builds MainActivity,
 * takes the service intent it queued and runs that service by hand. One test drops the user's
 * session on the stub server, so the check logs the user out behind the app-wide dialog held in
 * GDYXApplication.mOutLoginDialog; the test then logs in again through LoginActivity. The other
 * test keeps the session and checks that the stored user is refreshed from the server.
 */
package com.torbetro.guangdongyaoxie.service;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.MainActivity;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivityTest;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckServiceTest {

    /** Starts the app as a returning user (consent given) and runs the service that MainActivity starts. */
    private static MainActivity startApp() {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started services. getNextStartedService also takes the intent
        // off that record.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LoginCheckService.class.getName(), service.getComponent().getClassName());
        // The service is created and sent one start command, with flags 0 and start id 1.
        Robolectric.buildService(LoginCheckService.class, service).create().startCommand(0, 1);
        return main;
    }

    @Test
    public void unknownSessionLogsOutWithDialogUntilLoggedInAgain() throws Exception {
        StubServer server = StubServer.start();
        // The token just issued to user 1001 is dropped on the server, so the app starts holding a
        // session the server no longer knows.
        server.dropSession(TestLogin.as(server, "1001").getRemember_token());
        MainActivity main = startApp();
        // The check answers asynchronously, so the test waits for the static dialog to be created
        // and shown.
        Wait.until(() -> GDYXApplication.mOutLoginDialog != null && GDYXApplication.mOutLoginDialog.isShowing());
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        ((AlertDialog) GDYXApplication.mOutLoginDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's negative button must lead to LoginActivity, which this intent starts.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        ((EditText) login.findViewById(R.id.codeEd)).setText(LoginActivityTest.askCode(login, server, "13800138000"));
        // checkboxIv is ticked before tvLogin is clicked.
        LoginActivityTest.click(login, R.id.checkboxIv);
        LoginActivityTest.click(login, R.id.tvLogin);
        Wait.until(login::isFinishing);
        // A fresh login must hide the dialog that the failed check left on screen.
        assertFalse(GDYXApplication.mOutLoginDialog.isShowing());
        LoginActivityTest.click(main, R.id.llMine);
        // The Mine tab greets the logged-in user again.
        assertTrue(Shown.text(main.getSupportFragmentManager().findFragmentByTag("page2").getView()).startsWith("欢迎您！张三|"));
    }

    @Test
    public void knownSessionKeepsTheUser() throws Exception {
        StubServer server = StubServer.start();
        String token = TestLogin.as(server, "1002").getRemember_token();
        // The name is spoiled first, so the wait below can only pass once the service has written
        // the server's value.
        User.getInstance().setName("stale");
        startApp();
        Wait.until(() -> "李四".equals(User.getInstance().getName()));
        assertEquals(token, User.getInstance().getRemember_token());
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));
        // The dialog field is static, so it may be null here or may hold a dialog that is not
        // showing.
        assertTrue(GDYXApplication.mOutLoginDialog == null || !GDYXApplication.mOutLoginDialog.isShowing());
    }
}
