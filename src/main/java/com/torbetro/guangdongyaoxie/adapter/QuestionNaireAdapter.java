/*
 * Renders a questionnaire as one page per question and checks required answers before it moves on
 * or submits. Each outer page binds one QuestionBean: a type of 2 shows a free-text field, and any
 * other type shows a nested SectionAdapter list of that question's options. Answers go straight
 * back into the bean. Typed text is stored in selfInput, or in each option's selfEdit, by text
 * watchers. Chosen option positions are stored in the question's selectList. The outer page's
 * buttons read that state and call QuestionNaireListener, which does the actual scrolling and
 * submission.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.QuestionNaireBean;
import com.torbetro.guangdongyaoxie.utils.QuestionUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Pages come from R.layout.layout_question_naire_item; the host gets navigation and submit
 * requests only through the listener set with setListener.
 */
public class QuestionNaireAdapter extends SuperAdapter<QuestionNaireBean.QuestionBean> {

    /**
     * May stay null; the next and previous buttons then do nothing, not even the required-answer
     * check.
     */
    private QuestionNaireListener mListener;

    public QuestionNaireAdapter(Context context, List<QuestionNaireBean.QuestionBean> items) {
        super(context, items, R.layout.layout_question_naire_item);
    }

    public void setListener(QuestionNaireListener listener) {
        mListener = listener;
    }

    /**
     * The counter reads position plus one over the item count, so the third of five questions
     * shows "3/5". A type suffix and, for required questions, a required suffix follow it.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final QuestionNaireBean.QuestionBean item) {
        TextView tvNum = holder.findViewById(R.id.tvNum);
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        final Button btnToLast = holder.findViewById(R.id.btnToLast);
        final Button btnNext = holder.findViewById(R.id.btnToNext);
        EditText etInput = holder.findViewById(R.id.etInput);
        RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
        // A fresh layout manager and adapter are set on every bind, so the nested option list
        // always shows this page's question even when the page view is recycled.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so the option list does not scroll on its own inside the paging
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        StringBuilder tvNumStr = new StringBuilder();
        tvNumStr.append(layoutPosition + 1 + "/" + getItemCount());
        // Type 1 and any type other than 2 both use the option list. They differ only in the label
        // here and in how SectionAdapter treats a click.
        if (item.q_type == 1) {
            tvNumStr.append("   (单选题)");
            etInput.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new SectionAdapter(mContext, item));
        } else if (item.q_type == 2) {
            tvNumStr.append("   (填空题)");
            etInput.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // A recycled page still holds the watcher and the text of the question it showed before.
            if (etInput.getTag() instanceof TextWatcher) {
                etInput.removeTextChangedListener((TextWatcher) etInput.getTag());
            }
            // The old watcher is already removed at this point, so this setText cannot copy this
            // question's saved text into the previous question's selfInput.
            etInput.setText(item.selfInput);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The trimmed text is stored, so input made only of spaces counts as empty in
                    // the required check.
                    item.selfInput = etInput.getText().toString().trim();
                }
            };
            etInput.addTextChangedListener(watcher);
            // The tag keeps this watcher so the next bind of this view can remove it.
            etInput.setTag(watcher);
        } else {
            tvNumStr.append("   (多选题)");
            etInput.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new SectionAdapter(mContext, item));
        }
        if (item.is_need == 1) {
            tvNumStr.append("(必做)");
        }
        tvNum.setText(tvNumStr.toString());
        tvTitle.setText(item.q_title);
        btnToLast.setVisibility(View.VISIBLE);
        // On the last page the button reads as submit. The click handler below picks submit or
        // next by comparing this label text, so both places must use the same string.
        if (layoutPosition == getItemCount() - 1) {
            //最后一题
            btnNext.setText("交卷");
        } else {
            btnNext.setText("下一题");
        }
        // The first page has no previous button, so the previous click never asks for position -1.
        if (layoutPosition == 0) {
            btnToLast.setVisibility(View.GONE);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only required questions are checked. A fill-in needs non-empty selfInput,
                    // and any other type needs at least one entry in selectList. On failure a
                    // toast is shown and nothing moves.
                    if (item.is_need == 1) {
                        if (item.q_type == 2) {
                            //填空题
                            if (TextUtils.isEmpty(item.selfInput)) {
                                ToastUtil.showShort(mContext, "该题是必做题");
                                return;
                            }
                        } else {
                            // selectList stays null until SectionAdapter binds an option row for
                            // this question, so the null test covers questions whose options were
                            // never shown.
                            if (item.selectList == null || item.selectList.size() < 1) {
                                ToastUtil.showShort(mContext, "该题是必做题");
                                return;
                            }
                        }
                    }
                    if ("交卷".equals(btnNext.getText().toString())) {
                        mListener.submitNaire();
                    } else {
                        // The listener is asked for the next page index; on the last page this
                        // branch is not reached because the label there is the submit text.
                        mListener.scrollTo(layoutPosition + 1);
                    }
                }
            }
        });

        btnToLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.scrollTo(layoutPosition - 1);
                }
            }
        });
    }

    /**
     * Implemented by the host. submitNaire is called from the last page, and scrollTo receives a
     * zero-based page index.
     */
    public interface QuestionNaireListener {
        void submitNaire();

        void scrollTo(int position);
    }

    /**
     * Lists the options of one question and keeps the question's selectList in step with taps on
     * the rows.
     */
    public static class SectionAdapter extends SuperAdapter<QuestionNaireBean.SectionBean> {

        /**
         * The question whose options are shown. Its option list feeds the adapter, and its
         * selectList is read and written here.
         */
        private QuestionNaireBean.QuestionBean mQuestionBean;

        public SectionAdapter(Context context, QuestionNaireBean.QuestionBean questionBean) {
            super(context, questionBean.option, R.layout.layout_question_naire_section_item);
            mQuestionBean = questionBean;
        }

        /**
         * An option of type 1 shows a label built from its position plus its text. Any other
         * option type shows the label and an editable field that keeps its text in selfEdit.
         */
        @Override
        public void onBind(SuperViewHolder holder, int viewType, final int position, final QuestionNaireBean.SectionBean item) {
            LinearLayout sectionBg = holder.findViewById(R.id.llSectionBg);
            LinearLayout editLayout = holder.findViewById(R.id.llEdit);
            View statusView = holder.findViewById(R.id.viewStatus);
            TextView tvSection = holder.findViewById(R.id.tvSection);
            ImageView imgRadio = holder.findViewById(R.id.imgRadio);
            TextView tvEditSection = holder.findViewById(R.id.tvEditSection);
            final EditText etInput = holder.findViewById(R.id.etInput);
            // A recycled row still holds the watcher of the option it showed before.
            if (etInput.getTag() instanceof TextWatcher) {
                etInput.removeTextChangedListener((TextWatcher) etInput.getTag());
            }
            // QuestionUtil.getQuestionSelect is given the row position, so the label depends on
            // where the option sits in the list.
            if (item.o_type == 1) {
                tvSection.setText(QuestionUtil.getQuestionSelect(position) + "   " + item.o_val);
            } else {
                tvEditSection.setText(QuestionUtil.getQuestionSelect(position));
                etInput.setText(item.selfEdit);
            }
            // boxed so that remove() removes the value, not the index
            final Integer boxedPosition = position;
            // The list is created on first bind, so the click handlers below can assume it is not
            // null.
            if (mQuestionBean.selectList == null) {
                mQuestionBean.selectList = new ArrayList<>();
            }
            // selectList holds option positions, not option objects; the row is shown as selected
            // when its position is in it.
            boolean isSelect = mQuestionBean.selectList.contains(boxedPosition);
            setSectionState(item.o_type, isSelect, sectionBg, editLayout, statusView, imgRadio, etInput);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher is attached for every option type, but only non-type-1 options
                    // set their text from selfEdit above.
                    item.selfEdit = etInput.getText().toString().trim();
                }
            };
            etInput.addTextChangedListener(watcher);
            etInput.setTag(watcher);
            // The radio image and the row background run the same selection logic. For a type-1
            // question, a tap on an unselected option replaces the whole selection with this
            // position, and a tap on the selected one does nothing. For any other type the tap
            // toggles this position.
            imgRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuestionBean.q_type == 1) {
                        if (!mQuestionBean.selectList.contains(boxedPosition)) {
                            mQuestionBean.selectList.clear();
                            mQuestionBean.selectList.add(boxedPosition);
                            // Every row is rebound so the option that lost selection is redrawn
                            // too, not only the tapped one.
                            notifyDataSetChanged();
                        }
                    } else {
                        if (mQuestionBean.selectList.contains(boxedPosition)) {
                            // Multi-select keeps positions in the order they were tapped. For
                            // example, tapping options 2, then 0, then 2 again leaves [0].
                            mQuestionBean.selectList.remove(boxedPosition);
                        } else {
                            mQuestionBean.selectList.add(boxedPosition);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // Only visible for type-1 options, because setSectionState hides this row for other
            // types, leaving imgRadio as their tap target.
            sectionBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuestionBean.q_type == 1) {
                        if (!mQuestionBean.selectList.contains(boxedPosition)) {
                            mQuestionBean.selectList.clear();
                            mQuestionBean.selectList.add(boxedPosition);
                            notifyDataSetChanged();
                        }
                    } else {
                        if (mQuestionBean.selectList.contains(boxedPosition)) {
                            mQuestionBean.selectList.remove(boxedPosition);
                        } else {
                            mQuestionBean.selectList.add(boxedPosition);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }


        /**
         * For a type-1 option, selection is shown by a highlighted background and a status strip.
         * For other types it is shown by the radio image and the input's background.
         */
        private void setSectionState(int oType, boolean isSelect, LinearLayout sectionBg, LinearLayout editLayout, View statusView, ImageView imgRadio, EditText etInput) {
            if (oType == 1) {
                sectionBg.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                if (!isSelect) {
                    sectionBg.setBackground(null);
                    // INVISIBLE rather than GONE, so the strip keeps its space and the row does
                    // not shift when selection changes.
                    statusView.setVisibility(View.INVISIBLE);
                } else {
                    sectionBg.setBackgroundResource(R.drawable.shape_question_section_right_bg);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setBackgroundResource(R.drawable.shape_section_left_corner_right);
                }
            } else {
                sectionBg.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                if (!isSelect) {
                    imgRadio.setImageResource(R.mipmap.icon_question_unselect);
                    etInput.setBackgroundResource(R.drawable.shape_question_section_default_bg);
                } else {
                    imgRadio.setImageResource(R.mipmap.icon_question_select);
                    etInput.setBackgroundResource(R.drawable.shape_question_section_right_bg);
                }
            }
        }
    }
}
