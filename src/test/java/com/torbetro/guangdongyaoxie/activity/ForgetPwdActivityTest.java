/*
 * Drives the password-reset screen under Robolectric against a StubServer. open reaches the screen
 * through the login screen's link, and askCode fills in the phone and requests a code. The tests
 * then type the code and the passwords and submit. Both tests change the seeded user's password in
 * the server's in-memory db, so the fields capture the original and restorePassword writes it back
 * after every test.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * Package-private so the other tests here can fill fields; it casts without checking, so id
     * must name an EditText on the given screen.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the screen from the login screen's "forgotten password" link. */
    static ForgetPwdActivity open() {
        // The shadow records the intent the login link starts; replaying it into a new
        // ForgetPwdActivity gives the screen exactly the extras the login screen put in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvForget);
        return Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Asks for a code for phone through the timer button; returns the code the server sent. */
    static String askCode(Activity activity, StubServer server, String phone) throws Exception {
        type(activity, R.id.etPhone, phone);
        click(activity, R.id.timerButton);
        // The code exists on the server only once the asynchronous request has gone through, so
        // lastCode is read after the success toast appears.
        Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastCode(phone);
    }

    /**
     * JUnit constructs the class anew for each test, so these three fields are initialised again
     * before every test.
     */
    private final StubServer server = StubServer.start();
    /** Seeded user 1002, whose password the tests change and put back. */
    private final JSONObject user = (JSONObject) server.db.getJSONArray("users").get(1);
    /**
     * Read before any test changes it, so restorePassword always puts back the seeded value.
     */
    private final String old = user.getString("password");

    @After
    public void restorePassword() {
        user.put("password", old);
    }

    @Test
    public void resetsPasswordWithCode() throws Exception {
        ForgetPwdActivity activity = open();
        // Whatever code the server issued is typed back, so the test never depends on its value.
        type(activity, R.id.etCode, askCode(activity, server, user.getString("phone")));
        type(activity, R.id.etPwd, "reset2024");
        type(activity, R.id.etPwdAgain, "reset2024");
        click(activity, R.id.tvSubmit);
        Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The password is checked only after the screen finishes, which happens after the reset
        // request has completed.
        Wait.until(activity::isFinishing);
        assertEquals("reset2024", user.getString("password"));
    }

    @Test
    public void refusesEmptyPhoneMismatchBadPasswordAndWrongCode() throws Exception {
        ForgetPwdActivity activity = open();
        // With every field empty, the phone check must refuse first, before any request.
        click(activity, R.id.tvSubmit);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        String code = askCode(activity, server, user.getString("phone"));
        type(activity, R.id.etCode, code);
        type(activity, R.id.etPwd, "abc123");
        type(activity, R.id.etPwdAgain, "abc124");
        click(activity, R.id.tvSubmit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // The two entries match, but seven letters with no digit break the letter-and-digit rule
        // even though the length is within 6-12.
        type(activity, R.id.etPwd, "abcdefg");
        type(activity, R.id.etPwdAgain, "abcdefg");
        click(activity, R.id.tvSubmit);
        assertEquals("请输入6-12位字母数字组合", ShadowToast.getTextOfLatestToast());

        // Picks a code sure to differ from the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(activity, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.etPwd, "abc123");
        type(activity, R.id.etPwdAgain, "abc123");
        click(activity, R.id.tvSubmit);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the screen open and the stored password unchanged.
        assertFalse(activity.isFinishing());
        assertEquals(old, user.getString("password"));
    }
}
