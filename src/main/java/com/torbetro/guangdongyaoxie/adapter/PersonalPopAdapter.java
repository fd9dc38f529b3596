/*
 * Shows each string of the list as one option row in the personal-info selection popup.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: 个人资料-系别弹出框适配器
 */

public class PersonalPopAdapter extends SuperAdapter<String> {
    public PersonalPopAdapter(Context context, List<String> items) {
        super(context, items, R.layout.layout_personal_pop_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        TextView tvStyle = holder.findViewById(R.id.tvStyle);
        // The row shows the raw string, so the caller's list decides what text appears.
        tvStyle.setText(item);
    }
}
