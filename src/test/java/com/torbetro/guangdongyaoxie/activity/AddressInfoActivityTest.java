/*
 * Exercises the delivery address form against a stub server. Each opening waits until the form's
 * address query has reached the server and its loading dialog has closed. The test then types into
 * fields and taps save, using helpers shared with the personal info test. One test saves an
 * address and reopens the form to see the server's copy filled in again. The other taps save after
 * each field is filled, walking the form's checks in order.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.pickArea;
import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.said;
import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.text;
import static com.torbetro.guangdongyaoxie.activity.PersonalInfoActivityTest.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddressInfoActivityTest {

    /**
     * Returns the form only once its address has loaded, so callers can type and read fields
     * without racing the server's answer.
     */
    private static AddressInfoActivity open(StubServer server) throws Exception {
        // The count is taken before building the screen because a second opening in one test must
        // wait for a new query, not one already logged by the first.
        int asked = server.requests("/api/member/getAddressInfo").size();
        AddressInfoActivity address = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
        Wait.until(() -> server.requests("/api/member/getAddressInfo").size() > asked);
        // the form shows from the start; the loading dialog closes once the answer is in
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return address;
    }

    @Test
    public void theSavedAddressComesBackOnTheNextOpen() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1804");
        AddressInfoActivity address = open(server);
        type(address, R.id.etName, "王五");
        type(address, R.id.etPhone, "13512345678");
        // pickArea chooses province, city and district by index in the area picker; here 2, 0, 2
        // yields 湖南省-长沙市-岳麓区, as the reopened form shows.
        pickArea(address, R.id.llAddress, 2, 0, 2);
        type(address, R.id.etDetail, "麓山南路1号");
        type(address, R.id.etCode, "410083");
        // said taps the button and returns the message it raised; a successful save also closes
        // the form, which is why the next step waits for it to finish.
        assertEquals("地址保存成功", said(address.findViewById(R.id.btnSave)));
        Wait.until(address::isFinishing);

        AddressInfoActivity again = open(server);
        List<String> shown = new ArrayList<>();
        // Fields are read in the same order as the expected list, so a mismatch points to the
        // field that differs.
        for (int field : new int[]{R.id.etName, R.id.etPhone, R.id.etCode, R.id.tvAddress, R.id.etDetail}) {
            shown.add(text(again, field));
        }
        assertEquals("[王五, 13512345678, 410083, 湖南省-长沙市-岳麓区, 麓山南路1号]", shown.toString());
    }

    @Test
    public void savingRefusesEachMissingOrWrongField() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1805");
        AddressInfoActivity address = open(server);
        View save = address.findViewById(R.id.btnSave);
        // Save stops at the first empty or wrong field, so filling one more field before each tap
        // brings up the next check.
        assertEquals("收件人不能为空", said(save));
        type(address, R.id.etName, "王五");
        assertEquals("手机号码不能为空", said(save));
        // Seven digits are refused as an invalid number, unlike an empty field, before the full
        // eleven-digit number passes.
        type(address, R.id.etPhone, "1351234");
        assertEquals("手机号不合法", said(save));
        type(address, R.id.etPhone, "13512345678");
        assertEquals("所在地不能为空", said(save));
        // With the area picked, only the detail address is left empty, so its check comes next.
        pickArea(address, R.id.llAddress, 1, 0, 0);
        assertEquals("详细地址不能为空", said(save));
    }
}
