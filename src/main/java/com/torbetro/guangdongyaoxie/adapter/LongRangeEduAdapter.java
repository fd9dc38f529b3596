/*
 * A course-list adapter whose mode, fixed by EduViewType at construction, decides both the row
 * layout and how a row is bound. In class_course mode each row is a course bean that can be
 * toggled into mMapSelect, and the running credit and class-hour totals are reported through
 * LongRangeChooseListener. In public_course mode each item is a whole list of beans, and binding
 * it builds a nested adapter of this class in public_course_class mode (single choice) or
 * public_course_course mode, sharing the same listener. setmYear must be given a numeric year
 * before replaceAllData, which parses it.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.LongRangEduBean;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.DensityUtil;
import com.torbetro.guangdongyaoxie.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 远程教育adapter
 */
public class LongRangeEduAdapter extends SuperAdapter<Object> {


    /**
     * Each constant's ordinal doubles as the view type. public_course uses the child-list layout,
     * public_course_class uses the course-card layout, and the other two use the course-row
     * layout.
     */
    public enum EduViewType {
        public_course,
        class_course,
        public_course_class,
        public_course_course,
    }

    /**
     * Running totals for the current selection, which are added to or subtracted from as rows are
     * toggled and reset by replaceAllData.
     */
    private double mTotalCredit = 0.00;
    private double mTotalClassHour = 0.00;
    private float class_hour = 0.00f;
    private EduViewType mEduViewType;
    /**
     * Keys are row positions as strings, such as "3", not bean ids, so a selection is valid only
     * for the data it was made on. This is why replaceAllData clears it.
     */
    private Map<String, LongRangEduBean> mMapSelect;
    private String mYear;
    /**
     * Selection toggles in class_course rows are allowed only when this list contains
     * mCurrentYear; otherwise the listener's errorDialog is called.
     */
    private List<String> mChoosedYears;
    private String mCurrentYear;
    private Context context;

    public void setListener(LongRangeChooseListener mListener) {
        this.mListener = mListener;
    }

    private LongRangeChooseListener mListener;
    //公需课选中id
    private String mSelectCourseIds;
    private int mIsCourse;

    public void setChoosedYears(List<String> chooseYears) {
        this.mChoosedYears = chooseYears;
    }

    public void setCurrentYear(String currentYear) {
        this.mCurrentYear = currentYear;
    }
    public LongRangeEduAdapter(Context context, EduViewType eduViewType, List<Object> items) {
        super(context, items, new SimpleMulItemViewType<Object>() {
            @Override
            public int getItemViewType(int position, Object obj) {
                // Every row gets the same view type, the constructor's mode, so one adapter never
                // mixes layouts.
                return eduViewType.ordinal();
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == EduViewType.public_course.ordinal()) {
                    return R.layout.item_choose_public_course_child;
                }else if(viewType == EduViewType.public_course_class.ordinal()){
                    return R.layout.item_choose_public_course;
                } else {
                    return R.layout.layout_longrange_mycourse_item;
                }
            }
        });

        // Each adapter, nested ones included, has its own selection map, so picks made in a nested
        // list do not change this adapter's map or totals.
        this.mEduViewType = eduViewType;
        this.mMapSelect = new HashMap<>();
        this.context = context;
    }

    /**
     * 新增数据
     * @param datas
     */
    public void addData(List<LongRangEduBean> datas) {
        // In class_course mode each bean is appended as its own row. In the other modes the list
        // goes to replacePublicCourse, which treats it as one row.
        if (mEduViewType == EduViewType.class_course) {
            addAll(getObjList(datas));
        } else {
            replacePublicCourse(datas);
        }
    }

    /**
     * Needs at least one item. A bean row returns its classe_id, and a list row (public_course
     * mode) returns the id of the list's first bean, which must therefore be non-empty.
     */
    public String getClassId(){
        if(getItem(0) instanceof LongRangEduBean){
            return ((LongRangEduBean) (getItem(0))).classe_id;
        }else{
            return ((List<LongRangEduBean>) getItem(0)).get(0).id;
        }
    }

    /**
     * 替换所有数据
     *
     * @param datas
     */
    public void replaceAllData(List<LongRangEduBean> datas ) {
        // Selection and totals are reset before the rows change, because the map's position keys
        // would otherwise point at the new rows.
        if(mMapSelect != null){
            mMapSelect.clear();
        }

        mMapSelect = new HashMap<>();
        mTotalCredit = 0.00;
        mTotalClassHour = 0.00;
        class_hour = 0.00f;
        if (mEduViewType == EduViewType.class_course) {
            replaceAll(getObjList(datas));
        } else {
            // In the public modes the whole list becomes a single row, which binding turns into a
            // nested list.
            List<Object> list = new ArrayList<>();
            list.add(datas);
            replaceAll(list);
        }
        // Years before 2021 start with every row selected. For mYear "2020" and three beans worth
        // 2, 3 and 5 credits, chooseState gets a count of 3 and 10.0 credits. From 2021 on the
        // selection starts empty and no chooseState is sent from here.
        if(Integer.parseInt(mYear) <2021){//数据默认选中
            selectAllData(datas , false);
        }
    }

    private List<Object> getObjList(List<LongRangEduBean> datas) {
        List<Object> list = new ArrayList<>();
        for (LongRangEduBean obj : datas) {
            list.add(obj);
        }
        return list;
    }

    /**
     * Adds onto the current totals rather than resetting them, relying on replaceAllData having
     * zeroed them just before. The keys "0", "1" and so on follow list order, matching the row
     * positions used in onBind.
     */
    private void selectAllData(List<LongRangEduBean> datas , boolean isShowChooseDialog){
        for (int i = 0; i< datas.size(); i++){
            mMapSelect.put(i +"" , datas.get(i));
            mTotalCredit += datas.get(i).credit;
            mTotalClassHour += DataConversionUtil.parseDouble(datas.get(i).class_hour);
        }
        if(mListener != null && isShowChooseDialog){
            mListener.chooseFinish();
        }

        if(mListener != null){
            mListener.chooseState(mMapSelect.size() , mTotalCredit ,mTotalClassHour );
        }
    }

    /**
     * 替换公需课课程
     *
     * @param datas
     */
    public void replacePublicCourse(List<LongRangEduBean> datas) {
        // Row 0 holds the class list and row 1 holds the course list. With rows [classes,
        // oldCourses] the last row is swapped for the new list, giving [classes, newCourses]. With
        // one row or none the list is just appended.
        if (getItemCount() > 1) {
            remove(getItemCount() - 1);
            add(datas);
        } else {
            add(datas);
        }
        // Totals are rebuilt only from the new list, with every course counted as chosen, and the
        // count reported is datas.size().
        mTotalCredit = 0.00;
        mTotalClassHour = 0.00;
        StringBuilder ids = new StringBuilder();
        for (LongRangEduBean obj : datas) {
            mTotalCredit += obj.credit;
            mTotalClassHour +=  DataConversionUtil.parseDouble(obj.class_hour);
            ids.append(obj.id + ",");
        }
        // Drops the trailing comma, so ids 5 and 7 give "5,7".
        if(ids.length() >0){
            mSelectCourseIds = ids.substring(0,ids.length()-1);
        }

        if(mListener != null){
            mListener.chooseState(datas.size() , mTotalCredit ,mTotalClassHour );
        }
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Object item) {
        // Builds a fresh nested adapter on every bind. Position 0 becomes the class list with
        // spacing and a tip, and any other position becomes the course-description list.
        if (mEduViewType == EduViewType.public_course) {
            List<Object> childList = getObjList((List<LongRangEduBean>) item);
            TextView tvLabel = (TextView) holder.findViewById(R.id.tvLabel);
            TextView tvLabelTip = (TextView) holder.findViewById(R.id.tvLabelTip);
            RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Removes the decoration added by an earlier bind of this recycled holder, so the
            // spacing is not stacked again.
            if(recyclerView.getItemDecorationCount() >0){
                recyclerView.removeItemDecorationAt(0);
            }
            EduViewType eduViewType = EduViewType.public_course_course;
            if (layoutPosition == 0) {
                tvLabel.setText("公需课课题");
                eduViewType = EduViewType.public_course_class;
                // The 12dp gap is converted to pixels for the current screen density.
                int spanPx = DensityUtil.dp2px(mContext, 12);
                recyclerView.addItemDecoration(new SpacesItemDecoration(spanPx));
                tvLabelTip.setVisibility(View.VISIBLE);
            } else {
                tvLabel.setText("课程介绍");
                eduViewType = EduViewType.public_course_course;
                tvLabelTip.setVisibility(View.GONE);
            }

            LongRangeEduAdapter eduAdapter = new LongRangeEduAdapter(mContext, eduViewType, childList);
            // The same listener is passed on, so a class picked in the nested list reaches this
            // adapter's host through chooseClass.
            eduAdapter.setListener(mListener);
            recyclerView.setAdapter(eduAdapter);
        } else {
            LongRangEduBean obj = (LongRangEduBean) item;
            TextView tvName = (TextView) holder.findViewById(R.id.tvName);
            tvName.setText(obj.name);
            if(mEduViewType == EduViewType.public_course_class){
                ImageView imgIcon = (ImageView) holder.findViewById(R.id.imgIcon);
                GlideApp
                        .with(mContext).load(obj.img_url).centerCrop()
                        .into(imgIcon);

                TextView tvCredit = (TextView) holder.findViewById(R.id.tvCredit);
                tvCredit.setText(obj.class_hour + "学时");
                TextView tvScore = (TextView) holder.findViewById(R.id.tvScore);
                tvScore.setText(obj.credit + "分");

                RelativeLayout rlItem = (RelativeLayout) holder.findViewById(R.id.rlItem);
                String pos = layoutPosition + "";
                // A card whose position key is in the map gets the selected background.
                rlItem.setBackgroundResource(mMapSelect.keySet().contains(pos) ? R.drawable.shape_public_course_select : R.drawable.shape_public_course_unselect);
                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing before putting keeps at most one class chosen. The full refresh
                        // then redraws every card's background from the map.
                        mMapSelect.clear();//公需课选择一个
                        mMapSelect.put(pos ,obj);
                        if(mListener != null){
                            mListener.chooseClass(obj);
                        }
                        notifyDataSetChanged();
                    }
                });

            }else{
                TextView tvCredit = (TextView) holder.findViewById(R.id.tvCredit);
                tvCredit.setText(obj.class_hour);
                TextView tvAdd = (TextView) holder.findViewById(R.id.tvAdd);

                // The select button shows only for course rows whose numeric year is 2021 or
                // later; earlier years are handled by the automatic selection in replaceAllData.
                if(mEduViewType == EduViewType.class_course){
                    int year = Integer.parseInt(obj.year);
                    if(year >= 2021){
                        tvAdd.setVisibility(View.VISIBLE);
                    }else{
                        tvAdd.setVisibility(View.GONE);
                    }
                }else{
                    tvAdd.setVisibility(View.GONE);
                }

                //公需课课程介绍
                if(mEduViewType == EduViewType.public_course_course){
                    tvCredit.setVisibility(View.GONE);
                    holder.findViewById(R.id.tvTip).setVisibility(View.GONE);
                }
                // Captured per bind so the click handler adds or subtracts this row's own credit.
                double credit = obj.credit;
                String pos = layoutPosition + "";
                if (mMapSelect.keySet().contains(pos)) {
                    tvAdd.setText("取消选择");
                    tvAdd.setTextColor(context.getResources().getColor(R.color.tab_select));
                    tvAdd.setBackgroundResource(R.mipmap.icon_oval_empty_bg);
                } else {
                    tvAdd.setText("选择");
                    tvAdd.setTextColor(context.getResources().getColor(R.color.white));
                    tvAdd.setBackgroundResource(R.mipmap.icon_oval_bg);
                }

                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles the row only when the current year is in the chosen years.
                        // For example, with 4 credits already selected, tapping an unselected
                        // 2-credit row adds its key and reports 6.0, while tapping a selected row
                        // removes it and subtracts.
                        if(mChoosedYears != null && mChoosedYears.contains(mCurrentYear)){
                            if (mMapSelect.keySet().contains(pos)) {
                                mTotalCredit -= credit;
                                mTotalClassHour -= DataConversionUtil.parseDouble(obj.class_hour);
                                mMapSelect.remove(pos);
                                tvAdd.setText("选择");
                                notifyDataSetChanged();
                            } else {
                                tvAdd.setText("取消选择");
                                mTotalCredit += credit;
                                mTotalClassHour += DataConversionUtil.parseDouble(obj.class_hour);
                                mMapSelect.put(pos ,obj);
                            }
                            if(mListener != null){
                                mListener.chooseState(mMapSelect.size() , mTotalCredit ,mTotalClassHour);
                            }
                            // The refresh redraws each button's text and colors from the map,
                            // which overrides the text set directly above.
                            notifyDataSetChanged();
                        }else{
                            if(mListener != null){
                                mListener.errorDialog();
                            }
                        }

                    }
                });
            }

        }
    }

    /**
     * In class_course mode returns the selected ids joined by commas in HashMap key order, which
     * is not row order, or "" when none are selected. Other modes return mSelectCourseIds, which
     * can be null if no course list was ever set.
     */
    public String getSelectData() {
        StringBuilder value = new StringBuilder();
        if(mEduViewType == EduViewType.class_course){
            Iterator<String> iterator = mMapSelect.keySet().iterator();
            while (iterator.hasNext()) {
                value.append(mMapSelect.get(iterator.next()).id + ",");
            }
            if(!TextUtils.isEmpty(value.toString())){
                value = new StringBuilder(value.substring(0, value.length() - 1));
            }else{
                value = new StringBuilder("");
                return value.toString();
            }
            return value.toString();
        }else{
            return mSelectCourseIds;
        }

    }

    /**
     * 点击回调
     */
    public interface LongRangeChooseListener {
        /**
         * Receives the number of selected rows and the running credit and class-hour totals after
         * each change.
         */
        void chooseState(int count, double mTotalCredit , double mTotalClassHour);

        void chooseFinish();
        void errorDialog();
        void chooseClass(LongRangEduBean obj);
    }

    /**
     * Must be a numeric year string before replaceAllData runs, because that method parses it with
     * Integer.parseInt.
     */
    public void setmYear(String mYear) {
        this.mYear = mYear;
    }
}
