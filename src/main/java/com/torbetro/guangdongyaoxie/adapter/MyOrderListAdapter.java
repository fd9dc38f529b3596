/*
 * Fills each row of the order-list layout from an order record. It maps the category code to a
 * purchase label and adds prefixes to the order number, pay time and price.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MyOrderBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: 我的订单列表
 */

public class MyOrderListAdapter extends SuperAdapter<MyOrderBean> {
    public MyOrderListAdapter(Context context, List<MyOrderBean> items) {
        super(context, items, R.layout.layout_my_order_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MyOrderBean item) {
        TextView tvType = holder.findViewById(R.id.tvType);

        // Codes "1", "2" and "4" all show the course label, "3" shows the dues label and "5" shows
        // the textbook label. Calling equals on the literal lets a null category_type fall through
        // to "未知" without throwing.
        if ("1".equals(item.category_type) || "2".equals(item.category_type) || "4".equals(item.category_type)) {
            //课程
            tvType.setText("课程购买");
        } else if ("3".equals(item.category_type)) {
            //会费
            tvType.setText("会费缴纳");
        } else if ("5".equals(item.category_type)) {
            //教材
            tvType.setText("教材购买");
        } else {
            tvType.setText("未知");
        }

        TextView tvNum = holder.findViewById(R.id.tvNum);
        // The prefix is joined by string concatenation, so a null order_id, pay_time or
        // actually_price shows as the text "null".
        tvNum.setText("订单号：" + item.order_id);

        TextView tvTime = holder.findViewById(R.id.tvTime);
        tvTime.setText("时间：" + item.pay_time);

        TextView tvPrice = holder.findViewById(R.id.tvPrice);
        tvPrice.setText("¥" + item.actually_price);
    }
}
