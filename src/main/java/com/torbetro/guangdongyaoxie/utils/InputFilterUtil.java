/*
 * Creates EditText input filters that reject a whole insertion, with an error toast, when it
 * contains characters in the emoji ranges or the Chinese ideograph range. editNoEmojiChinsesLength
 * installs both filters and adds an optional length cap.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterUtil {
    public static InputFilter getNoEmoji(final Context mContext) {
        InputFilter filter = new InputFilter() {
            // The pattern covers the two surrogate-pair ranges and one BMP range listed; the case
            // flags have no effect on these characters.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(mContext, "不能输入表情", R.mipmap.cuo, 1000L);
                    // Returning an empty string drops the entire inserted text, not just the
                    // matching characters; returning null keeps the input as typed.
                    return "";
                }
                return null;
            }
        };
        return filter;
    }

    public static InputFilter getNoChinese(final Context mContext) {
        InputFilter filter = new InputFilter() {
            Pattern chinese = Pattern.compile("[\u4e00-\u9fa5]+", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source is searched, not only start to end; for ordinary typing or
                // pasting these cover the same text.
                Matcher chineseMatcher = chinese.matcher(source);
                if (chineseMatcher.find()) {
                    ToastUtil.showToast(mContext, "不能输入中文", R.mipmap.cuo, 1000L);
                    return "";
                }
                return null;
            }
        };
        return filter;
    }

    public static void editNoEmojiChinsesLength(Context mContext, EditText edit, int length) {
        if (length > 0) {
            // Filters run in array order, so rejected text never reaches LengthFilter. A length of
            // 0 or less installs no cap, and the call replaces any filters already set on the
            // field.
            edit.setFilters(new InputFilter[]{getNoChinese(mContext), getNoEmoji(mContext), new InputFilter.LengthFilter(length)});
        } else {
            edit.setFilters(new InputFilter[]{getNoChinese(mContext), getNoEmoji(mContext)});
        }
    }
}
