/*
 * Binds each credit record to a row, showing its year and its credit value in two text views.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: 专职药剂师--查询学分界面
 */
public class QueryCreditAdapter extends SuperAdapter<MyCreditBean.CreditBean> {
    public QueryCreditAdapter(Context context, List<MyCreditBean.CreditBean> items) {
        super(context, items, R.layout.layout_query_credit_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MyCreditBean.CreditBean item) {
        TextView tvYear = holder.findViewById(R.id.tvYear);
        // Both fields are passed straight to setText without any prefix or formatting.
        tvYear.setText(item.year);
        TextView tvCredit = holder.findViewById(R.id.tvCredit);
        tvCredit.setText(item.credit);
    }
}
