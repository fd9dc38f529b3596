/*
 * Shows the user's course orders: a bean with dataType 0 becomes an order row, and any other
 * dataType becomes a login, empty, load-failure or no-network placeholder. For an order row,
 * onBind first resets views that a recycled row may have changed, then derives a status label and
 * its colour from order_status, exam_status and is_credit. It then decides which of the two
 * buttons, tvCancel and tvGo, show, with what text and which MyClassListener callback. That choice
 * follows order_status first, then category_type, the clock times, and the questionnaire and exam
 * flags. A final check hides any visible "前往考试" button.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.utils.DensityUtil;

import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyCourseAdapter extends SuperAdapter<MyClassBean> {

    /**
     * Many handlers are attached only if this is non-null when the row binds. Setting it later
     * leaves those rows without handlers until they bind again.
     */
    private MyClassListener mListener;

    public MyCourseAdapter(Context context, List<MyClassBean> items) {
        super(context, items, new SimpleMulItemViewType<MyClassBean>() {
            @Override
            public int getItemViewType(int position, MyClassBean item) {
                // dataType 0 marks a real order. Every other value selects the placeholder layout,
                // whose content onBind picks by the exact dataType.
                return item.dataType == 0 ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 0 ? R.layout.layout_my_course_item : R.layout.layout_default_empty_or_error;
            }
        });
    }

    public void setListener(MyClassListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final MyClassBean item) {
        if (viewType == 0) {
            // These resets undo what an earlier bind of a recycled view may have set. The tip is
            // hidden, tvCancel loses the padding and green outline used by the expand button, and
            // the exam view is hidden.
            TextView tvStateTip = holder.findViewById(R.id.tvStateTip);
            tvStateTip.setVisibility(View.GONE);
            TextView tvCancel = holder.findViewById(R.id.tvCancel);
            tvCancel.setPadding(0, 0, 0, 0);
            tvCancel.setBackgroundResource(R.mipmap.icon_oval_empty_bg);
            TextView tvGo = holder.findViewById(R.id.tvGo);
            TextView tvExam = holder.findViewById(R.id.tvExam);
            tvExam.setVisibility(View.GONE);
            TextView tvName = holder.findViewById(R.id.tvName);
            TextView tvPriceNum = holder.findViewById(R.id.tvPriceNum);
            TextView tvState = holder.findViewById(R.id.tvState);
            TextView applyNum = holder.findViewById(R.id.applyNum);
            TextView buyTime = holder.findViewById(R.id.buyTime);

            tvName.setText(item.name);
            tvPriceNum.setText("¥" + item.actually_price);
            applyNum.setText(item.order_key);
            buyTime.setText(item.pay_time);
            // Statuses not listed below, for example 0, leave the label empty.
            String orderHint = "";
            if (item.order_status == 1) {
                orderHint = "未支付";
            } else if (item.order_status == 2) {
                // A paid order (status 2) reads as passed only when exam_status is 2; otherwise it
                // reads as studying.
                if (item.exam_status == 2) {
                    orderHint = "已通过";
                } else {
                    orderHint = "正在学习";
                }
            } else if (item.order_status == 3) {
                orderHint = "已取消";
            } else if (item.order_status == 4) {
                orderHint = "已退款";
            } else if (item.order_status == 5 || item.order_status == 11) {
                orderHint = "未上传委托书";
            } else if (item.order_status == 12) {
                orderHint = "审核不通过";
            } else if (item.order_status == 13) {
                orderHint = "委托书审核中";
            }
            tvState.setText(orderHint);
            // Green needs both a passed exam and is_credit 1. Example: exam_status 2 with
            // is_credit 0 shows "已通过" in orange.
            if (item.exam_status == 2 && item.is_credit == 1) {
                tvState.setTextColor(Color.parseColor("#31D099"));
            } else {
                tvState.setTextColor(Color.parseColor("#ff6300"));
            }

            // Button layout by order_status: 4 and 0 hide both buttons, 5 or 11 offer uploading
            // the letter, 1 offers cancel and pay, and 12 and 13 show their state on tvGo. Every
            // other status, such as 2 or 3, falls to the category logic in the last branch.
            if (item.order_status == 4) {
                tvCancel.setVisibility(View.GONE);
                tvGo.setVisibility(View.GONE);
            } else if (item.order_status == 5 || item.order_status == 11) {
                // Only tvGo shows here, and it calls the no-argument submitLetter; the listener is
                // checked again at click time.
                tvCancel.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvGo.setText("上传委托书");
                if (mListener != null) {
                    tvGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.submitLetter();
                            }
                        }
                    });
                }
            } else if (item.order_status == 1) {
                // An unpaid order offers cancelling and paying, and both callbacks receive the
                // bound bean.
                tvCancel.setVisibility(View.VISIBLE);
                tvGo.setVisibility(View.VISIBLE);
                tvCancel.setText("取消订单");
                tvGo.setText("立即支付");
                if (mListener != null) {
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.cancePay(item);
                        }
                    });
                    tvGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.toPay(item);
                        }
                    });
                }
            } else if (item.order_status == 12) {
                tvCancel.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvGo.setText("审核不通过");
                // The empty listener replaces any handler that a recycled view kept, so tapping
                // the state label does nothing.
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (item.order_status == 13) {
                tvCancel.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvGo.setText("委托书审核中");
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (item.order_status == 0) {
                tvGo.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else {
                // Both buttons start visible; the category branches below then hide or relabel
                // them.
                tvCancel.setVisibility(View.VISIBLE);
                tvGo.setVisibility(View.VISIBLE);
                Log.e("-------", "---222--**" + item.name + "----**" + item.is_questionnaire + "---**" + item.has_questionnaire + "----**" + item.exam_status + "---**" + item.allow_exam + "---**" + item.category_type + "---**" + item.is_show);
                // Categories 1 and 4 need both clock times. Without them, tvCancel is hidden and
                // only the clock-detail button is offered.
                if (item.category_type == 1 || item.category_type == 4) {
                    if (item.clock_time_start != null && item.clock_time_end != null) {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("展开课件(学习 考试)");
                        tvCancel.setBackgroundResource(R.drawable.shape_radius16_green_line);
                        // Converts 12dp horizontal and 6dp vertical padding to pixels for the
                        // outlined expand button; the reset at the top of the bind clears it again
                        // for other rows.
                        int pSpace = DensityUtil.dp2px(mContext, 12);
                        int pSpaceV = DensityUtil.dp2px(mContext, 6);
                        tvCancel.setPadding(pSpace, pSpaceV, pSpace, pSpaceV);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mListener.expandCourseList(item);
                            }
                        });
                        Log.e("-------", "-----**" + item.name + "----**" + item.is_questionnaire + "---**" + item.has_questionnaire + "----**" + item.exam_status + "---**" + item.allow_exam);
                        // A required questionnaire (is_questionnaire 1) that is not filled in
                        // (has_questionnaire not 1) is offered first. Once it is filled, or when
                        // none is required, the same choice follows. With exam_status 1, tvGo
                        // offers the exam if allow_exam is 1 and is hidden otherwise. Any other
                        // exam_status offers clock details.
                        if (item.is_questionnaire == 1) {
                            if (item.has_questionnaire == 1) {
                                if (item.exam_status == 1) {
                                    if (item.allow_exam == 1) {
                                        tvGo.setVisibility(View.VISIBLE);
                                        tvGo.setText("前往考试");
                                        if (mListener != null)
                                            tvGo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mListener.toExam(item);
                                                }
                                            });
                                    } else {
                                        tvGo.setText("不允许");
                                        tvGo.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvGo.setVisibility(View.VISIBLE);
                                    tvGo.setText("打卡详情");
                                    if (mListener != null)
                                        tvGo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mListener.faceClockDetail(item);
                                            }
                                        });
                                }
                            } else {
                                tvGo.setVisibility(View.VISIBLE);
                                tvGo.setText("调查问卷");
                                if (mListener != null)
                                    tvGo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mListener.questionnaire(item);
                                        }
                                    });
                            }
                        } else {
                            if (item.exam_status == 1) {
                                if (item.allow_exam == 1) {
                                    tvGo.setVisibility(View.VISIBLE);
                                    tvGo.setText("前往考试");
                                    if (mListener != null)
                                        tvGo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mListener.toExam(item);
                                            }
                                        });
                                } else {
                                    tvGo.setText("不允许");
                                    tvGo.setVisibility(View.GONE);
                                }
                            } else {
                                tvGo.setVisibility(View.VISIBLE);
                                tvGo.setText("打卡详情");
                                if (mListener != null)
                                    tvGo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mListener.faceClockDetail(item);
                                        }
                                    });
                            }
                        }
                    } else {
                        tvCancel.setVisibility(View.GONE);
                        tvGo.setVisibility(View.VISIBLE);
                        tvGo.setText("打卡详情");
                        if (mListener != null)
                            tvGo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mListener.faceClockDetail(item);
                                }
                            });
                    }
                } else {
                    // Other categories always get the expand button. tvGo offers the exam only for
                    // category 2 with exam_status 1 and is_show 1, and is hidden otherwise.
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setText("展开课件(学习 考试)");
                    tvCancel.setBackgroundResource(R.drawable.shape_radius16_green_line);
                    int pSpace = DensityUtil.dp2px(mContext, 12);
                    int pSpaceV = DensityUtil.dp2px(mContext, 6);
                    tvCancel.setPadding(pSpace, pSpaceV, pSpace, pSpaceV);
                    if (item.category_type == 2 && item.exam_status == 1 && item.is_show == 1) {
                        tvGo.setVisibility(View.VISIBLE);
                        tvGo.setText("前往考试");
                        if (mListener != null)
                            tvGo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mListener.toExam(item);
                                }
                            });
                    } else {
                        tvGo.setVisibility(View.GONE);
                    }

                    if (mListener != null)
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mListener.expandCourseList(item);
                            }
                        });
                }
            }
            // Runs after every branch above, so an exam button set by any of them never stays
            // visible on an order row.
            if (tvGo.getVisibility() == View.VISIBLE && "前往考试".equals(tvGo.getText().toString())) {
                tvGo.setVisibility(View.GONE);
            }
        } else { // 默认
            LinearLayout llDefault = holder.findViewById(R.id.llDefault);
            TextView tvDefault = holder.findViewById(R.id.tvDefault);
            TextView tvBtnDefault = holder.findViewById(R.id.tvBtnDefault);
            ImageView imgDefault = holder.findViewById(R.id.imgDefault);

            llDefault.setVisibility(View.VISIBLE);
            // dataType -1 prompts the user to log in, 1 means no data and 2 a failed load; any
            // other value is shown as no network.
            if (item.dataType == -1) {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("点击登录");
                tvDefault.setText("登录后显示课程学习");
                imgDefault.setImageResource(R.mipmap.icon_empty_course);
            } else if (item.dataType == 1) {
                tvBtnDefault.setVisibility(View.GONE);
                tvDefault.setText("暂无数据");
                imgDefault.setImageResource(R.mipmap.icon_empty_course);
            } else if (item.dataType == 2) {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("重新加载");
                tvDefault.setText("加载失败");
                imgDefault.setImageResource(R.mipmap.icon_load_error);
            } else {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("重新加载");
                tvDefault.setText("暂无网络");
                imgDefault.setImageResource(R.mipmap.icon_no_net);
            }
            // The placeholder button calls reload for every case, including the login prompt, and
            // checks the listener at click time. For dataType 1 the button is hidden.
            tvBtnDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.reload();
                    }
                }
            });
        }
    }


    /**
     * Every callback except submitLetter and reload receives the bound order bean.
     */
    public interface MyClassListener {
        void toPay(MyClassBean item);

        void cancePay(MyClassBean item);

        void toExam(MyClassBean item);

        void selectCourse(MyClassBean item);

        void submitLetter();

        void expandCourseList(MyClassBean item);

        void faceClockDetail(MyClassBean item);

        void onlineExam(MyClassBean item);

        void questionnaire(MyClassBean item);

        void reload();
    }
}
