/*
 * Shows letter records with their creation time, a validity text and a review status chosen from
 * the numeric status. The remark view is always filled, but it is made visible only for a rejected
 * letter (status 4).
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.LetterBean;
import com.torbetro.guangdongyaoxie.utils.DateUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class LetterListAdapter extends SuperAdapter<LetterBean> {

    public LetterListAdapter(Context context, List<LetterBean> items) {
        super(context, items, R.layout.layout_letter_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LetterBean item) {
        TextView tvResult = (TextView) holder.findViewById(R.id.tvResult);
        TextView tvCreateTime = (TextView) holder.findViewById(R.id.tvCreateTime);
        TextView tvValidityTime = (TextView) holder.findViewById(R.id.tvValidityTime);
        TextView tvState = (TextView) holder.findViewById(R.id.tvState);
        tvCreateTime.setText(item.create_time);

        //来函有效时间
        DateUtils.getTimeStamp(item.now_year , "yyyy-MM-dd");
        // now_year is displayed exactly as received.
        tvValidityTime.setText(item.now_year);

        tvResult.setText(item.reamrk);
        if(!TextUtils.isEmpty(item.reamrk)){
            // A remark longer than 17 characters is left-aligned so it reads as a paragraph, and
            // shorter ones keep the layout's gravity.
            if(item.reamrk.length() > 17){
                tvResult.setGravity(Gravity.LEFT);
            }
        }
        tvResult.setText(item.reamrk);

        tvResult.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
        tvState.setTextColor(mContext.getResources().getColor(R.color.alivc_red));

        String tvStateStr;
        int resultVisibility;
        // Maps status to a label and remark visibility: 3 gives "审核通过" with the remark hidden, 4
        // gives "审核不通过" with it shown, and any other value, such as 1, gives "待审核" with it hidden.
        if (item.status == 3) {
            tvStateStr = "审核通过";
            resultVisibility = View.INVISIBLE;
        }else if(item.status == 4){
            tvStateStr = "审核不通过";
            resultVisibility = View.VISIBLE;
        }else{
            tvStateStr = "待审核";
            resultVisibility = View.INVISIBLE;
        }
        tvState.setText(tvStateStr);
        tvResult.setVisibility(resultVisibility);
    }
}
