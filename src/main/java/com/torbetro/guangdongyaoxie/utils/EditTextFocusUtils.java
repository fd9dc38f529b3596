/*
 * Links an input box to the divider line under it: on focus the line takes the highlight colour,
 * and otherwise the normal colour. It replaces any focus listener the EditText already had.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.torbetro.guangdongyaoxie.R;

/**
 * 输入框获得焦点时，下方的分隔线变为高亮色
 */
public class EditTextFocusUtils {

    public static void editTextFocusChange(EditText editText, final View line) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line.setBackgroundColor(ContextCompat.getColor(v.getContext(),
                        hasFocus ? R.color.color_31D099 : R.color.color_E1F4F2));
            }
        });
    }
}
