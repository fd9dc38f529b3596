/*
 * Reads a screen for tests: text() walks the view tree depth-first in child order and appends each
 * non-empty TextView's text followed by "|". Three labels a, b and c give "a|b|c|".
 */
package com.torbetro.guangdongyaoxie;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * What a view shows: its texts, in layout order, joined by "|" (what a user reads on a screen or a
 * row), and whether a picture came from the server.
 */
public class Shown {

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** Whether the view shows a picture from the server stand-in: those are twice as wide as high, the app's placeholders square. */
    public static boolean servedPicture(ImageView view) {
        // An exact integer check: a 200×100 drawable passes, 201×100 fails, and no drawable gives
        // false.
        return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 2 * view.getDrawable().getIntrinsicHeight();
    }

    private static void collect(View view, StringBuilder out) {
        // Only the view's own visibility is checked, unlike isShown(). A GONE or INVISIBLE view
        // cuts off its whole subtree, while a visible child of an off-screen row is still read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
