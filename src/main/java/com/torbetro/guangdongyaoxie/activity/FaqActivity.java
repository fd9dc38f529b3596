/*
 * Shows a static FAQ screen: it inflates the FAQ layout, sets the title text and closes the
 * activity when the back image is tapped.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

public class FaqActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Both lookups depend on setContentView above; without it they return null and the
        // listener call below fails.
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("常见问题");
    }
}
