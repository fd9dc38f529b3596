/*
 * Lists credit records by year, category name and credit amount. The type column is looked up in a
 * code-to-label map supplied by setType, and "未知" is shown while no map is set.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;

import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyCreditAdapter extends SuperAdapter<MyCreditBean.CreditBean> {

    /**
     * Maps item.type codes to display labels; it stays null until setType is called.
     */
    private Map<String, String> mTypeMap;

    public MyCreditAdapter(Context context, List<MyCreditBean.CreditBean> items) {
        super(context, items, R.layout.layout_my_credit_item);
    }

    /**
     * Only stores the map and does not notify, so rows already bound keep their old type text
     * until they bind again.
     */
    public void setType(Map<String, String> map) {
        this.mTypeMap = map;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MyCreditBean.CreditBean item) {
        TextView tvState = holder.findViewById(R.id.tvState);
        tvState.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
        TextView tvYear = holder.findViewById(R.id.tvYear);
        tvYear.setText(item.year);
        TextView tvCertType = holder.findViewById(R.id.tvCertType);
        tvCertType.setText(item.category_name);
        TextView tvCredit = holder.findViewById(R.id.tvCredit);
        tvCredit.setText(item.credit);
        TextView tvType = holder.findViewById(R.id.tvType);
        if (mTypeMap != null) {
            // A type code missing from the map makes get return null.
            tvType.setText(mTypeMap.get(item.type));
        } else {
            tvType.setText("未知");
        }
    }
}
