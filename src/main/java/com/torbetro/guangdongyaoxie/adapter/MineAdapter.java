/*
 * Binds each MineItemEnum to one item_mine row, showing the icon resource and text the enum
 * supplies; the adapter uses a single layout and attaches no click handlers.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MineItemEnum;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MineAdapter extends SuperAdapter<MineItemEnum> {

    public MineAdapter(Context context, List<MineItemEnum> items) {
        // One layout serves every row, so no view-type mapping is needed.
        super(context, items, R.layout.item_mine);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MineItemEnum item) {
        ImageView imgIcon = holder.findViewById(R.id.imgIcon);
        TextView tvItem = holder.findViewById(R.id.tvItem);

        imgIcon.setImageResource(item.getImageId());
        tvItem.setText(item.getText());
    }
}
