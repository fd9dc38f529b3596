/*
 * Stand-in for the not-served Aliyun VOD player. A player is a renderer: this one plays through
 * android.media.MediaPlayer and tells the app's listeners in the player's order: prepared, then
 * (with auto play) auto play started and first frame, then completion; loading start and end
 * while buffering, seek complete, stopped and errors.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AliyunVodPlayer {

    private final MediaPlayer mPlayer = new MediaPlayer();
    private SurfaceHolder mHolder;
    private boolean mSourceSet;
    private boolean mPrepared;
    private boolean mFirstFrameStarted;
    private boolean mAutoPlay;
    private float mSpeed = 1.0f;

    private IAliyunVodPlayer.OnPreparedListener mOnPreparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener mOnFirstFrameStartListener;
    private IAliyunVodPlayer.OnErrorListener mOnErrorListener;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;
    private IAliyunVodPlayer.OnStoppedListener mOnStoppedListener;
    private IAliyunVodPlayer.OnAutoPlayListener mOnAutoPlayListener;
    private IAliyunVodPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IAliyunVodPlayer.OnLoadingListener mOnLoadingListener;

    public AliyunVodPlayer(Context context) {
        MediaEvents events = new MediaEvents();
        mPlayer.setOnPreparedListener(events);
        mPlayer.setOnCompletionListener(events);
        mPlayer.setOnErrorListener(events);
        mPlayer.setOnInfoListener(events);
        mPlayer.setOnBufferingUpdateListener(events);
        mPlayer.setOnSeekCompleteListener(events);
    }

    /**
     * Drops any current source and prepares source; OnPreparedListener hears when it is ready.
     */
    public void prepareAsync(AliyunLocalSource source) {
        mPlayer.reset();
        mSourceSet = false;
        mPrepared = false;
        mFirstFrameStarted = false;
        try {
            mPlayer.setDataSource(source.getSource());
            mSourceSet = true;
            showOnSurface();
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Whether playback starts by itself once prepared.
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void start() {
        if (!mPrepared) {
            return;
        }
        mPlayer.start();
        if (mSpeed != 1.0f) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
        if (!mFirstFrameStarted) {
            mFirstFrameStarted = true;
            if (mOnFirstFrameStartListener != null) {
                mOnFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Ends playback of the current source; OnStoppedListener hears of it when there was one.
     */
    public void stop() {
        if (!mSourceSet) {
            return;
        }
        mPlayer.reset();
        mSourceSet = false;
        mPrepared = false;
        if (mOnStoppedListener != null) {
            mOnStoppedListener.onStopped();
        }
    }

    /**
     * Frees the player for good, when its screen closes.
     */
    public void release() {
        mPlayer.release();
        mSourceSet = false;
        mPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /**
     * In milliseconds; 0 until prepared.
     */
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * In milliseconds; 0 until prepared.
     */
    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    /**
     * position in milliseconds; OnSeekCompleteListener hears when it is reached.
     */
    public void seekTo(int position) {
        if (mPrepared) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * 1.0f is normal speed; it applies now when playing, else from the next start.
     */
    public void setPlaySpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /**
     * The video shows on holder's surface once that surface exists.
     */
    public void setDisplay(SurfaceHolder holder) {
        mHolder = holder;
        showOnSurface();
    }

    /**
     * The surface came or changed: the video moves onto it.
     */
    public void surfaceChanged() {
        showOnSurface();
    }

    private void showOnSurface() {
        if (mHolder != null && mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
            mPlayer.setDisplay(mHolder);
        }
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnStoppedListner(IAliyunVodPlayer.OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    /**
     * There is one quality only, so no change is ever reported.
     */
    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
    }

    /**
     * Playback never loops, so no loop start is ever reported.
     */
    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener listener) {
    }

    public void setOnAutoPlayListener(IAliyunVodPlayer.OnAutoPlayListener listener) {
        mOnAutoPlayListener = listener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    /**
     * Turns MediaPlayer's events into the listeners' calls.
     */
    private class MediaEvents implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
            if (mAutoPlay) {
                if (mOnAutoPlayListener != null) {
                    mOnAutoPlayListener.onAutoPlayStarted();
                }
                start();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mPrepared = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(what, extra, "MediaPlayer error " + what + ", " + extra);
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mOnLoadingListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mOnLoadingListener.onLoadStart();
            } else if (mOnLoadingListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mOnLoadingListener.onLoadEnd();
            }
            return false;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mOnLoadingListener != null) {
                mOnLoadingListener.onLoadProgress(percent);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete();
            }
        }
    }
}
