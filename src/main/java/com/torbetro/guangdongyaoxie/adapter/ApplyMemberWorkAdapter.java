/*
 * Shows work-experience entries as read-only rows, numbers each one from its position, and fills
 * in company, job title, start time and end time from the entry.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.WorkExperienceBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class ApplyMemberWorkAdapter extends SuperAdapter<WorkExperienceBean> {

    public ApplyMemberWorkAdapter(Context context, List<WorkExperienceBean> items) {
        super(context, items, R.layout.layout_work_express_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, WorkExperienceBean item) {
        TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
        TextView tvStartTime = (TextView) holder.findViewById(R.id.tvStartTime);
        TextView tvEndTime = (TextView) holder.findViewById(R.id.tvEndTime);
        EditText etCompany = (EditText) holder.findViewById(R.id.etCompany);
        EditText etWork = (EditText) holder.findViewById(R.id.etWork);
        // The label uses layoutPosition + 1, so the first row reads 工作经验1 and the third reads
        // 工作经验3.
        tvNum.setText("工作经验" + (layoutPosition + 1));
        // Turning off focus keeps the EditTexts from taking input, so they serve only to display
        // values.
        etCompany.setFocusable(false);
        etCompany.setText(item.resume_company);
        etWork.setFocusable(false);
        etWork.setText(item.resume_job);
        tvStartTime.setText(item.resume_stime);
        tvEndTime.setText(item.resume_etime);
    }
}
