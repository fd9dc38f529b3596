/*
 * Entry screen for creating a power-of-attorney letter. The create button opens
 * CreateLetterActivity. From onCreate until onDestroy the screen is registered on the default
 * EventBus, so a closeActivity event finishes it on the main thread.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.base.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的委托书：尚无委托书时的入口，新建委托书
 */
public class MyLetterActivity extends BaseActivity {

    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_letter);
        // 委托书提交成功后由 closeActivity 事件关闭
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTvTitle.setText("我的委托书");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvCreate:
                skip(CreateLetterActivity.class, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate; without it the bus would keep
        // the destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(EventCenter.closeActivity closeActivity) {
        finish();
    }
}
