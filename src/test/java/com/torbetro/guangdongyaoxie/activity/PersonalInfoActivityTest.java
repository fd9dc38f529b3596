/*
 * Tests the personal info screen. It loads the profile from the stub server, takes edits through
 * text fields, bottom-sheet lists, a separate field-editor screen and a three-level region picker,
 * validates before saving, and reloads what was saved. said() turns a tap into the toast it
 * brings, pickArea() returns the labels offered at each picker level, and edit() runs the editor
 * screen and hands its result back. The failure tests replace the getUserInfo handler and restore
 * it, since server.on returns the handler it replaces.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Reply;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    private static PersonalInfoActivity open() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The name shows only after the profile has loaded, so waiting for it means the fields
        // hold server data before a test reads them.
        Wait.until(() -> text(info, R.id.tvName).length() > 0);
        return info;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The toast that a tap on view brings. */
    static String said(View view) throws Exception {
        // Without the reset, a toast left from an earlier tap would end the wait at once and be
        // returned as this tap's answer.
        ShadowToast.reset();
        Steps.tap(view);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The region picker that opens from row: the labels it offers at each level, then the pick (a city without districts takes two indexes). */
    static List<List<String>> pickArea(Activity screen, int row, int... indexes) throws Exception {
        Steps.tap(screen.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> lists = new ArrayList<>();
        TextView[] confirm = new TextView[1];
        // The search collects the picker's ListViews in layout order, which gives the province,
        // city and district lists as levels 0 to 2.
        find(picker.getWindow().getDecorView(), lists, confirm);
        List<List<String>> offered = new ArrayList<>();
        for (int level = 0; level < 3; level++) {
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < lists.get(level).getAdapter().getCount(); i++) {
                labels.add((String) lists.get(level).getAdapter().getItem(i));
            }
            offered.add(labels);
            if (level < indexes.length) {
                // Each level is read before it is clicked, because the click fills the next level.
                // With indexes 0, 2 the third list is read after the city click and is empty for a
                // city without districts.
                lists.get(level).performItemClick(null, indexes[level], indexes[level]);
            }
        }
        confirm[0].performClick();
        return offered;
    }

    private static void find(View view, List<ListView> lists, TextView[] confirm) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            confirm[0] = (TextView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), lists, confirm);
            }
        }
    }

    /** A choice from the bottom list that row opens. */
    private static void choose(Activity info, int row, int index) throws Exception {
        Steps.tap(info.findViewById(row));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The index counts the list's laid-out children, so it must name a row the sheet shows.
        list.getChildAt(index).performClick();
    }

    /** A value typed in the field editor that row opens, handed back as the editor hands it. */
    private static void edit(Activity info, int row, String value) throws Exception {
        Steps.tap(info.findViewById(row));
        Intent asked = shadowOf(info).getNextStartedActivity();
        EditPersonalInfoActivity editor = Robolectric.buildActivity(EditPersonalInfoActivity.class, asked).setup().get();
        type(editor, R.id.etInfo, value);
        Steps.tap(editor.findViewById(R.id.tvEdit));
        // The editor's own result code and intent are delivered to the info screen, as when the
        // editor finishes.
        shadowOf(info).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void aNewPhoneGetsItsCodeAndTheSavedProfileComesBack() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1801");
        PersonalInfoActivity info = open();
        assertEquals("王五", text(info, R.id.tvName));
        // The code row shows for a user with no saved phone.
        assertEquals(View.VISIBLE, info.findViewById(R.id.vcode_layout).getVisibility());
        type(info, R.id.tvPhone, "13512345678");
        assertEquals("发送成功", said(info.findViewById(R.id.timerButton)));
        // lastCode returns the code the stub server issued for this phone, so the save passes the
        // code check.
        type(info, R.id.etCode, server.lastCode("13512345678"));
        type(info, R.id.edEmail, "wangwu@example.com");
        choose(info, R.id.llCertType, 1);
        choose(info, R.id.llCompanyType, 4);
        choose(info, R.id.llWorkType, 4);
        choose(info, R.id.llEdu, 2);
        edit(info, R.id.llQuaNum, "GD2021001");
        edit(info, R.id.llQuaNum2, "GD2021009");
        // The second number is edited twice, and only the last value, GD2021002, is saved.
        edit(info, R.id.llQuaNum2, "GD2021002");
        edit(info, R.id.llCompany, "东莞康民药房");
        List<List<String>> offered = pickArea(info, R.id.llAddress, 0, 2);
        // The city at index 2 has no districts, so the third level is empty and the saved address
        // has two parts.
        assertEquals("[[广东省, 北京市, 湖南省], [广州市, 深圳市, 东莞市], []]", offered.toString());
        assertEquals("保存成功", said(info.findViewById(R.id.tvEdit)));
        Wait.until(info::isFinishing);

        PersonalInfoActivity again = open();
        int[] fields = {R.id.tvPhone, R.id.edEmail, R.id.tvCertType, R.id.tvCertNum, R.id.tvCertNum2, R.id.tvCertCompany,
                R.id.tvCompanyType, R.id.tvWorkType, R.id.tvEdu, R.id.tvAddress};
        List<String> shown = new ArrayList<>();
        for (int field : fields) {
            shown.add(text(again, field));
        }
        // After reloading, every field shows what was saved; the address is the chosen labels
        // joined with "-".
        assertEquals("[13512345678, wangwu@example.com, 西药, GD2021001, GD2021002, 东莞康民药房, 医疗机构, 质量管理员, 本科, 广东省-东莞市]", shown.toString());
        // Once a phone is saved the code row is hidden and tapping the phone brings a toast
        // instead of editing.
        assertEquals(View.GONE, again.findViewById(R.id.vcode_layout).getVisibility());
        assertEquals("个人信息无法修改，请登录“广东省执业药师管理系统”修改", said(again.findViewById(R.id.tvPhone)));

        edit(again, R.id.llQuaNum, "GD2021003");
        assertEquals("保存成功", said(again.findViewById(R.id.tvEdit)));
        // The two qualification numbers are stored as one comma-joined value, first then second.
        assertEquals("GD2021003,GD2021002", server.db.getJSONObject("profiles").getJSONObject("1801").getString("classe_category_number"));
    }

    @Test
    public void savingRefusesEachMissingOrWrongField() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1802");
        PersonalInfoActivity info = open();
        View save = info.findViewById(R.id.tvEdit);
        // Each save is refused on the first failing check, in the order phone, phone format,
        // email, email format, code, address, certificate type, qualification number, company;
        // after that the server refuses the code.
        assertEquals("请输入手机号", said(save));
        type(info, R.id.tvPhone, "1351234");
        // The send-code button checks the phone format itself, before any request.
        assertEquals("手机号码不合法", said(info.findViewById(R.id.timerButton)));
        assertEquals("请输入有效手机号码", said(save));
        type(info, R.id.tvPhone, "13512345670");
        assertEquals("请输入邮箱", said(save));
        type(info, R.id.edEmail, "wangwu");
        assertEquals("请输入有效邮箱地址", said(save));
        type(info, R.id.edEmail, "wangwu@example.com");
        assertEquals("请输入验证码", said(save));
        type(info, R.id.etCode, "000000");
        assertEquals("请填写工作地址", said(save));
        // Indexes 0, 0, 2 pick the third district of the first city, so the third level is offered
        // and the address has three parts.
        assertEquals("[越秀区, 海珠区, 天河区]", pickArea(info, R.id.llAddress, 0, 0, 2).get(2).toString());
        assertEquals("请填写执业类型", said(save));
        choose(info, R.id.llCertType, 0);
        assertEquals("请填写资格证编号", said(save));
        edit(info, R.id.llQuaNum, "GD2021003");
        assertEquals("请填写工作单位", said(save));
        edit(info, R.id.llCompany, "广州康民药房");
        // no code was sent to this phone: the server refuses it
        assertEquals("验证码错误", said(save));
    }

    @Test
    public void aRefusedLoadLeavesTheFormUsable() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1804");
        // A 500 reply with a message is shown as a toast, and the picker still works afterwards.
        StubServer.Handler served = server.on("/api/member/getUserInfo", r -> Reply.fail(500, "服务器繁忙"));
        try {
            PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            Wait.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
            pickArea(info, R.id.llAddress, 0, 0, 2);
            // After the refused load, the address is built only from the picker's labels joined
            // with "-".
            assertEquals("广东省-广州市-天河区", text(info, R.id.tvAddress));
        } finally {
            server.on("/api/member/getUserInfo", served);
        }
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        StubServer server = StubServer.start();
        Steps.newUser(server, "1803");
        // A reply that is not JSON makes the screen show the load-failed view with a retry button
        // instead of a toast.
        StubServer.Handler served = server.on("/api/member/getUserInfo", r -> Reply.raw("<html>502</html>"));
        PersonalInfoActivity info;
        try {
            info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            Wait.until(() -> Shown.text(info.findViewById(R.id.llDefault)).equals("加载失败|重新加载|"));
        } finally {
            server.on("/api/member/getUserInfo", served);
        }
        // The handler is restored before the retry, so the retry loads the profile and the name
        // appears.
        info.findViewById(R.id.tvBtnDefault).performClick();
        Wait.until(() -> "王五".equals(text(info, R.id.tvName)));
    }
}
