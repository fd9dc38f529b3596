/*
 * Binds sign-in records to rows that always show the punch time and then choose one of two styles,
 * signed or not signed, based on whether sign_time is empty.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.SignInfoBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class FaceCourseDakaRecordAdapter extends SuperAdapter<SignInfoBean> {

    public FaceCourseDakaRecordAdapter(Context context, List<SignInfoBean> items) {
        super(context, items, R.layout.layout_daka_record_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SignInfoBean item) {
        TextView tvDakaTimeM = (TextView) holder.findViewById(R.id.tvDakaTimeM);
        TextView tvDakaTimeA = (TextView) holder.findViewById(R.id.tvDakaTimeA);
        TextView tvAddress = (TextView) holder.findViewById(R.id.tvAddress);
        TextView tvDakaState = (TextView) holder.findViewById(R.id.tvDakaState);

        // The value is concatenated directly, so a null punch shows as "考勤时间:null".
        tvDakaTimeM.setText("考勤时间:" + item.punch);

        // Any non-empty sign_time counts as signed. Text color, background and all three texts are
        // set in both branches, so a recycled row keeps no style from another record.
        if (!TextUtils.isEmpty(item.sign_time)) {
            tvDakaState.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDakaState.setBackgroundResource(R.mipmap.icon_oval_daka_bg);
            tvDakaState.setText("已打卡");
            tvDakaTimeA.setText("打卡时间:" + item.sign_time);
            tvAddress.setText("打卡地点:" + item.sign_place);
        } else {
            tvDakaState.setTextColor(mContext.getResources().getColor(R.color.color_ff6300));
            tvDakaState.setBackgroundResource(R.mipmap.icon_oval_orange_empty);
            tvDakaState.setText("未打卡");
            // Html.fromHtml colors only the "无" part #333333, and the label keeps the view's own
            // text color.
            tvDakaTimeA.setText(Html.fromHtml("打卡时间:<font color='#333333'>无</font>"));
            tvAddress.setText("打卡地点:无");
        }
    }
}
