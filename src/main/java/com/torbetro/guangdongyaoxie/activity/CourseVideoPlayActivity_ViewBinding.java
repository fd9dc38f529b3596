/*
 * Binds CourseVideoPlayActivity's fields to its layout for ButterKnife and routes clicks on the
 * play/pause button, the back button and the tap area to the activity's onClick. The play/pause
 * view serves both as the mImgPlay field and as a click source; the activity does not keep the
 * other two click views. unbind clears every field and removes the three click listeners, and may
 * be called only once.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.CustomerVideoView;
import com.torbetro.guangdongyaoxie.view.HotspotSeekBar;

public class CourseVideoPlayActivity_ViewBinding implements Unbinder {
    private CourseVideoPlayActivity target;

    private View view2131296725;
    private View view2131296713;
    private View view2131297611;

    /**
     * The decor view serves as the root, so setContentView must have run first.
     */
    public CourseVideoPlayActivity_ViewBinding(CourseVideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseVideoPlayActivity_ViewBinding(final CourseVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout mismatch fails at bind time rather than later as a null field.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", CustomerVideoView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'mRlTop'", RelativeLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
        target.mBufferProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferProgressBar, "field 'mBufferProgressBar'", ProgressBar.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'mTvCourseName'", TextView.class);
        target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'mTvPlayTime'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'mTvTotalTime'", TextView.class);
        target.mSkbProgress = Utils.findRequiredViewAsType(source, R.id.skbProgress, "field 'mSkbProgress'", HotspotSeekBar.class);
        // One lookup feeds both the field, cast to ImageView, and the click listener; the
        // description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.imgPlayOrStop, "field 'mImgPlay' and method 'onClick'");
        target.mImgPlay = Utils.castView(view, R.id.imgPlayOrStop, "field 'mImgPlay'", ImageView.class);
        view2131296725 = view;
        // Clicks in quick succession are debounced, so rapid taps on play/pause toggle playback
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A plain View needs no cast; the activity sizes it to the status bar height.
        target.mViewState = Utils.findRequiredView(source, R.id.viewState, "field 'mViewState'");
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewClick, "method 'onClick'");
        view2131297611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CourseVideoPlayActivity target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mRlTop = null;
        target.mLlBottom = null;
        target.mBufferProgressBar = null;
        target.mTvCourseName = null;
        target.mTvPlayTime = null;
        target.mTvTotalTime = null;
        target.mSkbProgress = null;
        target.mImgPlay = null;
        target.mViewState = null;

        // Listeners are removed from the stored views so they no longer hold the activity.
        view2131296725.setOnClickListener(null);
        view2131296725 = null;
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131297611.setOnClickListener(null);
        view2131297611 = null;
    }
}
