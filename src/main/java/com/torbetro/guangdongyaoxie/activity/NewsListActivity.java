/*
 * Builds six news tabs in a fixed order, each a NewsFragment set up with one or several category
 * ids, and puts them in a ViewPager tied to a SlidingTabLayout. The starting tab comes from the
 * shared mHomepageNewsPos, so the tab order here must match the index the home page stores. Only
 * the starting page is marked to load itself; other pages load when selected.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.ViewPagerFragmentPagerAdapter;
import com.torbetro.guangdongyaoxie.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯列表：与首页相同的栏目，每个栏目一页分页列表，打开时停在首页当前选中的栏目
 */
public class NewsListActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTvTitle.setText("资讯");
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Example: 通知公告 with 6 calls setType(6), while 党的建设 with 13 and 14 calls setPolicy([13,
        // 14]).
        addNews("通知公告", 6);
        addNews("协会动态", 5);
        addNews("培训公告", 7);
        addNews("党的建设", 13, 14);
        addNews("行业动态", 9);
        addNews("政策法规", 15, 16);

        // 首先显示的一页在视图建好时自行加载，其余页在被选中时加载
        int pos = GDYXApplication.mHomepageNewsPos;
        ((NewsFragment) mFragments.get(pos)).setIsFirst();
        mViewPager.setAdapter(new ViewPagerFragmentPagerAdapter(getSupportFragmentManager(), mTabTitles, mFragments));
        // setCurrentItem runs before the page listener is added, so it does not call loadData for
        // the starting page; setIsFirst covers that page instead. Every later selection, including
        // going back to a page, calls loadData.
        mViewPager.setCurrentItem(pos);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((NewsFragment) mFragments.get(position)).loadData();
            }
        });
        // Titles go to the tab layout as an array in the same order as the fragments.
        mTabLayout.setViewPager(mViewPager, mTabTitles.toArray(new String[0]));
    }

    /**
     * 一个栏目：一个分类 id 用 setType，多个用 setPolicy
     */
    private void addNews(String title, Integer... types) {
        NewsFragment fragment = new NewsFragment();
        if (types.length == 1) {
            fragment.setType(types[0]);
        } else {
            fragment.setPolicy(Arrays.asList(types));
        }
        mTabTitles.add(title);
        mFragments.add(fragment);
    }
}
