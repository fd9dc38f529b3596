/*
 * Tests checking in to a face-to-face class by location. setUp logs in user 1001, gives seeded
 * order 9001 an empty signs array that the test keeps, and grants fine location. open then fakes a
 * GPS fix at the given point, starts the check-in screen, and waits for its two record rows.
 * checkIn taps the button and runs the looper, and state lays the list out and reads a row's
 * check-in text. Tests read signs directly to see what the server stored, and add to it to make
 * the server refuse.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Reply;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceCousreDetailActivityTest {

    private StubServer server;
    private JSONArray signs;

    @Before
    public void setUp() {
        server = StubServer.start();
        TestLogin.as(server, "1001");
        // Replacing the order's signs with this array starts every test with no check-ins. It also
        // lets tests inspect and change the server's stored check-ins directly.
        signs = new JSONArray();
        for (Object o : server.db.getJSONArray("orders")) {
            if ("9001".equals(((JSONObject) o).getString("id"))) {
                ((JSONObject) o).put("signs", signs);
            }
        }
        // Granted before any screen starts, so the screen may ask for the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the check-in screen of seeded order 9001 (class 301 at 113.2644,23.1291) with the device at lng,lat. */
    private FaceCousreDetailActivity open(double lng, double lat) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the fix simulated before the screen starts, so the location
        // is available when the screen first asks.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCousreDetailActivity.class)
                .putExtra("class_id", "301").putExtra("order_id", "9001").putExtra("type", 1);
        FaceCousreDetailActivity activity = Robolectric.buildActivity(FaceCousreDetailActivity.class, intent).setup().get();
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        // The two rows are the class's two check-in slots, and both start out not checked in.
        Wait.until(() -> records.getAdapter().getItemCount() == 2);
        return activity;
    }

    /** imgDaka is ButterKnife-bound: it takes clicks again once the looper has run. */
    private static void checkIn(FaceCousreDetailActivity activity) {
        activity.findViewById(R.id.imgDaka).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String state(FaceCousreDetailActivity activity, int row) {
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        // Laying the list out makes the rows exist, so getChildAt returns them.
        records.measure(0, 0);
        records.layout(0, 0, 1000, 2000);
        return ((TextView) records.getChildAt(row).findViewById(R.id.tvDakaState)).getText().toString();
    }

    @Test
    public void aCheckInInsideTheDistanceIsStoredAndListed() throws Exception {
        // The point 113.2650,23.1295 lies 0.0006° east and 0.0004° north of the class, roughly 75
        // m away.
        FaceCousreDetailActivity activity = open(113.2650, 23.1295);
        assertEquals("2024年执业药师面授培训班（广州）", ((TextView) activity.findViewById(R.id.tvCourseName)).getText().toString());
        assertEquals("未打卡", state(activity, 0));

        checkIn(activity);
        Wait.until(() -> "已打卡".equals(state(activity, 0)));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, signs.size());
        // The coordinate is stored as lng,lat from the doubles' text, so 113.2650 is stored as
        // 113.265.
        assertEquals("113.265,23.1295", signs.getJSONObject(0).getString("coordinate"));
        // Only the first slot is marked, and the second stays open.
        assertEquals("未打卡", state(activity, 1));
    }

    @Test
    public void aCheckInOutsideTheDistanceIsRefused() throws Exception {
        // The point 113.40,23.20 is roughly 16 km from the class.
        FaceCousreDetailActivity activity = open(113.40, 23.20);
        int sent = server.requests("/api/class/sign").size();
        checkIn(activity);
        assertEquals("超出打卡范围", ShadowToast.getTextOfLatestToast());
        // The request count is unchanged, so the distance check refused the check-in before
        // anything was sent.
        assertEquals(sent, server.requests("/api/class/sign").size());
        assertTrue(signs.isEmpty());
    }

    @Test
    public void aCheckInTheServerRefusesShowsItsMessageAndClosesTheSpinner() throws Exception {
        FaceCousreDetailActivity activity = open(113.2650, 23.1295);
        // both slots were signed elsewhere after the screen loaded
        signs.add(new JSONObject());
        signs.add(new JSONObject());
        // With both slots already filled on the server, the server refuses this check-in and sends
        // its own message.
        checkIn(activity);
        Wait.until(() -> "您已打过卡".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown for the request must be dismissed on this path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCheckInAnswerThatFailsToLoadIsToldAndClosesTheSpinnerOnBothFixes() throws Exception {
        FaceCousreDetailActivity activity = open(113.2650, 23.1295);
        // An HTML body cannot be parsed as the expected JSON, so every sign request fails at
        // parsing.
        StubServer.Handler served = server.on("/api/class/sign", r -> Reply.raw("<html>502</html>"));
        try {
            checkIn(activity);
            Wait.until(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // with GPS off, the fix from the AMap client is used
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            // The screen's AMap listener is given the same last fix, wrapped as an AMapLocation,
            // so the second attempt takes this path.
            activity.locationListener.onLocationChanged(new AMapLocation(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)));
            // Clearing the toasts makes the wait see the second failure rather than the first.
            ShadowToast.reset();
            checkIn(activity);
            Wait.until(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Both attempts reached the server, one for each source of the fix.
            assertEquals(2, server.requests("/api/class/sign").size());
        } finally {
            server.on("/api/class/sign", served);
        }
    }
}
