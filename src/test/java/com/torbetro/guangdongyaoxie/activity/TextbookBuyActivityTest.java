/*
 * Tests the textbook cart and its hand-off to the order screen. setUp logs in as user 1001,
 * deletes that user's cart in the stub database, builds the activity and waits until the book list
 * has rows. names lays a RecyclerView out by hand so its child rows exist and can be read. add
 * taps a book's plus button and waits for the cart counter to reach the expected total. One test
 * fills the cart, opens and pays the order. The other covers the empty-cart refusal, the type
 * popup filter and a sold-out book.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextbookBuyActivityTest {

    private StubServer server;
    private TextbookBuyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        TestLogin.as(server, "1001");
        // Without this, cart lines left in the stub database would shift the counter values that
        // add waits for.
        server.db.getJSONObject("carts").remove("1001");
        activity = Robolectric.buildActivity(TextbookBuyActivity.class).setup().get();
        // The tests look books up by name among laid-out rows, so at least one row must exist
        // before any test starts.
        Wait.until(() -> names(activity.findViewById(R.id.recyclerView)).size() > 0);
    }

    /** A click on a ButterKnife-bound view, which takes clicks again once the looper has run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        // idle runs every pending main-looper task, which ButterKnife needs before it accepts
        // another click on the same screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names listed, laying the list out first. */
    private static List<String> names(RecyclerView list) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED, and the layout gives 1000×4000 px. Only after
        // layout does the RecyclerView create child rows; without it getChildCount stays 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private void add(String name, String cartCount) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A name that is not listed gives index -1. getChildAt then returns null, and the test
        // fails with a NullPointerException.
        list.getChildAt(names(list).indexOf(name)).findViewById(R.id.imgAdd).performClick();
        // tvNum shows the total number of copies in the cart, not the number of distinct books.
        // Adding the same title twice gives "2", and a different title then gives "3".
        Wait.until(() -> cartCount.equals(((TextView) activity.findViewById(R.id.tvNum)).getText().toString()));
    }

    @Test
    public void booksGoIntoTheCartAndComeBackInTheOrderScreenWithTheirTotal() throws Exception {
        // The first list request the screen made carries booktype_id 1, the type it starts on.
        assertEquals("1", server.requests("/api/book/index").get(0).str("booktype_id"));
        add("药事管理与法规", "1");
        add("药事管理与法规", "2");
        add("药学综合知识与技能", "3");
        click(R.id.rlBuy);
        Intent order = shadowOf(activity).getNextStartedActivity();
        // The buy click starts OrderPayIngActivity with type extra 0.
        assertEquals(OrderPayIngActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("type", -1));

        // The captured intent is passed to the order screen, so it receives exactly the extras the
        // buy click sent.
        ActivityController<OrderPayIngActivity> controller = Robolectric.buildActivity(OrderPayIngActivity.class, order).setup();
        OrderPayIngActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        // Three copies of two titles appear as two rows.
        Wait.until(() -> names(screen.findViewById(R.id.recyclerView)).size() == 2);
        // Both the discounted total and the original cost come from the book prices the stub
        // server serves.
        assertEquals("¥160.00", OrderPayIngActivityTest.text(root, R.id.tvTotalPrice));
        assertEquals("¥200.00", OrderPayIngActivityTest.text(root, R.id.tvPrimeCost));
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvPlus).performClick();
        // Tapping tvPlus on the first row makes the screen recalculate, and the test waits for the
        // new total of ¥112.00.
        Wait.until(() -> "¥112.00".equals(OrderPayIngActivityTest.text(root, R.id.tvTotalPrice)));

        // Each id is wrapped in a one-element array, and all four fields (name, phone, address,
        // bill) get the same text.
        for (int[] field : new int[][]{{R.id.person_name}, {R.id.phone_no}, {R.id.address_detail}, {R.id.etBill1}}) {
            ((EditText) screen.findViewById(field[0])).setText("张三 13800138000");
        }
        // The shared helper chooses WeChat pay and checks that the page shows the amount to pay.
        Intent page = OrderPayIngActivityTest.payOnThePage(screen, R.id.llWecaht, "需支付 ¥112.00");
        // The newest entry in book_orders is the order this test just created.
        JSONObject booked = server.db.getJSONArray("book_orders").getJSONObject(server.db.getJSONArray("book_orders").size() - 1);
        // The pay page URL is the server's /pay/ path followed by that order's id.
        assertEquals(server.url() + "/pay/" + booked.getString("id"), page.getStringExtra("url"));
        assertEquals("112.00", booked.getString("actually_price"));
        // Placing the order emptied user 1001's cart in the stub database.
        assertEquals(0, server.db.getJSONObject("carts").getJSONObject("1001").size());
    }

    @Test
    public void theTypePopupFiltersTheBooksAndSoldOutOnesAndAnEmptyCartAreRefused() throws Exception {
        click(R.id.rlBuy);
        // With an empty cart the buy button only shows a toast and starts nothing.
        assertEquals("请先添加教材", ShadowToast.getTextOfLatestToast());

        click(R.id.tvType);
        // The type selector is a PopupWindow, found as the latest popup shown from the
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.recyclerView);
        // Called only to lay the type list out so getChildAt can reach its rows; the names
        // themselves are not used.
        names(types);
        types.getChildAt(1).performClick();
        types.getChildAt(0).performClick();
        // After the two taps the type label reads 中药学.
        assertEquals("中药学", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        popup.dismiss();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is filtered to that type's single book. The last list request sent booktype_id
        // 2.
        Wait.until(() -> names(list).equals(Collections.singletonList("中药学专业知识")));
        assertEquals("2", server.requests("/api/book/index").get(server.requests("/api/book/index").size() - 1).str("booktype_id"));

        // That book is sold out: the plus tap shows a toast and the cart counter stays at 0.
        list.getChildAt(0).findViewById(R.id.imgAdd).performClick();
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tvNum)).getText().toString());
    }
}
