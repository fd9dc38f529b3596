/*
 * Shows the association introduction layout with a fixed title, with views bound through
 * ButterKnife; the back image closes the page.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;

/**
 * 协会简介
 */
public class AssociationIndroActivity extends BaseActivity {

    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_indro);
        ButterKnife.bind(this);
        mTvTitle.setText("协会简介");
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; any other view id reaching onClick is ignored.
        switch (v.getId()) {
            case R.id.imgBack://返回
                finish();
                break;
        }
    }
}
