/*
 * Stand-in for the not-served com.wang.avi library: a loading indicator from layouts, here the
 * platform's plain indeterminate spinner. The app only shows and hides it.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    /**
     * Indicator name and colour attributes in the layout are ignored here; the library draws the
     * chosen animation.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
