/*
 * Binds course rows that show name and credit, with a button styled and labelled as select when
 * getIsSelect() is 0 and as cancel selection for any other value.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.SelectCourseBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class SelectCourseAdapter  extends SuperAdapter<SelectCourseBean.DataBean.ClassListBean> {

    /**
     * Kept to look up the button text colours from resources.
     */
    private Context context;

    public SelectCourseAdapter(Context context, List<SelectCourseBean.DataBean.ClassListBean> items) {
        super(context, items, R.layout.select_course_item);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SelectCourseBean.DataBean.ClassListBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvScore = holder.findViewById(R.id.tvScore);
        TextView tvType = holder.findViewById(R.id.tvTpe );
        TextView selectButton = holder.findViewById(R.id.select);
        //name
        tvName.setText(item.getCourse_name());
        //score
        tvScore.setText(item.getCredit());

        //选择
        if(item.getIsSelect() == 0 ){
            // Unselected rows get the filled oval with white text. Selected rows get the empty
            // oval with the tab-select colour, so the button shows the action a tap would take.
            selectButton.setBackgroundResource(R.mipmap.icon_oval_bg);
            selectButton.setTextColor(context.getResources().getColor(R.color.white));
            selectButton.setText("选择");
        }else {
            selectButton.setBackgroundResource(R.mipmap.icon_oval_empty_bg);
            selectButton.setTextColor(context.getResources().getColor(R.color.tab_select));
            selectButton.setText("取消选择");
        }
    }
}
