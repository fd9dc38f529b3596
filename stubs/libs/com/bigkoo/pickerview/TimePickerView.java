/*
 * Stand-in for the not-served com.bigkoo pickerview library: a plain dialog with a title bar
 * (cancel and confirm) over a DatePicker; confirm hands the picked day to OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Dialog mDialog;
    private final DatePicker mDatePicker;

    private TimePickerView(final Builder builder) {
        Context context = builder.mContext;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.mTitleBgColor);
        TextView cancel = button(context, "取消", builder.mCancelColor, padding);
        TextView submit = button(context, "确定", builder.mSubmitColor, padding);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cancel.setGravity(Gravity.START);
        submit.setGravity(Gravity.END);

        mDatePicker = new DatePicker(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(titleBar);
        content.addView(mDatePicker);

        mDialog = new Dialog(context);
        mDialog.setContentView(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                builder.mListener.onTimeSelect(picked.getTime(), null);
            }
        });
    }

    private static TextView button(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setDate(Calendar date) {
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        mDialog.show();
    }

    /**
     * The fields the picker shows; the stand-in's DatePicker always shows year, month and day.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        /**
         * v is the view the picker was shown for; show() takes none, so it is null.
         */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private int mCancelColor = Color.GRAY;
        private int mSubmitColor = Color.GRAY;
        private int mTitleBgColor = Color.LTGRAY;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setType(Type type) {
            // In this stub the type is ignored. In the pickerview library, the type chooses which
            // wheels the picker shows.
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            mTitleBgColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
