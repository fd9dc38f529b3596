/*
 * Shows textbook categories with a selected or unselected icon and toggles them on tap, keeping at
 * least one selected. Selection is a list of row positions that is shared with the caller. Taps
 * add or remove positions in that same list object and pass it to TextBookSelectListener after
 * each tap.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.TextbookTypeBean;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class TextBookTypeAdapter extends SuperAdapter<TextbookTypeBean> {

    /**
     * Holds selected row positions. After construction it is the caller's own list, so both sides
     * see every change.
     */
    private List<Integer> mSelectList = new ArrayList<>();

    private TextBookSelectListener mListener;

    public TextBookTypeAdapter(Context context, List<TextbookTypeBean> items,List<Integer> selectList) {
        super(context, items, R.layout.layout_textbook_type_item);
        mSelectList = selectList;
    }

    public void setListener(TextBookSelectListener listener) {
        mListener = listener;
    }

    /**
     * Items and selection are swapped together, so positions in the new list refer to rows of the
     * new items.
     */
    public void replaceData(List<TextbookTypeBean> items, List<Integer> selectList) {
        mSelectList = selectList;
        replaceAll(items);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final TextbookTypeBean item) {
        ImageView imgIcon = holder.findViewById(R.id.imgIcon);
        TextView tvName = holder.findViewById(R.id.tvName);

        // boxed so that remove() removes the value, not the index
        final Integer boxedPosition = position;
        // The icon is chosen from the shared list on each bind, since views are recycled across
        // positions.
        if (mSelectList.contains(boxedPosition)) {
            imgIcon.setImageResource(R.mipmap.icon_select);
        } else {
            imgIcon.setImageResource(R.mipmap.icon_unselect);
        }
        tvName.setText(item.name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("------","--111---"+String.valueOf(mSelectList));
                // Removing the last selected position is refused with a toast. With selection [3],
                // a tap on row 3 leaves [3]. With [1, 3] it leaves [1].
                if (mSelectList.contains(boxedPosition)) {
                    if (mSelectList.size() <= 1) {
                        ToastUtil.showShort(mContext, "至少选择一个");
                    } else {
                        mSelectList.remove(boxedPosition);
                        // Only the tapped row's icon is changed, with no rebind, because no other
                        // row's state depends on this tap.
                        imgIcon.setImageResource(R.mipmap.icon_unselect);
                        Log.e("------","--22222---"+String.valueOf(mSelectList));
                    }
                } else {
                    mSelectList.add(boxedPosition);
                    imgIcon.setImageResource(R.mipmap.icon_select);
                    Log.e("------","--33333---"+String.valueOf(mSelectList));
                }
                // The listener is called even when removal was refused, with the unchanged list.
                if (mListener != null) {
                    mListener.selectType(mSelectList);
                }
            }
        });
    }

    public interface TextBookSelectListener{
        void selectType(List<Integer> selectList);
    }
}
