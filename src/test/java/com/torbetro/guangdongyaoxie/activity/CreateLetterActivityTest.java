/*
 * Tests the entrust-letter form, which is reached from the my-letters screen. On success it stores
 * the letter on the stub server and opens the upload screen. send and refusesMistakes are static
 * and take field ids, so another letter form with different ids can reuse the same steps and the
 * same table of mistakes.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateLetterActivityTest {

    /** Types a company and a code into a letter form and taps its button. */
    static void send(Activity form, int company, int code, String companyText, String codeText) {
        // Steps.fill is given the decor view, the button to tap, the field ids in order and the
        // text for each field.
        Steps.fill(form.getWindow().getDecorView(), R.id.btnCreate, new int[]{company, code}, companyText, codeText);
    }

    /** The letter form refuses each harmless mistake its code checks, with the code's message. */
    static void refusesMistakes(Activity form, int company, int code) {
        // Each row holds a company, a code and the expected toast. For example, the four-character
        // name 白云药房 fails the five-character minimum, and 91440106MA5LETTER has 17 characters, one
        // short of the required 18.
        String[][] mistakes = {
                {"", "91440106MA5LETTER1", "单位不能为空"},
                {"白云药房", "91440106MA5LETTER1", "单位名称至少5个中文"},
                {"广州白云药房", "", "统一社会信用代码不能为空"},
                {"广州白云药房", "91440106MA5LETTER", "社会信用代码至少18个字符"}};
        for (String[] mistake : mistakes) {
            send(form, company, code, mistake[0], mistake[1]);
            // Every refusal is made locally, so its toast is present right after the tap.
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aNewLetterIsStoredAndItsUploadOpens() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1601");
        MyLetterActivity mine = Robolectric.buildActivity(MyLetterActivity.class).setup().get();
        mine.findViewById(R.id.tvCreate).performClick();
        Intent create = Steps.opened(mine, CreateLetterActivity.class);
        CreateLetterActivity form = Robolectric.buildActivity(CreateLetterActivity.class, create).setup().get();
        send(form, R.id.etCompnay, R.id.etCode, "广州白云药房", "91440106MA5LETTER1");
        // peek leaves the started intent in place, so Steps.opened can take it and check its
        // target afterwards.
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent upload = Steps.opened(form, SubmitLetterActivity.class);
        assertEquals("广州白云药房", upload.getStringExtra("company_name"));
        // The letter is stored under the new user's id in the letters object.
        JSONObject letter = server.db.getJSONObject("letters").getJSONObject("1601");
        assertEquals("91440106MA5LETTER1", letter.getString("company_idcard"));
        assertEquals(1, letter.getIntValue("status"));
    }

    @Test
    public void refusesEachHarmlessMistake() {
        StubServer server = StubServer.start();
        CreateLetterActivity form = Robolectric.buildActivity(CreateLetterActivity.class).setup().get();
        refusesMistakes(form, R.id.etCompnay, R.id.etCode);
        // Only requests without a user id are counted. Zero shows that none of the refused forms
        // was sent.
        assertEquals(0, server.requests("/api/member/setCommission").stream().filter(r -> r.uid() == null).count());
    }
}
