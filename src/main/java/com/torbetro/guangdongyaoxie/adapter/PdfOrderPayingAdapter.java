/*
 * Shows each string of the list as the name text of a PDF textbook row.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: pdf教材列表
 */
public class PdfOrderPayingAdapter extends SuperAdapter<String> {
    public PdfOrderPayingAdapter(Context context, List<String> items) {
        super(context, items, R.layout.layout_pdf_order_pay_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        // The string is shown as it is, with no prefix or formatting.
        tvName.setText(item);
    }
}
