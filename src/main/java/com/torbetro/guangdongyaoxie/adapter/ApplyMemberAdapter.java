/*
 * Shows membership application records as list rows and picks the state label, the colors and an
 * optional action button from each record's status code. Status 3 shows a reapply button, statuses
 * 1 and 4 hide the button, and any other value shows a pay-now button. Button clicks go to an
 * ApplyMemberListener set through setListener and are ignored while none is set.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MemberListBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class ApplyMemberAdapter extends SuperAdapter<MemberListBean> {
    /**
     * Optional; the click handlers read it when a click happens, so it can be set after the rows
     * are bound.
     */
    private ApplyMemberListener mListener;
    public ApplyMemberAdapter(Context context, List<MemberListBean> items) {
        super(context, items, R.layout.layout_apply_member_list_item);
    }

    public void setListener(ApplyMemberListener listener) {
        mListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final MemberListBean item) {
        RelativeLayout rlBtn = (RelativeLayout) holder.findViewById(R.id.rlBtn);
        TextView tvBtn = (TextView) holder.findViewById(R.id.tvBtn);
        TextView tvState = (TextView) holder.findViewById(R.id.tvState);
        // tvState first gets cause, but every branch below overwrites it with a fixed status
        // label, so only tvResult keeps showing cause.
        tvState.setText(item.cause);
        TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
        tvTime.setText(item.create_time);
        TextView tvResult = (TextView) holder.findViewById(R.id.tvResult);
        tvResult.setText(item.cause);
        // Status 3 is the failed review: the row gets a reapply button, and a click passes this
        // row's record to refreshApply.
        if (item.status == 3) {
            rlBtn.setVisibility(View.VISIBLE);
            tvBtn.setBackgroundResource(R.mipmap.icon_letter_bg);
            tvBtn.setText("重新申请");
            tvBtn.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_FF8437));
            tvState.setText("审核失败");
            // The handler is set again on every bind because rows are reused; it captures the
            // record currently bound to this row.
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.refreshApply(item);
                    }
                }
            });
        } else if (item.status == 1){
            rlBtn.setVisibility(View.GONE);
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
            tvState.setText("待审核");
        } else if (item.status == 4) {
            rlBtn.setVisibility(View.GONE);
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
            tvState.setText("支付成功");
        } else {
            rlBtn.setVisibility(View.VISIBLE);
            tvBtn.setBackgroundResource(R.mipmap.icon_button_bg);
            tvBtn.setText("立即缴费");
            tvBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            tvState.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
            tvState.setText("审核成功");
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.toPay(item);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the two row actions; each receives the record of the row whose button was
     * clicked.
     */
    public interface ApplyMemberListener {

        void refreshApply(MemberListBean bean);

        void toPay(MemberListBean bean);
    }
}
