/*
 * Exercises phone-and-code login against the stub server. askCode types a number, taps the code
 * button, waits for the countdown label and reads the code the server issued, so the test can type
 * it back. A successful login is checked three ways: an EventBus loginSucc subscriber, the
 * IS_LOGIN shared-preference flag and the User singleton's fields. The failure tests check the
 * toast for each refused input and that nothing was stored. click and askCode are also used by the
 * other screen tests in this package.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    public static class Events {
        int logins;

        @Subscribe
        public void on(EventCenter.loginSucc event) {
            logins++;
        }
    }

    /** Clicks a view, then runs the main looper so that ButterKnife's debounce takes the next click. */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone and asks for a code; returns the code the server sent. */
    public static String askCode(LoginActivity activity, StubServer server, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.etCardNum)).setText(phone);
        TextView button = activity.findViewById(R.id.get_code);
        click(activity, R.id.get_code);
        // The label gains the countdown suffix only after the code request succeeded, and the
        // button stays disabled while it counts down.
        Wait.until(() -> button.getText().toString().endsWith("s后重新获取"));
        assertFalse(button.isEnabled());
        return server.lastCode(phone);
    }

    @Test
    public void logsInWithPhoneAndCode() throws Exception {
        StubServer server = StubServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = askCode(activity, server, "13800138000");
        ((EditText) activity.findViewById(R.id.codeEd)).setText(code);
        // Ticks the consent box; without it login is refused, as the second test shows.
        click(activity, R.id.checkboxIv);
        Events events = new Events();
        // Registered only around the login click and always unregistered in finally, so the
        // counter does not stay on the shared default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            click(activity, R.id.tvLogin);
            Wait.until(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(1, events.logins);
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));
        // Uid 1001 and name 张三 belong to the seeded user behind 13800138000.
        assertEquals("1001", User.getInstance().getUid());
        assertEquals("张三", User.getInstance().getName());
    }

    @Test
    public void refusesMissingConsentShortPhoneAndWrongCode() throws Exception {
        StubServer server = StubServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCardNum)).setText("1380013");
        click(activity, R.id.get_code);
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());

        String code = askCode(activity, server, "13800138000");
        ((EditText) activity.findViewById(R.id.codeEd)).setText(code.equals("000000") ? "111111" : "000000");
        // Consent is still unticked, so the consent check fires before the wrong code is ever
        // sent.
        click(activity, R.id.tvLogin);
        assertEquals("请先同意《用户协议及隐私协议》后才可登录", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.checkboxIv);
        click(activity, R.id.tvLogin);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and leaves the login flag unset.
        assertFalse(activity.isFinishing());
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
    }

    @Test
    public void aCodeRequestWithoutNetworkCanBeMadeAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen reports the connection failure without asking the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCardNum)).setText("13800138000");
        click(activity, R.id.get_code);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The code button must stay enabled so the user can try again once connected.
        assertTrue(activity.findViewById(R.id.get_code).isEnabled());
    }
}
