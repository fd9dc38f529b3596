/*
 * Shows a fixed customer-service screen titled 联系客服, whose back image finishes the activity. The
 * views are looked up with findViewById in initView rather than through a binding class.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

public class CustomerServiceActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // Must run after setContentView; before it, findViewById returns null and the setText
        // below would fail.
        initView();
        this.tvTitle.setText("联系客服");
    }

    private void initView() {
        this.imgBack = (ImageView) this.findViewById(R.id.imgBack);
        this.tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        this.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
