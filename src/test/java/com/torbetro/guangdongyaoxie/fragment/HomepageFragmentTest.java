/*
 * Tests the home tab of MainActivity. start marks the consent as given, builds the activity and
 * drains the activities started during launch. tab selects a news page in the ViewPager and
 * returns its list. tap clicks and lets the looper run. opened pops the next started activity and
 * checks its class. page loads an ActionUrlActivity and fetches the URL its WebView was given. The
 * tests check the banner, headlines and news tabs, a failed load and its retry, and the shortcuts
 * for logged-out and logged-in users.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torbetro.guangdongyaoxie.MainActivity;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Shown;
import com.torbetro.guangdongyaoxie.TestLogin;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.activity.AssociationIndroActivity;
import com.torbetro.guangdongyaoxie.activity.CustomerServiceActivity;
import com.torbetro.guangdongyaoxie.activity.EmployeeStyleActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.LongRangeEduChooseActivity;
import com.torbetro.guangdongyaoxie.activity.NewsListActivity;
import com.torbetro.guangdongyaoxie.activity.QueryCreditActivity;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Reply;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the news tab below the banner and shortcuts shows its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomepageFragmentTest {

    /** The app as it starts after the consent: MainActivity on its home tab. */
    static MainActivity start() throws Exception {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> true);
        // the permission request that the start makes
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The list of the home page's news tab at index. */
    static RecyclerView tab(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The page is selected first so that its view exists. getItem must return the fragment the
        // pager shows, because that fragment's view is read.
        pager.setCurrentItem(index);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index)
                .getView().findViewById(R.id.recyclerView);
    }

    /** A tap on the view; ButterKnife takes the next tap only after the main looper has run (in this test or a later one). */
    static void tap(View view) throws Exception {
        view.performClick();
        Wait.until(() -> true);
    }

    /** The activity that main started last, checked to be screen. */
    static Intent opened(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The page that ActionUrlActivity loads for intent, as the server serves it. */
    static String page(Intent intent) throws Exception {
        ActionUrlActivity web = Robolectric.buildActivity(ActionUrlActivity.class, intent).setup().get();
        // The Robolectric WebView renders nothing, so only the URL it was asked to load is taken
        // from its shadow.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page is fetched over HTTP with OkHttp, and body().string() reads the whole response
        // and closes it.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void showsBannerHeadlinesAndNewsAndOpensTheirPages() throws Exception {
        StubServer.start();
        MainActivity main = start();
        RecyclerView notices = tab(main, 0);
        // The "查看更多" row ends the list, so its presence means the notices have loaded.
        Wait.until(() -> Shown.text(notices).contains("查看更多"));
        assertEquals("关于2026年度继续教育的通知|2026-03-02|春节放假安排|2026-01-20|查看更多|", Shown.text(notices));
        ViewGroup banner = main.findViewById(R.id.xBanner);
        Wait.until(() -> Shown.text(banner).contains("2026年度继续教育开班"));
        // The first child of the banner's first child is taken as the slide's image.
        ImageView slide = (ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        Wait.until(() -> Shown.servedPicture(slide));
        assertTrue(Shown.text(main.findViewById(R.id.llScroll)).contains("关于2026年度继续教育的通知"));

        notices.getChildAt(0).performClick();
        Intent detail = opened(main, ActionUrlActivity.class);
        // Tapping the first notice opens the news detail page for id 101.
        assertEquals(URLConstant.URL_NEWS_DETAIL + "?id=101", detail.getStringExtra("url"));
        assertTrue(page(detail).contains("2026年度继续教育于3月开始报名。"));

        // The scrolling headline opens the same detail page as the first notice.
        tap(main.findViewById(R.id.scrollTextView));
        assertEquals(URLConstant.URL_NEWS_DETAIL + "?id=101", opened(main, ActionUrlActivity.class).getStringExtra("url"));
        slide.performClick();
        assertTrue(page(opened(main, ActionUrlActivity.class)).contains("培训班面向执业药师。"));
        // Index 2 is the "查看更多" row, which opens the news list screen.
        notices.getChildAt(2).performClick();
        opened(main, NewsListActivity.class);
    }

    @Test
    public void eachTabShowsItsCategoriesOrTheEmptyRow() throws Exception {
        StubServer.start();
        MainActivity main = start();
        RecyclerView party = tab(main, 3);
        Wait.until(() -> Shown.text(party).contains("查看更多"));
        assertEquals("党员志愿服务|2026-02-20|党支部主题学习|2026-02-01|查看更多|", Shown.text(party));
        RecyclerView industry = tab(main, 4);
        // Tab 4 has no news, so it shows only the empty row.
        Wait.until(() -> Shown.text(industry).equals("暂无数据|"));
    }

    @Test
    public void failedTabShowsTheFailedRowAndRetriesOnATap() throws Exception {
        StubServer server = StubServer.start();
        // server.on returns the handler it replaces. The HTML reply cannot be parsed as the
        // expected data, so the tab shows its failed row.
        StubServer.Handler served = server.on("/api/index/index", r -> Reply.raw("<html>502</html>"));
        MainActivity main;
        RecyclerView notices;
        try {
            main = start();
            notices = tab(main, 0);
            Wait.until(() -> Shown.text(notices).equals("加载失败|重新加载|"));
        } finally {
            // The normal handler is put back even if the wait fails, so the retry and any later
            // request get normal data.
            server.on("/api/index/index", served);
        }
        // Tapping the failed row loads again, now from the restored handler.
        notices.getChildAt(0).performClick();
        Wait.until(() -> Shown.text(notices).contains("春节放假安排"));
    }

    @Test
    public void shortcutsLeadToLoginWhileLoggedOut() throws Exception {
        StubServer.start();
        MainActivity main = start();
        // open and screens are matched by index. These shortcuts work without login.
        int[] open = {R.id.ivOnline, R.id.supportStaff, R.id.tvAssosiaIndro};
        Class<?>[] screens = {CustomerServiceActivity.class, CustomerServiceActivity.class, AssociationIndroActivity.class};
        for (int i = 0; i < open.length; i++) {
            tap(main.findViewById(open[i]));
            opened(main, screens[i]);
        }
        // Each of these shortcuts sends a logged-out user to login.
        for (int guarded : new int[]{R.id.tvLogin, R.id.tvCreditQuery, R.id.tvTextbookPurchase, R.id.tvAssociaApply, R.id.tvMemberStyle}) {
            tap(main.findViewById(guarded));
            opened(main, LoginActivity.class);
        }
    }

    @Test
    public void shortcutsOfALoggedInUser() throws Exception {
        StubServer server = StubServer.start();
        TestLogin.as(server, "1001");
        MainActivity main = start();
        // The login shortcut is hidden once the user is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
        ImageView avatar = main.findViewById(R.id.user_header);
        Wait.until(() -> Shown.servedPicture(avatar));
        tap(main.findViewById(R.id.tvCreditQuery));
        assertEquals(QueryCreditActivity.CreditType.proof, opened(main, QueryCreditActivity.class).getSerializableExtra("type"));
        tap(main.findViewById(R.id.tvMemberStyle));
        opened(main, EmployeeStyleActivity.class);
        tap(main.findViewById(R.id.tvAssociaApply));
        // This start follows a request for the user's classes, so the test polls for it.
        // peekNextStartedActivity does not consume the intent.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent classes = opened(main, LongRangeEduChooseActivity.class);
        // The dialog shown during that request has been dismissed before the start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LongRangeStudyAdapter.CourseType.class_course, classes.getSerializableExtra("courseType"));
        // The fetched classes travel in the intent as a List of MyClassBean, and the first one has
        // id 9001.
        assertEquals("9001", ((List<MyClassBean>) classes.getSerializableExtra("data")).get(0).id);
        tap(main.findViewById(R.id.tvTextbookPurchase));
        // The textbook shortcut creates the fragment tagged page1, and the avatar tap below
        // creates the one tagged page2.
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("page1") != null);
        tap(main.findViewById(R.id.user_header));
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("page2") != null);
    }
}
