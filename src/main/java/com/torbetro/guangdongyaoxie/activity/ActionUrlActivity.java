/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, a progress bar and a title
 * bar. The title comes from the name extra and falls back to the page's own title only when that
 * extra is null or empty. The URL is loaded after both clients are set, so the first progress and
 * title callbacks are caught.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;

/**
 * 网页页面：extra "url" 为要打开的地址，可选 "name" 为标题（没有时用网页自身的标题）
 */
public class ActionUrlActivity extends BaseActivity {

    /**
     * Filled by ActionUrlActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    TextView mTvTitle;
    WebView mWebView;
    ProgressBar mPrgb;

    /**
     * Kept for onReceivedTitle, which uses the page title only while this is null or empty.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_url);
        ButterKnife.bind(this);

        mName = getIntent().getStringExtra("name");
        mTvTitle.setText(mName);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPrgb.setProgress(newProgress);
                // Progress runs from 0 to 100: 40 keeps the bar visible, 100 hides it, and a later
                // navigation below 100 shows it again.
                mPrgb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 传入的标题优先
                if (TextUtils.isEmpty(mName)) {
                    mTvTitle.setText(title);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack://返回
                finish();
                break;
        }
    }
}
