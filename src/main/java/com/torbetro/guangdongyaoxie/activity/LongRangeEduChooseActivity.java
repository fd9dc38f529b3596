/*
 * Drives course selection for remote continuing education, in either public-course or class-course
 * mode taken from the "courseType" extra, and ends by creating an order. Each network callback
 * posts a message to mHandler, which updates the screen on the main looper. Data flows in a fixed
 * order: categories, then years for the selected category, then courses for the selected year. The
 * fields mType, mYearType, mPage and years hold the current selection and are read by every course
 * request. The submit path runs chooseSuccess, affirmSelect, chooseTip and submitClass, and the
 * order result either returns RESULT_OK or opens the payment screen.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.LongRangeEduAdapter;
import com.torbetro.guangdongyaoxie.adapter.LongRangeEduAdapter.EduViewType;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.bean.ClassCategoryBean;
import com.torbetro.guangdongyaoxie.bean.LongRangEduBean;
import com.torbetro.guangdongyaoxie.bean.LongRangEduResponse;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.bean.OrderBean;
import com.torbetro.guangdongyaoxie.bean.SignPdfBean;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.FileModeDownloadUtils;
import com.torbetro.guangdongyaoxie.utils.RefreshHandler;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.DialogFactory;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/** 远程继续教育选课页面 */
public class LongRangeEduChooseActivity extends BaseActivity implements RefreshHandler.OnActionListener {

	// 选中的班级id
	private String mSelectClassId;

	/**
	 * Index into years for the year spinner's current item; only the year spinner listener changes
	 * it, and every years.get(mYearType) call depends on it.
	 */
	private int mYearType = 0;
	/**
	 * Sent as "p". A value of 0 means a first load that replaces the list; above 0 the rows are
	 * appended. In public mode, a value above 1 also selects the class-course endpoint and the
	 * paid-order check.
	 */
	private int mPage = 0;

	/**
	 * Set from the category response; its positions match the type spinner's entries, so a spinner
	 * position maps straight to a category id.
	 */
	private List<ClassCategoryBean> mCategoryList;
	private CustomDialogUtil mCustomDialogUtil;
	/**
	 * Year strings from the last years response, backing the year spinner adapter; cleared and
	 * refilled on every years response.
	 */
	private ArrayList<String> years;

	// 已经选择了的年份
	private List<String> mChoosedYears;
	// 专业课程报名的年份
	private List<String> mClassYears;
	// 课程类型 公需课/专业课
	private CourseType mCourseType;

	/**
	 * The "data" extra. chooseSuccess searches it for an entry whose score_year matches the
	 * response year, and it is forwarded to the payment screen.
	 */
	private List<MyClassBean> mClassBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The adapter is built before initListener, because initListener registers its callback on
		// mAdapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_long_range_edu_choose);
		ButterKnife.bind(this);
		years = new ArrayList<>();
		mClassBean = (List<MyClassBean>) getIntent().getSerializableExtra("data");
		mCourseType = (CourseType) getIntent().getSerializableExtra("courseType");
		mCustomDialogUtil = new CustomDialogUtil();
		mTvTitle.setText("远程继续教育");
		// Pull-to-refresh and load-more from the layout are routed to onRefresh and onLoadMore.
		new RefreshHandler(mRefreshLayout).setOnActionListener(this);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setNestedScrollingEnabled(false);
		// Any course type other than class_course, including a null extra, gets the public-course
		// row layout.
		mAdapter = new LongRangeEduAdapter(this, mCourseType == CourseType.class_course ? EduViewType.class_course : EduViewType.public_course, null);
		mRecyclerView.setAdapter(mAdapter);

		if (mCourseType == CourseType.public_course) {
			// Public courses load in one request, so load-more is off and the class-course counter
			// bar is hidden.
			mRefreshLayout.setLoadMore(false);
			mLlClassCourse.setVisibility(View.GONE);
			mTvTitle.setText("公需课选课");
		} else {
			mTvTitle.setText("专业课选课");
		}

		initListener();

		// Starts the category, then years, then courses chain; nothing else loads data at startup.
		getCategory();

	}

	/**
	 * Values for msg.what; handleMessage switches on them, so they must stay distinct.
	 */
	private final int MSG_TYPE_S = 0;
	private final int MSG_COURSE_LOAD_ERROR = 1;
	private final int MSG_COURSE_S = 2;
	private final int MSG_COURSE_E = 3;
	private final int MSG_SUBMIT_S = 4;
	private final int MSG_SUBMIT_E = 5;
	private final int MSG_COURSE_NO_NET = 6;
	private final int MSG_TYPE_LOAD_ERROR = 7;
	private final int MSG_TYPE_NO_NET = 8;
	private final int MSG_COURSE_YEAR = 9;
	private final int MSG_NEED_BILL = 10;

	@BindView(R.id.mRefreshLayout)
	SuperSwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mSpinnerYear)
	Spinner mSpinnerYear;
	@BindView(R.id.mSpinnerType)
	Spinner mSpinnerType;
	@BindView(R.id.mLLChoose)
	LinearLayout mLLChoose;
	@BindView(R.id.mLLDefault)
	LinearLayout mLLDefault;
	@BindView(R.id.footer_ly)
	LinearLayout footer_ly;
	@BindView(R.id.num1)
	TextView num1;
	@BindView(R.id.num2)
	TextView num2;
	@BindView(R.id.num3)
	TextView num3;
	@BindView(R.id.button)
	Button button;
	@BindView(R.id.mTvTitle)
	TextView mTvTitle;
	@BindView(R.id.mTvChooseDetail)
	TextView mTvChooseDetail;
	@BindView(R.id.mLlClassCourse)
	LinearLayout mLlClassCourse;

	@BindView(R.id.class_layout)
	LinearLayout class_layout;


	/**
	 * Last successful course response, read by chooseSuccess to find the year and by MSG_COURSE_S
	 * for the order state.
	 */
	private LongRangEduResponse responses;
	private LongRangeEduAdapter mAdapter;
	/**
	 * Current category id, sent as classe_category_id. The year spinner only requests courses once
	 * this is non-empty.
	 */
	private String mType;

	private void showSubumitButton(boolean show) {
		if (show) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * Network listeners never touch views themselves; they post here, and handleMessage does all
	 * the UI work.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_TYPE_S:
				mCustomDialogUtil.dismissDialog();

				mCategoryList = (List<ClassCategoryBean>) msg.obj;
				if (mCategoryList != null && mCategoryList.size() > 0) {
					List<String> names = new ArrayList<>();
					for (int j = 0; j < mCategoryList.size(); j++) {
						names.add(mCategoryList.get(j).name);
					}
					// Spinner entries follow mCategoryList order, so position i in the spinner is
					// mCategoryList.get(i).
					ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(LongRangeEduChooseActivity.this, android.R.layout.simple_spinner_item, names);
					mSpinnerType.setAdapter(typeAdapter);

					// Defaults to the first category so that a course request has an id before the
					// user picks one.
					mType = mCategoryList.get(0).id;
				} else {
					ToastUtil.showShort(LongRangeEduChooseActivity.this, "无教育类型");
				}
				break;
			case MSG_TYPE_LOAD_ERROR:
				mCustomDialogUtil.dismissDialog();
				String error_msg = (String) msg.obj;
				ToastUtil.showShort(LongRangeEduChooseActivity.this, error_msg);
				// Category load failure hides the content and shows an empty view whose retry
				// reloads categories. The boolean passed to setEmpty is true for a load error and
				// false when there is no network.
				mRefreshLayout.setVisibility(View.GONE);
				class_layout.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				setEmpty(true, mOnTypeListener);
				break;
			case MSG_TYPE_NO_NET:
				mCustomDialogUtil.dismissDialog();
				String error_msg2 = (String) msg.obj;
				ToastUtil.showShort(LongRangeEduChooseActivity.this, error_msg2);
				mRefreshLayout.setVisibility(View.GONE);
				class_layout.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				setEmpty(false, mOnTypeListener);
				break;
			// Course errors retry through mOnCourseListener, which calls getClassData, so years
			// are fetched again as well as courses.
			case MSG_COURSE_E:
			case MSG_COURSE_LOAD_ERROR:
				mCustomDialogUtil.dismissDialog();
				String error_msg3 = (String) msg.obj;
				ToastUtil.showShort(LongRangeEduChooseActivity.this, error_msg3);
				mRefreshLayout.setVisibility(View.GONE);
				class_layout.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				setEmpty(true, mOnCourseListener);
				break;
			case MSG_COURSE_NO_NET:
				mCustomDialogUtil.dismissDialog();
				String error_msg4 = (String) msg.obj;
				ToastUtil.showShort(LongRangeEduChooseActivity.this, error_msg4);
				mRefreshLayout.setVisibility(View.GONE);
				class_layout.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				setEmpty(false, mOnCourseListener);
				break;
			case MSG_COURSE_S:
				mCustomDialogUtil.dismissDialog();
				responses = (LongRangEduResponse) msg.obj;
				// Applies to public mode only. finish is true on page 0, or on a later page when
				// the order is already paid, and a true value hides the submit button. Example:
				// after chooseClass sets mPage to 2 and the order is unpaid, finish stays false
				// and the button shows if rows exist.
				boolean finish = false;
				if (mCourseType == CourseType.public_course) {
					if (responses != null && responses.order != null && responses.order.hasPay() && mPage > 0) {
						hasSubmit();
						finish = true;
					} else if (mPage == 0) {
						finish = true;
					}
				}

				List<LongRangEduBean> list = responses == null ? null : responses.getCourse();

				// An empty later page only shows a toast and keeps the rows already loaded. An
				// empty first page resets the counters and shows the empty-course view.
				if (list == null || list.size() < 1) {

					if (mPage > 0) {
						ToastUtil.showShort(LongRangeEduChooseActivity.this, "暂无更多数据");
					} else {
						num1.setText("0");
						num2.setText("0");
						num3.setText("0");
						setEmpty(R.mipmap.icon_empty_course, "暂无课程");
						mRefreshLayout.setVisibility(View.GONE);
						class_layout.setVisibility(View.GONE);
						button.setVisibility(View.GONE);
					}
				} else {
					mRefreshLayout.setVisibility(View.VISIBLE);
					class_layout.setVisibility(View.VISIBLE);
					button.setVisibility(View.VISIBLE);
					mLLDefault.setVisibility(View.GONE);
					// Pages above 0 append. Page 0 resets the three counters and sets the year on
					// the adapter before replacing its rows.
					if (mPage > 0) {
						mAdapter.addData(list);
					} else {
						num1.setText("0");
						num2.setText("0");
						num3.setText("0");
						mAdapter.setmYear(years.get(mYearType));
						mAdapter.replaceAllData(list);

					}

				}

				// Class-course mode shows the button after every course response, even one that
				// just hid it for an empty list.
				if (mCourseType == CourseType.public_course) {
					showSubumitButton(!finish && mAdapter.getItemCount() >= 1);
				} else {
					button.setVisibility(View.VISIBLE);
				}

				break;
			case MSG_SUBMIT_S:
				mCustomDialogUtil.dismissDialog();
				OrderBean orderBean = (OrderBean) msg.obj;
				if (orderBean != null) {
					// Order status 5 opens the billing-information dialog instead of continuing.
					if (orderBean.order_status == 5) {
						noEntrustDialog();
					} else {
						if (mCourseType == CourseType.public_course) {
							ToastUtil.showShort(LongRangeEduChooseActivity.this, "报名成功");
							// Public course: after a 1000 ms delay the activity returns RESULT_OK
							// and closes.
							GDYXApplication.postDelay(new Runnable() {
								@Override
								public void run() {
									setResult(RESULT_OK);
									finish();
								}
							}, 1000);
						} else {
							// Class course opens OrderPayIngActivity with type 2, the order id,
							// the year and the class list. The last skip argument is true for
							// years before 2021 and false otherwise; for example, "2020" gives
							// true.
							String[] key = new String[]{"type", "id", "year", "data"};
							Serializable[] values = new Serializable[]{2, orderBean.order_id, years.get(mYearType), (Serializable) mClassBean};
							if (Integer.parseInt(years.get(mYearType)) >= 2021) {
								skip(key, values, OrderPayIngActivity.class, false);
							} else {
								skip(key, values, OrderPayIngActivity.class, true);
							}
						}

					}
				} else {
					ToastUtil.showShort(LongRangeEduChooseActivity.this, "生成订单失败");
				}
				break;
			case MSG_SUBMIT_E:
				mCustomDialogUtil.dismissDialog();
				String error2 = (String) msg.obj;
				// This one error text is suppressed; any other submit error is shown as a toast.
				if (!"请检查委托书状态".equals(error2)) {
					ToastUtil.showShort(LongRangeEduChooseActivity.this, error2);
				}
				break;
			case MSG_COURSE_YEAR:
				String data = (String) msg.obj;
				// Old years are dropped before parsing, so the spinner never mixes years from
				// different categories.
				years.clear();
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONArray array = new JSONArray(data);
						for (int i = 0; i < array.length(); i++) {
							// The years of the current type replace the earlier ones. Entries that
							// fail to parse stop the loop, and the ones read before the failure are kept.
							years.add(array.getString(i));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Years present: rebuild the spinner and load courses. No years: noYearTip, whose
				// button closes the activity.
				if (years.size() > 0) {
					ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(LongRangeEduChooseActivity.this, R.layout.spinner_year_item, years);
					mSpinnerYear.setAdapter(yearAdapter);

					getCourse();

				} else {
					noYearTip();
				}
				break;
			case MSG_NEED_BILL:
				// Posted by submitClass when the response code is 202 or 207.
				noEntrustDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Retry for course-side failures; it reloads years as well as courses.
	 */
	private View.OnClickListener mOnCourseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getClassData();
		}
	};

	/**
	 * Retry for category failures; it restarts the whole chain.
	 */
	private View.OnClickListener mOnTypeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getCategory();
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Class courses can only be submitted when the current year is in mChoosedYears. That list
		// stays null until getChoosedYears succeeds, and a null list opens the guidance dialog.
		case R.id.button:
			if (mCourseType == CourseType.class_course) {
				if (mChoosedYears != null && mChoosedYears.contains(years.get(mYearType))) {
					chooseSuccess();
				} else {
					errorDialogShow();
				}
			} else {
				chooseSuccess();
			}

			break;
		case R.id.imgBack:
			finish();
			break;
		}
	}

	private void initListener() {

		mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The guard skips selections made before categories arrive. Each selection resets
				// to page 0 and reloads years, followed by courses.
				if (mCategoryList != null && mCategoryList.size() > 0) {
					mType = mCategoryList.get(position).id;
					mPage = 0;
					getClassData();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		mSpinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// The index is stored before getCourse so the request sends the newly chosen year.
				// The adapter's current year is updated even when no category is set yet.
				mYearType = index;
				if (!TextUtils.isEmpty(mType)) {
					mPage = 0;
					getCourse();
				}
				mAdapter.setCurrentYear(years.get(mYearType));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Row-level events from the adapter: submit, picking a class, updating the counters, and
		// showing the guidance dialog.
		mAdapter.setListener(new LongRangeEduAdapter.LongRangeChooseListener() {

			@Override
			public void chooseFinish() {
				chooseSuccess();
			}

			@Override
			public void chooseClass(LongRangEduBean classBean) {
				// Page 2 makes the request carry the class id. In public mode it uses
				// public_class_course, and MSG_COURSE_S appends the rows and runs the paid-order
				// check.
				mPage = 2;
				getCourse(classBean.id);
			}

			@Override
			public void chooseState(int num, double totalCredit, double totalHours) {
				// Counters for the number of selected courses, total credit and total hours, as
				// reported by the adapter.
				num1.setText(num + "");
				num2.setText(totalCredit + "");
				num3.setText(totalHours + "");
			}

			@Override
			public void errorDialog() {
				errorDialogShow();
			}
		});

	}

	// 专业课选课可能报名不了的提示弹窗
	private void errorDialogShow() {
		// Auto-dismiss is off, so each button dismisses the dialog itself; the guide button then
		// opens the PDF.
		new DialogFactory.TipDialogBuilder(this).message("温馨提示").message2("请前往广东省执业药师管理系统（https://zyys.gdfda.org/），选择【示例培训中心】作为施教机构。").negativeButtonTxtColor(R.color.color_33)
		    .negativeButton("关闭", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();
			    }
		    }).positiveButton("报名指南", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();
				    openPdf();
			    }
		    }).build().autoDissmiss(false).create(false);
	}

	// 打开报名指南PDF
	private void openPdf() {
		// Fetches the guide URL from the zy field and downloads it. Two seconds after a successful
		// download it opens PDFCourseActivity with the path downloadPath/fileName. An empty zy
		// only closes the loading dialog.
		if (mCustomDialogUtil != null) {
			mCustomDialogUtil.showDialog(this);
		}

		HttpServiceUtil.getDataReturnObject(null, "/api/index/getIndexPdfUrl", SignPdfBean.class, new OnHttpServiceListener<SignPdfBean>() {
			@Override
			public void result(SignPdfBean object) {
				if (mCustomDialogUtil != null) {
					mCustomDialogUtil.dismissDialog();
				}
				if (object != null && !TextUtils.isEmpty(object.zy)) {
					String path = object.zy;
					FileModeDownloadUtils.downFile(LongRangeEduChooseActivity.this, path, "报名指南", false, new FileModeDownloadUtils.FileDownloadFinishListener() {
						@Override
						public void downloadFinish(String downloadPath, String fileName) {
							ToastUtil.showShort(LongRangeEduChooseActivity.this, "下载成功");
							GDYXApplication.postDelay(new Runnable() {
								@Override
								public void run() {
									String[] key = {"name", "path"};
									Serializable[] values = {"报名指南", downloadPath + "/" + fileName};
									skip(key, values, PDFCourseActivity.class, false);
								}
							}, 2000);
						}
					});
				}
			}

			@Override
			public void error(String error_msg) {
				if (mCustomDialogUtil != null) {
					mCustomDialogUtil.dismissDialog();
				}
				showToast(error_msg);
			}

			@Override
			public void notNet(String error_msg) {
				if (mCustomDialogUtil != null) {
					mCustomDialogUtil.dismissDialog();
				}
				showToast(error_msg);
			}
		});

	}

	// 选课完成进入支付流程
	private void chooseSuccess() {
		// Public courses only need a non-empty current year before confirmation; the response data
		// is not checked.
		if (mCourseType == CourseType.public_course) {
			if (TextUtils.isEmpty(years.get(mYearType))) {
				noYearTip();
			} else {
				affirmSelect();
			}
			return;
		}
		// responses is set only by a successful course load, so this path requires one to have
		// finished first; a load without data leaves it null.
		if (responses == null || TextUtils.isEmpty(responses.getYear())) {
			showToast("数据有误, 请重新选择年份");
			return;
		}
		String year = responses.getYear();
		boolean containYear = false;
		MyClassBean yearBean = null;
		// The first entry in mClassBean whose score_year equals the response year is used.
		for (MyClassBean bean : mClassBean) {
			if (year.equals(bean.score_year)) {
				containYear = true;
				yearBean = bean;
				break;
			}
		}
		if (containYear) {
			// From 2021 on, a year that already has an entry can still be submitted, as long as
			// the adapter reports a course selection.
			if (Integer.parseInt(years.get(mYearType)) >= 2021) {
				if (!TextUtils.isEmpty(mAdapter.getSelectData())) {
					affirmSelect();
				} else {
					ToastUtil.showLong(this, "您还没有选课");
				}
			} else if (yearBean != null) {
				// Before 2021, an existing entry blocks submission. Order status other than 2
				// gives the "already chosen" message; status 2 with exam status 2 gives the
				// "credits earned" message; otherwise the message says fees are paid.
				if (yearBean.order_status != 2) {
					new DialogFactory.TipDialogBuilder(this).message("您已选择该年课程，无需重复选择").negativeButton("确定", null).build().create(false);
				} else {
					if (yearBean.exam_status == 2) {
						new DialogFactory.TipDialogBuilder(this).message("您已经获取学分，请勿重复选择").negativeButton("确定", null).build().create(false);
					} else {
						new DialogFactory.TipDialogBuilder(this).message("您已经缴费，到课程学习即可").negativeButton("确定", null).build().create(false);
					}
				}
			}

		} else {
			// No entry for the year: from 2021 on a selection is required, and earlier years go
			// straight to confirmation.
			if (Integer.parseInt(years.get(mYearType)) >= 2021) {
				if (!TextUtils.isEmpty(mAdapter.getSelectData())) {
					affirmSelect();
				} else {
					ToastUtil.showLong(this, "您还没有选课");
				}
			} else {
				affirmSelect();
			}
		}
	}

	private void noYearTip() {
		// Its only button returns RESULT_OK and closes the activity, since nothing can be chosen
		// without years.
		new DialogFactory.TipDialogBuilder(this).message("温馨提示")
				.message2("请先在PC网站首页“继续教育报名入口”登录“广东省执业药师管理系统”选择年份后方可跳转协会进行学习考试。")
				.negativeButtonTxtColor(R.color.color_33)
				.negativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				}).build().autoDissmiss(false).create(false);
	}

	// 已经提交申请弹弹窗
	private void hasSubmit() {
		// Confirm returns RESULT_OK and closes the activity; cancel only dismisses the dialog.
		new DialogFactory.TipDialogBuilder(LongRangeEduChooseActivity.this).message("温馨提示").message2("您已报名该年课程，是否前往“我的课程”查看")
		    .positiveButton("确定", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				    setResult(RESULT_OK);
				    finish();
			    }
		    }).negativeButton("取消", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();
			    }
		    }).build().autoDissmiss(false).create(false);
	}

	// 确认选择是否正确
	private void affirmSelect() {
		// Confirming passes to chooseTip; cancelling does nothing further.
		new DialogFactory.TipDialogBuilder(LongRangeEduChooseActivity.this).message("请核实所需学习年份").negativeButton("取消", null).positiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				chooseTip();
			}
		}).build().create(false);
	}

	// 提示完善开票信息
	public void noEntrustDialog() {
		// Opens BillDataActivity with needFinish set to true. Reached from order status 5 and from
		// MSG_NEED_BILL.
		new DialogFactory.TipDialogBuilder(LongRangeEduChooseActivity.this).message("请先完善开票信息").negativeButton("取消", null).positiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				skip("needFinish", true, BillDataActivity.class, false);
			}
		}).build().create().show();
	}

	/* 获得继续教育类型 */
	private void getCategory() {
		// The loading dialog stays up until a MSG_TYPE_* message dismisses it. loadError is routed
		// to the same message as error.
		mCustomDialogUtil.showDialog(this);
		HttpServiceUtil.getDataReturnArray(null, "/api/Class/classCategory", ClassCategoryBean.class, new OnHttpServiceListener() {

			@Override
			public void result(Object object) {
				Message msg = mHandler.obtainMessage(MSG_TYPE_S);
				msg.obj = object;
				mHandler.sendMessage(msg);
			}

			@Override
			public void error(String error_msg) {
				Message msg = mHandler.obtainMessage(MSG_TYPE_LOAD_ERROR);
				msg.obj = error_msg;
				mHandler.sendMessage(msg);
			}

			@Override
			public void notNet(String error_msg) {
				Message msg = mHandler.obtainMessage(MSG_TYPE_NO_NET);
				msg.obj = error_msg;
				mHandler.sendMessage(msg);
			}

			@Override
			public void loadError(String errStr) {
				super.loadError(errStr);
				Message msg = mHandler.obtainMessage(MSG_TYPE_LOAD_ERROR);
				msg.obj = errStr;
				mHandler.sendMessage(msg);
			}
		});
	}

	// 专业课可以选的年份
	private void getClassYears() {
		// The result is stored without touching the UI, and failures are ignored, so mClassYears
		// keeps its earlier value, which is null at first. chooseTip treats null as the year not
		// being listed.
		HttpServiceUtil.getDataReturnArray(null, "/api/course/getAdminAllowYear", String.class, new OnHttpServiceListener() {

			@Override
			public void result(Object object) {
				mClassYears = (List<String>) object;
			}

			@Override
			public void error(String error_msg) {

			}

			@Override
			public void notNet(String error_msg) {

			}
		});
	}

	// 已经选择的年份
	private void getChoosedYears() {
		// Also passes the list to the adapter. If the request fails, mChoosedYears stays null and
		// the submit button shows the guidance dialog.
		HttpServiceUtil.getDataReturnArray(null, "/api/course/getyears", String.class, new OnHttpServiceListener() {

			@Override
			public void result(Object object) {
				mChoosedYears = (List<String>) object;
				mAdapter.setChoosedYears(mChoosedYears);
			}

			@Override
			public void error(String error_msg) {

			}

			@Override
			public void notNet(String error_msg) {

			}
		});
	}

	/* 获得可以学习的年份 */
	private void getYears() {
		Map<String, Object> map = new HashMap<>();
		// The endpoint depends on course type. The result is treated as a JSON array string and
		// parsed in MSG_COURSE_YEAR, and failures use the course error messages.
		HttpServiceUtil.getDataReturnData(map, mCourseType == CourseType.class_course ? "/api/course/getAdminAllowYear" : "/api/public_course/getyears", new OnHttpServiceListener() {
			@Override
			public void result(Object object) {
				Message msg = mHandler.obtainMessage(MSG_COURSE_YEAR);
				msg.obj = object;
				mHandler.sendMessage(msg);
			}

			@Override
			public void error(String error_msg) {
				Message msg = mHandler.obtainMessage(MSG_COURSE_LOAD_ERROR);
				msg.obj = error_msg;
				mHandler.sendMessage(msg);
			}

			@Override
			public void notNet(String error_msg) {
				Message msg = mHandler.obtainMessage(MSG_COURSE_NO_NET);
				msg.obj = error_msg;
				mHandler.sendMessage(msg);
			}
		});

	}

	// 请求年份和课程
	private void getClassData() {
		// Sends three requests whose replies may arrive in any order. Only the years reply leads
		// on to courses; the other list is read later, at submit time.
		getYears();
		if (mCourseType != null && mCourseType == CourseType.public_course) {// 专业课年份
			getClassYears();
		} else {// 已经选择的年份
			getChoosedYears();
		}
	}

	private void getCourse() {
		// Clears mSelectClassId, so a plain reload or refresh forgets any class picked through
		// chooseClass.
		getCourse(null);
	}

	/* 获得课程 */
	private void getCourse(String classId) {
		// Stored before the early return and used later by submitClass as class_id in public mode.
		// Without years there is nothing to request.
		mSelectClassId = classId;
		if (years.size() == 0) {
			return;
		}
		int year = DataConversionUtil.parseInteger(years.get(mYearType));
		if (year >= 2021) {
			mLLChoose.setVisibility(View.VISIBLE);
		} else {
			mLLChoose.setVisibility(View.VISIBLE);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Page size 200. Example: public mode at page 0 uses public_class_index, at page 2
		// public_class_course, and class mode always uses line_course.
		map.put("p", mPage);
		map.put("pageSize", 200);
		map.put("classe_category_id", mType);
		map.put("year", years.get(mYearType));
		if (!TextUtils.isEmpty(classId)) {
			map.put("class_id", classId);
		}
		String url = mCourseType == CourseType.class_course ? "/api/Class/line_course" : (mPage > 1 ? "/api/public_class/public_class_course" : "/api/public_class/public_class_index");

		if (url == "/api/public_class/public_class_index") {
			// The index endpoint returns a bare array, so the list is wrapped in a new
			// LongRangEduResponse. A null result yields a response with no course list set, and
			// MSG_COURSE_S handles that as empty.
			HttpServiceUtil.getDataReturnArray(map, url, LongRangEduBean.class, new OnHttpServiceListener() {

				@Override
				public void result(Object object) {
					LongRangEduResponse response = new LongRangEduResponse();
					if (object != null) {
						response.setCourse((List<LongRangEduBean>) object);
					}
					Message msg = mHandler.obtainMessage(MSG_COURSE_S);
					msg.obj = response;
					mHandler.sendMessage(msg);
				}

				@Override
				public void error(String error_msg) {
					Message msg = mHandler.obtainMessage(MSG_COURSE_E);
					msg.obj = error_msg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void notNet(String error_msg) {
					Message msg = mHandler.obtainMessage(MSG_COURSE_NO_NET);
					msg.obj = error_msg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void loadError(String errStr) {
					super.loadError(errStr);
					Message msg = mHandler.obtainMessage(MSG_COURSE_LOAD_ERROR);
					msg.obj = errStr;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			// These endpoints return the full response object, including the order and year that
			// MSG_COURSE_S and chooseSuccess read.
			HttpServiceUtil.getDataReturnObject(map, url, LongRangEduResponse.class, new OnHttpServiceListener() {

				@Override
				public void result(Object object) {
					Message msg = mHandler.obtainMessage(MSG_COURSE_S);
					msg.obj = object;
					mHandler.sendMessage(msg);
				}

				@Override
				public void error(String error_msg) {
					Message msg = mHandler.obtainMessage(MSG_COURSE_E);
					msg.obj = error_msg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void notNet(String error_msg) {
					Message msg = mHandler.obtainMessage(MSG_COURSE_NO_NET);
					msg.obj = error_msg;
					mHandler.sendMessage(msg);
				}

				@Override
				public void loadError(String errStr) {
					super.loadError(errStr);
					Message msg = mHandler.obtainMessage(MSG_COURSE_LOAD_ERROR);
					msg.obj = errStr;
					mHandler.sendMessage(msg);
				}
			});
		}
	}

	/* 提交订单 */
	private void submitClass() {
		// Class mode sends the adapter's selection as both id and course_id, plus the adapter's
		// class id. Public mode sends the class from the last chooseClass. Both send type 2 and
		// the current year.
		mCustomDialogUtil.showDialog(this);
		Map<String, Object> map = new HashMap<String, Object>();
		if (mCourseType == CourseType.class_course) {
			map.put("id", mAdapter.getSelectData());
			map.put("course_id", mAdapter.getSelectData());
			map.put("classe_id", mAdapter.getClassId());
		} else {
			map.put("class_id", mSelectClassId);
			map.put("course_id", mAdapter.getSelectData());
		}
		map.put("type", 2);
		map.put("year", years.get(mYearType));

		HttpServiceUtil.getDataReturnObject(map, mCourseType == CourseType.class_course ? "/api/Class/creatOrder" : "/api/public_class/createOrder", OrderBean.class, new OnHttpServiceListener() {

			@Override
			public void result(Object object) {
				Message msg = mHandler.obtainMessage(MSG_SUBMIT_S);
				msg.obj = object;
				mHandler.sendMessage(msg);
			}

			@Override
			public void error(String error_msg) {
				Message msg = mHandler.obtainMessage(MSG_SUBMIT_E);
				msg.obj = error_msg;
				mHandler.sendMessage(msg);
			}

			@Override
			public void notNet(String error_msg) {
				Message msg = mHandler.obtainMessage(MSG_SUBMIT_E);
				msg.obj = error_msg;
				mHandler.sendMessage(msg);
			}

			@Override
			public void loadError(String errStr) {
				super.loadError(errStr);
				Message msg = mHandler.obtainMessage(MSG_SUBMIT_E);
				msg.obj = errStr;
				mHandler.sendMessage(msg);
			}

			@Override
			public void code(int code) {
				super.code(code);
				// Codes 202 and 207 also open the billing dialog. This runs in addition to
				// whichever result or error callback fires.
				if ((code == 202) || (code == 207)) {
					mHandler.sendEmptyMessage(MSG_NEED_BILL);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued messages so the handler does not update views after the activity is
		// destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onRefresh() {
		if (mRefreshLayout.isRefreshing()) {
			// The refresh indicator is stopped at once instead of waiting for the reload. Page 0
			// replaces the list.
			mRefreshLayout.setRefreshing(false);
		}
		mPage = 0;
		getCourse();
	}

	@Override
	public void onLoadMore() {
		// Load-more is switched off before the next page is requested; public mode already turned
		// it off in onCreate.
		mRefreshLayout.setLoadMore(false);
		mPage++;
		getCourse();

	}

	private void chooseTip() {
		// Public mode checks whether the current year is in mClassYears. If it is not, an extra
		// notice appears, and its confirm still submits; class mode submits directly.
		String year = years.get(mYearType);

		if (mCourseType != null && mCourseType == CourseType.public_course) {
			boolean isContain = false;
			if (mClassYears != null) {
				for (String classYear : mClassYears) {
					if (year.equals(classYear)) {
						isContain = true;
						break;
					}
				}
			}
			if (!isContain) {
				new DialogFactory.TipDialogBuilder(LongRangeEduChooseActivity.this).message("\n您好，您尚未报名【示例培训中心】的专业课，请及时报名学习（如已报名其他机构请在其他网站学习）。").negativeButton("取消", null)
				    .positiveButton("确定", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
						    submitClass();
					    }
				    }).build().create(false);
			} else {
				submitClass();
			}
		} else {
			submitClass();
		}
	}
}
