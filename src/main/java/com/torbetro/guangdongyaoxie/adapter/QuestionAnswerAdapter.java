/*
 * Shows a paper with one question per row in one of two modes, held in mType. Mode 0 is a test:
 * the user picks options and moves with previous, next and submit buttons. Any other value is
 * review mode, which shows the correct answer, the user's answer and the analysis. Each row builds
 * a nested QuestionSectionAdapter over the question's option texts. In test mode that inner
 * adapter writes the chosen option indexes into the question's q_self list, so answers live in the
 * shared question objects. Moving between questions and submitting are passed to
 * AnswerQuestionListener.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.PaperBean;
import com.torbetro.guangdongyaoxie.utils.QuestionUtil;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: 问题回答adapter
 */
public class QuestionAnswerAdapter extends SuperAdapter<PaperBean.QuestionBean> {
    /**
     * When no listener is set, the previous, next and submit buttons do nothing.
     */
    private AnswerQuestionListener mListener;
    //0-测试 1-查看
    private int mType;
    /**
     * Keeps the context given to the constructor. onBind uses it for the nested list's layout
     * manager and the inner adapter.
     */
    private Context mContext;

    public QuestionAnswerAdapter(Context context, List<PaperBean.QuestionBean> items) {
        super(context, items, R.layout.layout_answer_question_item);
        this.mContext = context;
    }

    public void setListener(AnswerQuestionListener listener) {
        mListener = listener;
    }

    /**
     * onBind and the inner adapter read mType on every bind. A change made after rows are shown
     * therefore only appears once those rows are bound again.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final PaperBean.QuestionBean item) {
        TextView tvNum = holder.findViewById(R.id.tvNum);
        // q_codeid 2 marks a multi-choice question and any other value a single-choice one. The
        // counter is 1-based: position 0 of a 10-question paper reads "1/10".
        if (item.q_codeid == 2) {
            tvNum.setText((layoutPosition + 1) + "/" + getItemCount() + "  (多选题)");
        } else {
            tvNum.setText((layoutPosition + 1) + "/" + getItemCount() + "  (单选题)");
        }

        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        tvTitle.setText(item.q_title);

        LinearLayout llLastNext = holder.findViewById(R.id.llLastOrNext);
        LinearLayout llAnly = holder.findViewById(R.id.llAnly);
        Button btnNext = holder.findViewById(R.id.btnNext);

        if (mType == 0) {
            //测试
            btnNext.setVisibility(View.GONE);
            llAnly.setVisibility(View.GONE);
            llLastNext.setVisibility(View.VISIBLE);
            Button btnLast = holder.findViewById(R.id.btnToLast);
            Button btnToNext = holder.findViewById(R.id.btnToNext);

            // The first question has no previous button, so the listener is only attached when the
            // button is visible.
            if (layoutPosition == 0) {
                btnLast.setVisibility(View.GONE);
            } else {
                btnLast.setVisibility(View.VISIBLE);
                btnLast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.scrollTo(layoutPosition - 1);
                        }
                    }
                });
            }

            // The last row turns the next button into submit. With 10 questions, position 9 shows
            // "交卷" and every other position shows "下一题".
            if (layoutPosition == getItemCount() - 1) {
                btnToNext.setText("交卷");
                btnToNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.submitPaper();
                        }
                    }
                });
            } else {
                btnToNext.setText("下一题");
                btnToNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            //判断当前题目是否有选择, 如果选择了, 则调用上传接口, 不转圈
                            if (item.q_self != null && item.q_self.size() > 0) {
                                mListener.submitPaperNoLoading();
                            }
                            // The move to the next question happens whether or not an answer was
                            // chosen; only the silent upload depends on a selection.
                            mListener.scrollTo(layoutPosition + 1);
                        }
                    }
                });
            }
        } else {
            //查看
            btnNext.setVisibility(View.VISIBLE);
            llAnly.setVisibility(View.VISIBLE);
            llLastNext.setVisibility(View.GONE);

            TextView tvAnswer = holder.findViewById(R.id.tvAnswer);
            TextView tvanly = holder.findViewById(R.id.tvAnly);

            // In review mode the last question hides the next button, and there is no submit or
            // previous button.
            if (layoutPosition == getItemCount() - 1) {
                btnNext.setVisibility(View.GONE);
            } else {
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.scrollTo(layoutPosition + 1);
                        }
                    }
                });
            }

            // An empty or null analysis shows the placeholder text instead.
            if (TextUtils.isEmpty(item.q_analyze)) {
                tvanly.setText("暂无解析");
            } else {
                tvanly.setText(item.q_analyze);
            }

            // QuestionUtil.answerIsRight compares the correct list with the user's list. The two
            // branches differ only in the colour of "my answer": green when right, red otherwise.
            if (QuestionUtil.answerIsRight(item.q_result, item.q_self)) {
                //回答正确
                tvAnswer.setText(Html.fromHtml("正确答案:" + "<font color='#31D099'>" + QuestionUtil.getSectionByList(item.q_result)
                        + "</font>&nbsp;&nbsp;我的答案:" + "<font color='#31D099'>" + QuestionUtil.getSectionByList(item.q_self)));
            } else {
                tvAnswer.setText(Html.fromHtml("正确答案:" + "<font color='#31D099'>" + QuestionUtil.getSectionByList(item.q_result)
                        + "</font>&nbsp;&nbsp;我的答案:" + "<font color='#F03E00'>" + QuestionUtil.getSectionByList(item.q_self)));
            }
        }

        // Each bind sets a new layout manager and a new option adapter on the nested list. Nested
        // scrolling is turned off so scroll gestures go to the outer question list.
        RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        QuestionSectionAdapter sectionAdapter = new QuestionSectionAdapter(mContext, item);
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Callbacks for moving between questions and for submitting. submitPaper is for the final
     * submit and submitPaperNoLoading for the silent upload made when leaving an answered
     * question.
     */
    public interface AnswerQuestionListener {
        void scrollTo(int position);

        void submitPaper();

        void submitPaperNoLoading();

        void uploadQself();
    }

    /**
     * A non-static inner class, so it reads the outer adapter's mType when choosing state and
     * deciding whether options can be tapped. Its rows are the question's option texts. Their
     * positions are the values stored in q_result and q_self.
     */
    public class QuestionSectionAdapter extends SuperAdapter<String> {
        private PaperBean.QuestionBean mBean;

        public QuestionSectionAdapter(Context context, PaperBean.QuestionBean bean) {
            // The question's q_anwsers list is handed to the superclass as the row data, and the
            // bean is kept so selections can be read and written.
            super(context, bean.q_anwsers, R.layout.layout_question_section_item);
            mBean = bean;
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final String item) {
            // The position is boxed so that q_self.remove(boxedPosition) removes by value and not
            // by index. For example, with q_self = [2], tapping option 2 unboxed would call
            // remove(int 2), which means index 2 and is out of range. The boxed call removes the
            // element 2.
            final Integer boxedPosition = layoutPosition;

            final LinearLayout llSection = holder.findViewById(R.id.llSectionBg);
            final View viewStatus = holder.findViewById(R.id.viewStatus);
            final ImageView imgRadio = holder.findViewById(R.id.imgRadio);
            final TextView tvSection = holder.findViewById(R.id.tvSection);
            // QuestionUtil builds the option's label from its index, and the label is shown before
            // the option text.
            tvSection.setText(QuestionUtil.getQuestionSelect(layoutPosition) + "   " + item);
            final ImageView imgSectionState = holder.findViewById(R.id.imgState);

            // In test mode a chosen option gets state 1 and others state 0. In review mode a
            // correct option gets state 2 even when the user also chose it. A chosen wrong option
            // gets state 3 and the rest get state 0.
            if (mType == 0) {
                //测试
                if (mBean.q_self != null && mBean.q_self.contains(boxedPosition)) {
                    //点中的
                    setSectionState(0, 1, llSection, viewStatus, imgRadio, tvSection, imgSectionState);
                } else {
                    //普通
                    setSectionState(0, 0, llSection, viewStatus, imgRadio, tvSection, imgSectionState);
                }
            } else {
                //查看
                if (mBean.q_result != null && mBean.q_result.contains(boxedPosition)) {
                    //正确答案
                    setSectionState(0, 2, llSection, viewStatus, imgRadio, tvSection, imgSectionState);
                } else if (mBean.q_self != null && mBean.q_self.contains(boxedPosition)) {
                    //我的答案
                    setSectionState(0, 3, llSection, viewStatus, imgRadio, tvSection, imgSectionState);
                } else {
                    //普通
                    setSectionState(0, 0, llSection, viewStatus, imgRadio, tvSection, imgSectionState);
                }
            }

            // The click handler is only attached in test mode, so options cannot be changed while
            // reviewing.
            if (mType == 0) {
                //测试情况下才可以点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // q_self is created on first tap so a question that starts with no answer
                        // can still record one.
                        if (mBean.q_self == null) {
                            mBean.q_self = new ArrayList<>();
                        }

                        // A multi-choice tap toggles the option and only that row changes, so only
                        // it is refreshed.
                        if (mBean.q_codeid == 2) {
                            //多选
                            if (mBean.q_self.contains(boxedPosition)) {
                                //有, 移除
                                mBean.q_self.remove(boxedPosition);
                            } else {
                                //没有, 添加
                                mBean.q_self.add(boxedPosition);
                            }

                            notifyItemChanged(layoutPosition);
                        } else {
                            // A single-choice tap on the option already chosen returns early
                            // without any refresh. Tapping another option replaces the selection:
                            // q_self [1] becomes [3] after tapping option 3. All rows refresh
                            // because the previously chosen row must be redrawn as well.
                            if (mBean.q_self.contains(boxedPosition)) {
                                return;
                            }
                            //单选, 只能选择一个
                            mBean.q_self.clear();
                            mBean.q_self.add(boxedPosition);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        /**
         * For thisType 0 the radio image is hidden and the text stays dark, so state is shown by
         * the background, the side strip and the right/wrong icon. State 0 clears all three. State
         * 1 highlights without an icon. State 2 highlights with the right icon. State 3 uses the
         * wrong background and icon. Hidden parts use INVISIBLE, which keeps their space so rows
         * don't shift, and a stateType outside 0 to 3 leaves the previous look in place.
         */
        private void setSectionState(int thisType, int stateType, LinearLayout llSection, View viewStatus, ImageView imgStatus, TextView tvSection, ImageView imgState) {
            if (thisType == 0) {
                //测试
                imgStatus.setVisibility(View.GONE);
                tvSection.setTextColor(mContext.getResources().getColor(R.color.color_22));
                if (stateType == 0) {
                    //普通
                    llSection.setBackground(null);
                    viewStatus.setVisibility(View.INVISIBLE);
                    imgState.setVisibility(View.INVISIBLE);

                } else if (stateType == 1) {
                    //选中
                    llSection.setBackgroundResource(R.drawable.shape_question_section_right_bg);
                    viewStatus.setVisibility(View.VISIBLE);
                    viewStatus.setBackgroundResource(R.drawable.shape_section_left_corner_right);
                    imgState.setVisibility(View.INVISIBLE);

                } else if (stateType == 2) {
                    //正确
                    llSection.setBackgroundResource(R.drawable.shape_question_section_right_bg);
                    viewStatus.setVisibility(View.VISIBLE);
                    viewStatus.setBackgroundResource(R.drawable.shape_section_left_corner_right);
                    imgState.setVisibility(View.VISIBLE);
                    imgState.setImageResource(R.mipmap.icon_question_right);

                } else if (stateType == 3) {
                    //错误
                    llSection.setBackgroundResource(R.drawable.shape_question_section_wrong_bg);
                    viewStatus.setVisibility(View.VISIBLE);
                    viewStatus.setBackgroundResource(R.drawable.shape_section_left_corner_wrong);
                    imgState.setVisibility(View.VISIBLE);
                    imgState.setImageResource(R.mipmap.icon_question_wrong);
                }
            } else {
                //查看
                llSection.setBackground(null);
                viewStatus.setVisibility(View.GONE);
                imgState.setVisibility(View.GONE);
                imgStatus.setVisibility(View.VISIBLE);

                if (stateType == 0) {
                    //普通
                    imgStatus.setImageResource(R.mipmap.icon_question_unselect);
                    tvSection.setTextColor(mContext.getResources().getColor(R.color.color_22));
                } else if (stateType == 1 || stateType == 2) {
                    //选中或者正确
                    imgStatus.setImageResource(R.mipmap.icon_question_select);
                    tvSection.setTextColor(mContext.getResources().getColor(R.color.color_31D099));
                } else if (stateType == 3) {
                    //错误
                    imgStatus.setImageResource(R.mipmap.icon_question_select_wrong);
                    tvSection.setTextColor(mContext.getResources().getColor(R.color.color_FC8C3B));
                }
            }
        }
    }
}
