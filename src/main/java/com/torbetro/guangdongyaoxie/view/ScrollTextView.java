package com.torbetro.guangdongyaoxie.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行滚动公告：轮流显示各条标题，点击时回调当前显示的那一条的下标
 */
public class ScrollTextView extends TextView {
    private static final long SCROLL_INTERVAL = 3000;

    private List<String> mList = new ArrayList<>();
    private int mPosition;
    private boolean mScrolling;
    private OnScrollItemListener mListener;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            mPosition = (mPosition + 1) % mList.size();
            setText(mList.get(mPosition));
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mList.isEmpty()) {
                    mListener.onClickItem(mPosition);
                }
            }
        });
    }

    public void setList(List<String> list) {
        mList = list;
        mPosition = 0;
        setText(mList.isEmpty() ? "" : mList.get(0));
    }

    /**
     * 每隔 3 秒换下一条，只有一条时不滚动
     */
    public void startScroll() {
        removeCallbacks(mScrollRunnable);
        mScrolling = true;
        if (mList.size() > 1) {
            postDelayed(mScrollRunnable, SCROLL_INTERVAL);
        }
    }

    public void setListener(OnScrollItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnScrollItemListener {
        void onClickItem(int position);
    }
}
