package com.torbetro.guangdongyaoxie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频进度条：画轨道、已播放进度和拖动圆点；拖动时跟手，松手时回调拖到的比例（0~1）
 */
public class HotspotSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(HotspotSeekBar seekBar);

        //progress 为拖到的位置占总长的比例
        void onStopTrackingTouch(HotspotSeekBar seekBar, float progress);
    }

    /**
     * 点击进度条上的指示点（单位：秒）；调用方没有设置指示点，目前只保存监听
     */
    public interface OnIndicatorTouchListener {
        void onIndicatorTouch(int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private OnIndicatorTouchListener mOnIndicatorTouchListener;
    //当前进度比例
    private float mFraction;
    private boolean mTracking;

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    public void setOnIndicatorTouchListener(OnIndicatorTouchListener listener) {
        mOnIndicatorTouchListener = listener;
    }

    /**
     * 拖动中不跟随播放进度，以免圆点跳回
     */
    public void setProgress(int current, int total) {
        if (mTracking) {
            return;
        }
        mFraction = total > 0 ? Math.min(1f, Math.max(0f, (float) current / total)) : 0f;
        invalidate();
    }

    private float thumbRadius() {
        return Math.min(6 * mDensity, getHeight() / 2f);
    }

    private float fractionAt(float x) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        if (width <= 0) {
            return 0f;
        }
        return Math.min(1f, Math.max(0f, (x - start) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float start = getPaddingLeft() + radius;
        float end = getWidth() - getPaddingRight() - radius;
        float cy = getHeight() / 2f;
        float x = start + (end - start) * mFraction;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawLine(start, cy, end, cy, mPaint);
        mPaint.setColor(Color.parseColor("#FF8437"));
        canvas.drawLine(start, cy, x, cy, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, radius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                mFraction = fractionAt(event.getX());
                invalidate();
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mFraction = fractionAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mTracking = false;
                mFraction = fractionAt(event.getX());
                invalidate();
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(this, mFraction);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
