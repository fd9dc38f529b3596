/*
 * Exercises the settings screen for a logged-in user. It covers the links to the about page and to
 * password change, the update check with and without a newer version on record, cache clearing and
 * logout. The update check reads a preference flag and a saved JSON file, so the test writes both
 * before the second tap to get the update dialog.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.utils.FileUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Each test starts its own stub server and logs in user 1001 before the screen is built.
     */
    private static SetActivity open() {
        TestLogin.as(StubServer.start(), "1001");
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    @Test
    public void opensAboutPageAndPasswordChange() {
        SetActivity activity = open();
        click(activity, R.id.llAboutUs);
        // getNextStartedActivity removes the intent from the queue, so the second call below sees
        // only the password screen.
        Intent about = shadowOf(activity).getNextStartedActivity();
        // Building the about page from the captured intent shows that it opens with the expected
        // title.
        AssociationIndroActivity page = Robolectric.buildActivity(AssociationIndroActivity.class, about).setup().get();
        assertEquals("协会简介", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        click(activity, R.id.llChangePwd);
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksForUpdate() {
        SetActivity activity = open();
        click(activity, R.id.llUpdate);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // With the update flag set and the version data saved, the same tap shows the update
        // dialog with the saved content instead of the toast.
        SPUtil.setShareBooleanData("version_is_update", true);
        FileUtil.saveJson("app_version_data", "{\"need_update\":1,\"up_version\":\"1.0.1\",\"up_content\":\"修复问题\",\"url\":\"\"}");
        click(activity, R.id.llUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void clearsCacheAndLogsOut() throws Exception {
        SetActivity activity = open();
        // A file put in the app's files directory must be gone after clearing the cache.
        File cached = new File(activity.getFilesDir(), "cached.json");
        assertTrue(cached.createNewFile());
        click(activity, R.id.llClearCache);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // The logout entry is visible for the logged-in user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginOut).getVisibility());
        click(activity, R.id.loginOut);
        // Logging out clears the login flag and closes the screen.
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertTrue(activity.isFinishing());
    }
}
