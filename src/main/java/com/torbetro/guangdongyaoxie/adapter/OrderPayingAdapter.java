/*
 * Lists textbooks waiting for payment, each with a quantity stepper. The step controls never
 * change the data themselves; they only report to the listener. The caller is expected to answer
 * by calling updateItem with the same type and position. updateItem raises or lowers the count or
 * drops the item, and calls reduceFinish once the list becomes empty.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.TextBookBean;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: 订单待支付list -- 教材
 */

public class OrderPayingAdapter extends SuperAdapter<TextBookBean> {
    /**
     * When no listener is set, taps on the step controls do nothing.
     */
    private TextBookOrderListener mListener;

    public OrderPayingAdapter(Context context, List<TextBookBean> items) {
        super(context, items, R.layout.layout_order_paying_item);
    }

    public void setListener(TextBookOrderListener listener) {
        mListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final TextBookBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvPlus = holder.findViewById(R.id.tvPlus);
        TextView tvAdd = holder.findViewById(R.id.tvAdd);
        TextView tvPrice = holder.findViewById(R.id.tvPrice);
        ImageView imgIcon = holder.findViewById(R.id.imgIcon);

        tvPrice.setText("¥" + item.price);

        TextView tvMemberPrice = holder.findViewById(R.id.tvMemberPrice);
        tvMemberPrice.setText("¥" + item.member_price);

        TextView tvTextBookNum = holder.findViewById(R.id.tvTextBookNum);
        tvTextBookNum.setText(item.count + "");
        tvName.setText(item.name);

        // Images get 16-pixel rounded corners and use the default banner both while loading and on
        // error.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16))
                .placeholder(R.mipmap.icon_default_banner)
                .error(R.mipmap.icon_default_banner);
        GlideApp.with(mContext)
                .load(item.img_url)
                .apply(options)
                .into(imgIcon);

        // tvPlus reports type 2, which updateItem treats as a decrease, and tvAdd reports type 1,
        // an increase. The position is the one captured when the row was bound.
        tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.addOrPlus(item, 2, layoutPosition);
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.addOrPlus(item, 1, layoutPosition);
                }
            }
        });
    }

    /**
     * For type 1 the item at position gets count + 1 and bookBean is not used. Any other type
     * lowers bookBean.count. For example, a count of 1 drops to 0, which is below 1, so the item
     * is removed. A count of 3 becomes 2 and only that row refreshes.
     */
    public void updateItem(TextBookBean bookBean, int type, int position) {
        if (type == 1) {
            //加
            int thisPosition = position;
            getData().get(thisPosition).count += 1;
            notifyItemChanged(thisPosition);
        } else {
            //减
            bookBean.count -= 1;
            if (bookBean.count < 1) {
                List<TextBookBean> data = getData();
                List<TextBookBean> newData = new ArrayList<>();
                // Items are matched by id, so every entry sharing the removed book's id is left
                // out, not only the one at position.
                for (int i = 0; i < data.size(); i++) {
                    TextBookBean bean = data.get(i);
                    if (!bean.id.equals(bookBean.id)) {
                        newData.add(bean);
                    }
                }
                // replaceAll swaps in the filtered list as the adapter's data and refreshes the
                // list.
                replaceAll(newData);
                // reduceFinish fires only when that removal empties the list.
                if (newData.size() < 1) {
                    if(mListener != null) {
                        mListener.reduceFinish();
                    }
                }
            } else {
                notifyItemChanged(position);
            }
        }
    }

    public interface TextBookOrderListener {
        void addOrPlus(TextBookBean bookBean, int type, int position);

        void reduceFinish();
    }
}
