/*
 * Checks that the invoice-profile screen shows the profile that the stub server has stored for
 * logged-in user 1001.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BillInfoActivityTest {

    @Test
    public void showsTheStoredInvoiceProfile() throws Exception {
        TestLogin.as(StubServer.start(), "1001");
        BillInfoActivity activity = Robolectric.buildActivity(BillInfoActivity.class).setup().get();
        View content = activity.findViewById(R.id.nsContent);
        // The content arrives asynchronously, so the test waits for a fragment of the seeded
        // address before it compares the whole text.
        Wait.until(() -> Shown.text(content).contains("中山路"));
        // Shown.text gives every visible text under the view, each followed by a bar. The first
        // two values therefore come first, and each label then precedes its value.
        assertEquals("广州大药房有限公司|91440101MA5ABCDE12|单位名称|广州大药房有限公司|信用代码|91440101MA5ABCDE12|注册地址|广州市越秀区中山路1号|"
                + "电话|020-12345678|开户银行|工商银行广州分行|银行账号|3602000109000000001|", Shown.text(content));
    }
}
