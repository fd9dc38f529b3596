/*
 * Binds each FaceCourseBean to a row showing its category name and its name, with no click
 * handling.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.FaceCourseBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class FaceCourseChooseAdapter extends SuperAdapter<FaceCourseBean> {

    public FaceCourseChooseAdapter(Context context, List<FaceCourseBean> items) {
        super(context, items, R.layout.layout_face_course_choose_item);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FaceCourseBean item) {
        TextView tvType = (TextView) holder.findViewById(R.id.tvType);
        TextView tvName = (TextView) holder.findViewById(R.id.tvName);
        // Both texts are set on every bind, so a recycled row never keeps the previous item's
        // values.
        tvType.setText(item.category_name);
        tvName.setText(item.name);

    }
}
