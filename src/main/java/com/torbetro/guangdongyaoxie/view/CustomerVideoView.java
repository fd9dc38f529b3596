package com.torbetro.guangdongyaoxie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 课程视频播放控件
 */
public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
