/*
 * Tests the order payment screen against orders seeded into the stub server for user 1001. open()
 * starts the screen for an order type and id and waits until the total price and the invoice
 * title, filled from the user's stored invoice details, have loaded. pay() taps pay and runs the
 * looper, and payOnThePage() goes on through the pay-method sheet to the pay page that is started.
 * The face-to-face test then uses pause and resume to make the screen check the order's status
 * again. An order must be seeded before open(), or the wait there never ends.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayIngActivityTest {

    /**
     * A fresh server is started and user 1001 logged in before each test; order() writes into this
     * server's database.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        TestLogin.as(server, "1001");
    }

    /** An unpaid order of its own for class classeId with these courses. */
    private JSONObject order(String id, String classeId, int type, String courses, String price) {
        // The order is added to the server's orders table and returned as the same object. Tests
        // can therefore read what the server later writes into it, such as order_info.
        JSONObject order = new JSONObject();
        order.put("id", id);
        order.put("uid", "1001");
        order.put("classe_id", classeId);
        order.put("name", "订单" + id);
        order.put("category_type", type);
        order.put("course_id", courses);
        // The order is created unpaid with status 1; OrderApi.markPaid changes that later in the
        // first test.
        order.put("order_status", 1);
        order.put("actually_price", price);
        server.db.getJSONArray("orders").add(order);
        return order;
    }

    static ActivityController<OrderPayIngActivity> open(int type, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayIngActivity.class).putExtra("type", type).putExtra("id", id);
        ActivityController<OrderPayIngActivity> controller = Robolectric.buildActivity(OrderPayIngActivity.class, intent).setup();
        TextView total = controller.get().findViewById(R.id.tvTotalPrice);
        TextView invoiceTitle = controller.get().findViewById(R.id.etBill1);
        // user 1001's invoice details (CreditApi) fill the invoice in
        Wait.until(() -> total.getText().length() > 0 && invoiceTitle.getText().length() > 0);
        return controller;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** btnPay is ButterKnife-bound: it takes clicks again once the looper has run. */
    static void pay(OrderPayIngActivity activity) {
        activity.findViewById(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pay, then the pay-method sheet showing amount: chooses method and goes on to the pay page it opens. */
    static Intent payOnThePage(OrderPayIngActivity activity, int method, String amount) throws Exception {
        pay(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows the amount due in the same "¥" format as the total on the screen.
        assertEquals(amount, text(sheet.getWindow().getDecorView(), R.id.tvMoney));
        sheet.findViewById(method).performClick();
        sheet.findViewById(R.id.tvPay).performClick();
        // Tapping the sheet's pay button closes the sheet before the pay page starts.
        assertFalse(sheet.isShowing());
        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aFaceToFaceOrderIsPaidOnThePayPageAndTheScreenFollowsTheAnswer() throws Exception {
        // Type 1 with two course ids, so the face-to-face section appears and the course count
        // reads "2门".
        JSONObject order = order("9901", "301", 1, "3011,3012", "200.00");
        ActivityController<OrderPayIngActivity> controller = open(1, "9901");
        OrderPayIngActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFaceCourse).getVisibility());
        assertEquals("2024-09-01 09:00", text(activity.getWindow().getDecorView(), R.id.tvClassTime));
        assertEquals("2门", text(activity.getWindow().getDecorView(), R.id.face_all_num));
        assertEquals("¥200.00", text(activity.getWindow().getDecorView(), R.id.tvTotalPrice));

        Intent page = payOnThePage(activity, R.id.llAlipay, "需支付 ¥200.00");
        assertEquals(ActionUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/pay/9901", page.getStringExtra("url"));
        // order_info is written into the seeded order by the server when the pay request arrives,
        // with the invoice company taken from the form.
        assertEquals("广州大药房有限公司", order.getJSONObject("order_info").getString("order_company_name"));
        assertEquals("2", order.getJSONObject("order_info").getString("pay_type"));

        // back from the pay page without paying
        controller.pause().resume();
        Wait.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        payOnThePage(activity, R.id.llWecaht, "需支付 ¥200.00");
        // Once the order is marked paid, the next resume finishes the screen with RESULT_OK.
        OrderApi.markPaid(server, "9901");
        controller.pause().resume();
        Wait.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anOnlineOrderShowsItsCourses() throws Exception {
        order("9902", "201", 2, "2011,2012", "60.00");
        OrderPayIngActivity activity = open(2, "9902").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPdf).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerViewPdf)).getAdapter().getItemCount());
        assertEquals("2门", text(activity.getWindow().getDecorView(), R.id.all_num));
        assertEquals("¥60.00", text(activity.getWindow().getDecorView(), R.id.tvTotalPrice));
    }

    @Test
    public void payingWithoutAnInvoiceTitleIsRefused() throws Exception {
        order("9903", "301", 1, "3011", "200.00");
        OrderPayIngActivity activity = open(1, "9903").get();
        ((EditText) activity.findViewById(R.id.etBill1)).setText("");
        pay(activity);
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        // The refused tap must not reach the server: no confirm_pay request carries this order id.
        assertTrue(server.requests("/api/Class/confirm_pay").stream().noneMatch(r -> "9903".equals(r.str("order_id"))));
    }
}
