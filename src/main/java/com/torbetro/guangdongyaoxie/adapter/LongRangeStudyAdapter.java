/*
 * Builds the rows of one class's courseware list and filters them by study progress. The host
 * passes the full list, which is kept in mAllData, picks a bucket with setType, then calls
 * showByType to rebuild the shown rows from mAllData. onBind draws either the empty placeholder or
 * a course row. The progress, exam and status views of a course row depend on the class's
 * category_type and exam_status and on whether the course is a class or public course. Clicks go
 * out through LongRangeStudyListener, and every use of it is guarded by a null check.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.CourseWareBean;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Adapter for one class's courseware list. A null item is the placeholder that renders the
 * empty-state layout. mType picks which progress bucket showByType keeps.
 */
public class LongRangeStudyAdapter extends SuperAdapter<CourseWareBean> {
    /**
     * Bucket read by showByType, starting at 0: 0 keeps every course, 1 not started ("0%"), 2
     * partly watched, 3 fully watched without a passed exam, 4 fully watched and passed.
     */
    private int mType;
    private CourseType mCourseType;
    private MyClassBean mClassBean;
    /**
     * The list given to the constructor; showByType filters from it rather than from the rows now
     * shown.
     */
    private List<CourseWareBean> mAllData;
    private LongRangeStudyListener mListener;

    /**
     * classBean must be non-null, since onBind reads it for every course row. A null courseType
     * makes bucket 4 admit only passed exams, and it hides the evaluate button, the exam button
     * and the status label.
     */
    public LongRangeStudyAdapter(Context context, List<CourseWareBean> items, MyClassBean classBean, CourseType courseType) {
        super(context, items, new SimpleMulItemViewType<CourseWareBean>() {
            @Override
            public int getItemViewType(int position, CourseWareBean item) {
                // A null entry is the placeholder added by showByType; it maps to view type 1, and
                // every course maps to 0.
                return item == null ? 1 : 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.layout_default_empty_or_error : R.layout.layout_long_range_study_item;
            }
        });
        mAllData = items;
        this.mClassBean = classBean;
        this.mCourseType = courseType;
    }

    /**
     * Progress is matched as exact strings, so a percent such as "0.0%" or null falls into bucket
     * 2. Example: percent "100%" with is_exam_pass 0 in a public course passes both the bucket 3
     * and the bucket 4 tests.
     */
    public void showByType() {
        List<CourseWareBean> list = new ArrayList<>();
        for (CourseWareBean bean : mAllData) {
            if (bean == null) {
                continue;
            }
            if (mType == 0) {
                list.add(bean);
            } else if (mType == 1 && "0%".equals(bean.percent)) {
                list.add(bean);
            } else if (mType == 2 && (!"0%".equals(bean.percent) && !"100%".equals(bean.percent))) {
                list.add(bean);
            } else if (mType == 3 && "100%".equals(bean.percent) && bean.is_exam_pass == 0) {
                list.add(bean);
            } else if (mType == 4 && "100%".equals(bean.percent) && (bean.is_exam_pass == 1 || mCourseType == CourseType.public_course)) {
                list.add(bean);
            }
        }
        // When nothing matches, one null row is added so the empty-state layout shows instead of a
        // blank list.
        if (list.size() < 1) {
            list.add(null);
        }
        replaceAll(list);
    }

    /**
     * Only stores the filter and redraws the current rows. The list is re-filtered only when
     * showByType runs.
     */
    public void setType(int index) {
        this.mType = index;
        notifyDataSetChanged();
    }

    public void setLstener(LongRangeStudyListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final CourseWareBean item) {
        if (viewType == 1) { // 默认无数据
            LinearLayout llDefault = holder.findViewById(R.id.llDefault);
            ViewGroup.LayoutParams params = llDefault.getLayoutParams();
            // Fixes the placeholder at 300dp, converted to pixels for this screen.
            params.height = DensityUtil.dp2px(mContext, 300);
            TextView tvDefault = holder.findViewById(R.id.tvDefault);
            TextView tvBtnDefault = holder.findViewById(R.id.tvBtnDefault);
            ImageView imgDefault = holder.findViewById(R.id.imgDefault);

            llDefault.setVisibility(View.VISIBLE);
            tvBtnDefault.setVisibility(View.GONE);
            tvDefault.setText("暂无数据");
            imgDefault.setImageResource(R.mipmap.icon_empty_course);
            return;
        }
        LinearLayout llClick = holder.findViewById(R.id.click_ly);
        llClick.setBackgroundColor(Color.parseColor(layoutPosition % 2 == 0 ? "#ffffff" : "#effbfb"));
        LinearLayout llLine = holder.findViewById(R.id.llLine);
        llLine.setBackgroundColor(Color.parseColor("#dddddd"));
        TextView tvCredit = holder.findViewById(R.id.tvCredit);
        String creditHtml = "学时:<font color='#47D3AC'>" + item.class_hour + "</font>";
        tvCredit.setText(Html.fromHtml(creditHtml));
        TextView tvPercent = holder.findViewById(R.id.tvPercent);
        TextView tvName = holder.findViewById(R.id.tvName);
        tvName.setText(item.name);
        TextView tvExam = holder.findViewById(R.id.tvExam);
        tvExam.setVisibility(View.GONE);
        TextView tvStatue = holder.findViewById(R.id.tvStatue);
        tvStatue.setVisibility(View.GONE);
        TextView tvEvaluate = holder.findViewById(R.id.tvEvaluate);
        tvEvaluate.setVisibility(View.GONE);
        // 评价按钮
        if (mCourseType == CourseType.class_course && (TextUtils.isEmpty(item.comment_level) || "null".equals(item.comment_level))) {
            // Reached only for class courses with no rating yet, where the rating is empty or the
            // literal text "null". Example: "75%" becomes 75 once the % is stripped and shows the
            // button, while "40%" does not.
            int percent = DataConversionUtil.parseInteger(item.percent.replace("%", ""));
            if (percent >= 50) {
                tvEvaluate.setVisibility(View.VISIBLE);
            }
        }
        // The listener is read at click time, so one set after binding still receives evaluate.
        tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.evaluate(item, layoutPosition);
                }
            }
        });

        TextView tvStudy = holder.findViewById(R.id.tvStudy);
        String studyState = "加入学习";

        // Only category_type 2 shows progress, the finished label and the exam or status views.
        // Any other category hides progress and keeps "加入学习".
        if (mClassBean.category_type == 2) {
            tvPercent.setVisibility(View.VISIBLE);
            // exam_status 2 forces the shown progress to 100%, but the exam block below still
            // tests item.percent. A row at "40%" therefore shows 100% with no exam button or
            // status.
            if (mClassBean.exam_status == 2) {
                tvPercent.setText(Html.fromHtml("视频观看进度:<font color='#47D3AC'>100%</font>"));
                studyState = "已完成";
            } else {
                tvPercent.setText(Html.fromHtml("视频观看进度:<font color='#47D3AC'>" + item.percent + "</font>"));
                if ("100%".equals(item.percent)) {
                    studyState = "已完成";
                }
            }

            if (item.courseware_type == 1) {
                tvPercent.setVisibility(View.GONE);
            } else {
                // Progress is hidden for an empty video_url or one ending in .pdf, .htm or .html,
                // in any letter case.
                if (TextUtils.isEmpty(item.video_url)
                        || item.video_url.toLowerCase().endsWith(".pdf")
                        || item.video_url.toLowerCase().endsWith(".htm")
                        || item.video_url.toLowerCase().endsWith(".html")) {
                    tvPercent.setVisibility(View.GONE);
                } else {
                    tvPercent.setVisibility(View.VISIBLE);
                }
            }

            // Class courses offer the exam while is_exam_pass is 0 and show passed for any other
            // value. Public courses just show finished.
            if (mCourseType != null && "100%".equals(item.percent)) {
                if (mCourseType == CourseType.class_course) {
                    if (item.is_exam_pass == 0) {
                        tvExam.setText("前往考试");
                        tvExam.setVisibility(View.VISIBLE);
                        // Checked at bind time, so if the listener is null when the row binds, no
                        // exam handler is attached until the next bind.
                        if (mListener != null)
                            tvExam.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mListener.startExam(item, layoutPosition);
                                }
                            });
                    } else {
                        tvStatue.setText("已通过考试");
                        tvStatue.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvStatue.setText("已完成");
                    tvStatue.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvPercent.setText("");
            tvPercent.setVisibility(View.GONE);
        }
        // Tapping the row and tapping tvStudy both call studyVideo with the same item and
        // position.
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.studyVideo(item, layoutPosition);
                }
            }
        });
        tvStudy.setText(studyState);
        tvStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.studyVideo(item, layoutPosition);
                }
            }
        });
    }

    public enum CourseType {
        class_course, public_course
    }

    /**
     * Each callback receives the bound course and its layout position.
     */
    public interface LongRangeStudyListener {
        void startExam(CourseWareBean item, int position);

        void studyVideo(CourseWareBean item, int position);

        void evaluate(CourseWareBean item, int position);
    }
}
