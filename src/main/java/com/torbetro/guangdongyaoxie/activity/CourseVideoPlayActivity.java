/*
 * Plays one course video full screen from the url and name extras. After an optional prompt on
 * non-Wi-Fi networks, initPlay wires the player listeners and starts playback. It also starts a
 * one-second handler loop that refreshes the time labels and the HotspotSeekBar. mIsPrepare, set
 * once the player is prepared, gates seeking, pause/play and the time refresh; mIsPlaying tracks
 * the user's play state across pause, completion and resume. Tapping toggles the top and bottom
 * bars, and mHidePlayRunnable hides them five seconds later.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.ParamsUtil;
import com.torbetro.guangdongyaoxie.utils.StatusBarUtil;
import com.torbetro.guangdongyaoxie.utils.toast.DialogFactory;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.CustomerVideoView;
import com.torbetro.guangdongyaoxie.view.HotspotSeekBar;

/**
 * 视频播放页面
 */

public class CourseVideoPlayActivity extends BaseActivity {
    /**
     * View fields are assigned by CourseVideoPlayActivity_ViewBinding during ButterKnife.bind.
     */
    RelativeLayout mRlTop;
    LinearLayout mLlBottom;
    ProgressBar mBufferProgressBar;
    CustomerVideoView mVideoView;

    TextView mTvCourseName;
    TextView mTvPlayTime;
    TextView mTvTotalTime;
    HotspotSeekBar mSkbProgress;
    ImageView mImgPlay;
    View mViewState;

    private String mVideoUrl;
    /**
     * Position in milliseconds, saved in onPause and restored once in onResume; 0 means there is
     * nothing to restore.
     */
    private int mCurrentPos;//处于后台时的时间点
    /**
     * Created in initPlay, so it stays null while the non-Wi-Fi prompt is still open.
     */
    private Handler mPlayHandler;
    /**
     * Becomes true only in the prepared callback; until then the player's position and duration
     * are not read for seeking or display.
     */
    private boolean mIsPrepare = false;
    private boolean mNetworkConnected = true;
    //视频播放状态
    private boolean mIsPlaying = true;
    //点击滑动条
    HotspotSeekBar.OnSeekBarChangeListener mHotspotOnSeekBarChangeListener = new HotspotSeekBar.OnSeekBarChangeListener() {
        // Cancels a pending auto-hide so the controls stay up while the thumb is dragged.
        @Override
        public void onStartTrackingTouch(HotspotSeekBar hotspotSeekBar) {
            mPlayHandler.removeCallbacks(mHidePlayRunnable);
        }

        // progress is a fraction of the whole video: 0.25 of a 200000 ms duration seeks to 50000
        // ms. The hide timer restarts only after a seek actually happens.
        @Override
        public void onStopTrackingTouch(HotspotSeekBar hotspotSeekBar, float progress) {
            if (!mNetworkConnected || !mIsPrepare) {
                return;
            }

            int time = (int) (progress * mVideoView.getDuration());
            mVideoView.seekTo(time);
            mPlayHandler.postDelayed(mHidePlayRunnable, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_play);
        //保持屏幕常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // A spacer the height of the status bar, so content below it is not covered once the bar
        // is made transparent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this));
        mViewState.setLayoutParams(layoutParams);

        //设置滑动时的监听
        mSkbProgress.setOnSeekBarChangeListener(mHotspotOnSeekBarChangeListener);
        //点击/取消滑动指示
        mSkbProgress.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            @Override
            public void onIndicatorTouch(int position) {
                // The indicator position is multiplied by 1000 before seeking, so 90 becomes
                // 90000, the same scale as the positions read elsewhere.
                mVideoView.seekTo(position * 1000);
            }
        });

        mVideoUrl = getIntent().getStringExtra("url");
        mTvCourseName.setText(getIntent().getStringExtra("name"));
        //判断wifi
        if (isWifiAvailable(this)) {
            initPlay();
        } else {
            new DialogFactory.TipDialogBuilder(this).message("当前使用的是非wifi环境\n是否继续播放")
                    .negativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CourseVideoPlayActivity.this.finish();
                        }
                    })
                    .positiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            initPlay();
                        }
                    })
                    .build()
                    .create(false);
        }
    }

    /**
     * 页面进入前台时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before preparation, since no position was saved then.
        if (mVideoView == null || !mIsPrepare) {
            return;
        }
        // Resetting to 0 makes the restore happen once per pause; playback restarts only if the
        // user had not paused it.
        if (mCurrentPos > 0) {
            mVideoView.seekTo(mCurrentPos);
            mCurrentPos = 0;
            if (mIsPlaying) mVideoView.start();
        }
    }

    /**
     * 页面处于后台时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView == null || !mIsPrepare) {
            return;
        }
        // Remembers where playback was when the page left the foreground, for onResume to seek
        // back to.
        mCurrentPos = mVideoView.getCurrentPosition();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen flags are reapplied each time focus returns, for example after the non-Wi-Fi
        // dialog closes.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //窗口获得焦点之后全屏
            fullScreem();
        }
    }

    /**
     * 初始化播放
     */
    private void initPlay() {
        //发消息获取播放进度
        initPlayTime();
        //播放问题处理
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning false leaves the error unhandled, and for the platform player that means
            // the completion listener also runs.
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                ToastUtil.showLong(CourseVideoPlayActivity.this, "播放失败");
                return false;
            }
        });
        //画面加载完成
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("------", "----加载完成----");
                mBufferProgressBar.setVisibility(View.GONE);
                // From here the tick loop, the play button and seeking start working.
                mIsPrepare = true;
            }
        });
        //当播放完成时处理
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ToastUtil.showLong(CourseVideoPlayActivity.this, "播放完成");
                // Clearing mIsPlaying makes the next play-button tap call start rather than pause,
                // and keeps onResume from restarting playback.
                mIsPlaying = false;
                mImgPlay.setImageResource(R.mipmap.icon_course_pause);
            }
        });
        // Without a url nothing is played; the page shows a toast and closes one second later.
        if (TextUtils.isEmpty(mVideoUrl)) {
            ToastUtil.showShort(CourseVideoPlayActivity.this, "暂无视频");
            GDYXApplication.postDelay(new Runnable() {
                @Override
                public void run() {
                    CourseVideoPlayActivity.this.finish();
                }
            }, 1000);
        } else {
            // The listeners above are attached before the URI is set so the prepared callback
            // cannot be missed.
            mVideoView.setVideoURI(Uri.parse(mVideoUrl));
            mVideoView.start();
        }
        fullScreem();
    }

    /**
     * 设置时间变化
     */
    private void initPlayTime() {
        mPlayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each message reposts itself one second ahead before the prepared check, so the
                // loop keeps running while loading and stops only when onDestroy clears the queue.
                mPlayHandler.sendEmptyMessageDelayed(0, 1000);
                if (!mIsPrepare) {
                    return;
                }
                //当前播放的时间
                int currentPosition = mVideoView.getCurrentPosition();
                //总时间
                int totalDuration = mVideoView.getDuration();

                mTvPlayTime.setText(ParamsUtil.millsecondsToStr(currentPosition));
                mTvTotalTime.setText(ParamsUtil.millsecondsToStr(totalDuration));

                // Both values are in milliseconds; the seek bar takes its position from the pair.
                mSkbProgress.setProgress(currentPosition, totalDuration);
            }
        };
        mPlayHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.imgBack:
                finish();
                break;
            //点击开始或暂停按钮
            case R.id.imgPlayOrStop:
                // Taps before preparation are ignored, so pause and start are never called on an
                // unprepared player.
                if (!mIsPrepare) {
                    return;
                }
                if (mIsPlaying) {
                    mVideoView.pause();
                    // The icon shown is the one for the state just entered: pausing shows the
                    // pause icon, starting shows the start icon.
                    mImgPlay.setImageResource(R.mipmap.icon_course_pause);
                } else {
                    mVideoView.start();
                    mImgPlay.setImageResource(R.mipmap.icon_course_start);
                }
                mIsPlaying = !mIsPlaying;
                break;
            case R.id.viewClick:
                // Toggles both bars; when they become visible, an auto-hide is scheduled five
                // seconds out.
                setControlVisibility(!mDisplay);
                if (mDisplay) {
                    mPlayHandler.postDelayed(mHidePlayRunnable, 5000);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initPlay never ran; otherwise clearing everything ends the tick loop and any
        // pending auto-hide.
        if (mPlayHandler != null) {
            mPlayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean getDoBar() {
        return true;
    }

    //显示隐藏的View,操作就两个,要么隐藏,要么显示
    private boolean mDisplay = false;
    /**
     * Removes any further queued copies of itself, so several scheduled hides collapse into this
     * one, then hides the bars.
     */
    private Runnable mHidePlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayHandler != null) {
                mPlayHandler.removeCallbacks(mHidePlayRunnable);
            }
            setControlVisibility(false);
        }
    };

    /**
     * mDisplay mirrors the bars' visibility so the tap handler knows which way to toggle.
     */
    private void setControlVisibility(boolean isShow) {
        mDisplay = isShow;
        if (isShow) {
            mRlTop.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
        } else {
            mRlTop.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        }
    }


    /**
     * 沉浸式状态栏
     *
     * @param isImmersion 是否实现沉浸式状态栏
     */
    public void setStatusBar(boolean isImmersion) {
        // From Lollipop the status bar is drawn transparent with the layout extended beneath it,
        // and with isImmersion also beneath a transparent navigation bar; on KitKat, translucent
        // window flags serve instead. The action bar is hidden in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (isImmersion) {
                // 布局延伸到状态栏和导航栏下方
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isImmersion) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //虚拟键盘也透明
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //隐藏标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * 当前是否连接wifi
     */
    public boolean isWifiAvailable(Context context) {
        // True only for an active, connected network of Wi-Fi type; no active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    private void fullScreem() {
        //更改状态栏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar, and LAYOUT_NO_LIMITS lets the layout
        // extend under it, which is why mViewState reserves the bar's height.
        params.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //设置状态栏透明
        StatusBarUtil.transparencyBar(this);
    }

}
