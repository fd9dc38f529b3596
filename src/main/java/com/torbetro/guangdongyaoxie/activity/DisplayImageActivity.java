/*
 * Displays one image with a title taken from intent extras. A non-empty "path" extra loads a local
 * file; otherwise the "url" extra is loaded. Glide loads both with centerInside scaling. The back
 * image is handled by onClick, which the binding class wires up.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class DisplayImageActivity extends AppCompatActivity {

    TextView mTvTitle;
    ImageView mImgIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String path = getIntent().getStringExtra("path");
        mTvTitle.setText(title);

        // centerInside scales images larger than the view down to fit and leaves smaller ones at
        // their own size.
        RequestOptions requestOptions =RequestOptions.centerInsideTransform();

        // path takes priority over url; CreditProveActivity passes only title and url, so its
        // images take the url branch.
        if (!TextUtils.isEmpty(path)) {
            GlideApp.with(this).load(new File(path)).apply(requestOptions).into(mImgIcon);
        } else {
            GlideApp.with(this).load(url).apply(requestOptions).into(mImgIcon);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
