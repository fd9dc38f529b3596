/*
 * Tests the news list screen. It opens on the category chosen by GDYXApplication.mHomepageNewsPos,
 * pull-to-refresh asks the server again for page 1, a tapped item opens its detail URL, an empty
 * category shows a placeholder, and load-more appends pages until the server returns an empty one.
 * page() selects a pager tab and returns its fragment's view, and pull() sends a synthetic
 * vertical drag. The second test adds its own rows to the server's news table and removes them
 * afterwards.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Real drawing: the pull's spinner animation, at whose end the refresh starts, runs only when the screen is drawn. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Before
    public void drawTheScreen() {
        // These ShadowView switches are static, so the @After method turns them off again to keep
        // real drawing out of other tests in the same run.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void stopDrawing() {
        ShadowView.setUseRealDrawTraversals(false);
        ShadowView.setUseRealViewAnimations(false);
    }

    /** The root of the category page at index, once it is selected. */
    private static View page(NewsListActivity news, int index) {
        ViewPager pager = news.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A finger drawn down the list from its top: the pull that refreshes. */
    private static void pull(View layout) {
        // Every event uses the same timestamp; only the y position changes.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Fifteen moves in 40-pixel steps take the finger from y 20 to y 600, a drag of 580
        // pixels.
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void opensOnTheHomeTabsCategoryRefreshesAndOpensDetails() throws Exception {
        StubServer server = StubServer.start();
        // The field is static and is read when the screen starts, so it must be set before
        // buildActivity.
        GDYXApplication.mHomepageNewsPos = 0;
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        View notices = page(news, 0);
        Wait.until(() -> Shown.text(notices).contains("春节放假安排"));
        assertEquals("关于2026年度继续教育的通知|2026-03-02|春节放假安排|2026-01-20|", Shown.text(notices));

        // The count is taken before the pull so that the wait below sees only the refresh request;
        // its "page" parameter must be 1.
        int asked = server.requests("/api/index/index").size();
        pull(notices.findViewById(R.id.refreshLayout));
        Wait.until(() -> server.requests("/api/index/index").size() > asked);
        assertEquals(1, server.requests("/api/index/index").get(asked).integer("page"));

        ((RecyclerView) notices.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The detail URL is the fixed detail address plus the item's id, here 102 for the second
        // row.
        assertEquals(URLConstant.URL_NEWS_DETAIL + "?id=102", shadowOf(news).getNextStartedActivity().getStringExtra("url"));

        View party = page(news, 3);
        Wait.until(() -> Shown.text(party).equals("党员志愿服务|2026-02-20|党支部主题学习|2026-02-01|"));
        View industry = page(news, 4);
        // A category with no rows shows one placeholder text instead of items.
        Wait.until(() -> Shown.text(industry).equals("暂无数据|"));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilAnEmptyOne() throws Exception {
        StubServer server = StubServer.start();
        // The rows go into the server's live news list. Their ids run from "8100" to "8120", all
        // starting with "81", which lets the finally block remove exactly these rows and leave the
        // seeded data for other tests.
        List<Object> rows = server.db.getJSONArray("news");
        for (int i = 0; i < 21; i++) {
            JSONObject row = new JSONObject();
            row.put("id", "8" + (100 + i));
            row.put("category_id", 9);
            row.put("title", "行业快讯" + i);
            row.put("create_time", String.format("2025-12-%02d 09:00:00", i + 1));
            rows.add(row);
        }
        try {
            GDYXApplication.mHomepageNewsPos = 4;
            NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            RecyclerView list = page(news, 4).findViewById(R.id.recyclerView);
            // 21 rows give a first page of 20. The first scroll to the end loads the remaining
            // row, and the second loads an empty page, which brings the no-more-data toast and
            // leaves the count at 21.
            Wait.until(() -> list.getAdapter().getItemCount() == 20);
            list.scrollBy(0, 100000);
            Wait.until(() -> list.getAdapter().getItemCount() == 21);
            list.scrollBy(0, 100000);
            Wait.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(21, list.getAdapter().getItemCount());
        } finally {
            rows.removeIf(o -> ((JSONObject) o).getString("id").startsWith("81"));
        }
    }
}
