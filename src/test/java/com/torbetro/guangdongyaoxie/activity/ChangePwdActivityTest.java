/*
 * Exercises the password-change screen against the stub server. Each test builds a fresh screen
 * through submit, which types the three fields and taps submit. The seeded first user is logged in
 * before each test, and its stored password is put back after each test, so a successful change
 * leaves the shared db as it was.
 */
package com.torbetro.guangdongyaoxie.activity;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Reply;
import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.ForgetPwdActivityTest.type;
import static com.torbetro.guangdongyaoxie.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /**
     * Returns straight after the tap. Callers must wait for the toast themselves, whether it comes
     * from a local check or from the server's answer.
     */
    private static ChangePwdActivity submit(String old, String pwd, String again) {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(activity, R.id.etOldPwd, old);
        type(activity, R.id.etPwd, pwd);
        type(activity, R.id.etPwdAgain, again);
        click(activity, R.id.tvSubmit);
        return activity;
    }

    private final StubServer server = StubServer.start();
    /** Seeded user 1001, logged in; the tests change the password and put it back. */
    private final JSONObject user = (JSONObject) server.db.getJSONArray("users").get(0);
    /**
     * Captured when the test instance is created, before any change, so restorePassword has the
     * original value even after a successful change.
     */
    private final String old = user.getString("password");

    @Before
    public void logIn() {
        TestLogin.as(server, "1001");
    }

    @After
    public void restorePassword() {
        user.put("password", old);
    }

    @Test
    public void changesPassword() throws Exception {
        ChangePwdActivity activity = submit(old, "newpw2024", "newpw2024");
        Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(activity::isFinishing);
        assertEquals("newpw2024", user.getString("password"));
    }

    @Test
    public void refusesSamePasswordAndWrongOldOne() throws Exception {
        // A new password equal to the old one is refused locally, so the toast is checked without
        // waiting.
        submit(old, old, old);
        assertEquals("新密码不能与当前账户密码一致", ShadowToast.getTextOfLatestToast());

        ChangePwdActivity activity = submit("wrong123", "newpw2024", "newpw2024");
        // A wrong old password passes the local checks and is refused by the server, so this toast
        // has to be awaited.
        Wait.until(() -> "当前账户密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(old, user.getString("password"));
    }

    @Test
    public void failureWithoutMessageDoesNotClaimSuccess() throws Exception {
        // A 500 with an empty message must produce the screen's own failure text, not the success
        // toast. The handler kept from the swap is put back in finally, so later tests see the
        // normal endpoint.
        StubServer.Handler real = server.on("/api/member/updatePassword", r -> Reply.fail(500, ""));
        try {
            submit(old, "newpw2024", "newpw2024");
            Wait.until(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.on("/api/member/updatePassword", real);
        }
    }
}
