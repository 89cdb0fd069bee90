/*
 * Shows up to five exams and tests in a study page tab and opens the exam screen or the result
 * screen for a tapped row. Loading can start from a visibility change, loadData, an
 * ExamRefreshEvent or onCompleted. When a login token exists, each of these asks the presenter for
 * the list; otherwise the empty state is shown. The presenter answers through showExamList,
 * showExam, showError and onCompleted. A row tap records its type, course, section and record ids
 * in the fragment, and showExam and the no-permission dialog read them later; the list container's
 * height, measured once in initView, sizes every row.
 */
package net.belrivo.cjr.android.study.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.ExamRefreshEvent;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.exam.TestResultFragment;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ExamListData;
import net.belrivo.cjr.android.study.AllExamFragment;
import net.belrivo.cjr.android.study.StudyPageFragment;
import net.belrivo.cjr.android.study.presenter.StudyContract;
import net.belrivo.cjr.android.study.presenter.ExamPresenterImpl;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.DrawableUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NotificationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamFragment extends IBaseFragment<StudyContract.ExamPresenter> implements StudyContract.ExamView {

	@BindView(R.id.constraint_layout_no_data)
	ConstraintLayout mConstraintNoData;
	@BindView(R.id.constraint_layout_exam)
	ConstraintLayout mConstraintLayout;
	@BindView(R.id.text_no_data)
	TextView mTextNoData;
	@BindView(R.id.text_all_exam)
	TextView mTextAllExam;
	@BindView(R.id.recycler_view_exam)
	RecyclerView mRecyclerView;
	private ExamAdapter adapter;

	/**
	 * Static, so every instance shares it and ExamViewHolder.bind reads it directly; it stays 0
	 * until the first global layout of the list container.
	 */
	private static int layoutHeight;
	/**
	 * These four are overwritten by each row tap; showExam reads examType, and the no-permission
	 * dialog sends rid, courseId and sectionId to completeSection.
	 */
	private String examType = "";
	private String courseId = "";
	private String sectionId = "";

	private String rid = "";


	/**
	 * 初始化
	 */
	public static ExamFragment newInstance() {
		Bundle args = new Bundle();
		ExamFragment fragment = new ExamFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate so the base fragment's onCreate runs with event delivery
		// already requested; refresh at the bottom is the subscriber that depends on it.
		enableEventBus();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_exam;
	}

	/**
	 * Set only by setUserVisibleHint; loadExams returns at once while this is false.
	 */
	private boolean userVisible = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Stored before loadExams runs, so its early return tests the new value, not the previous
		// one.
		userVisible = isVisibleToUser;
		loadExams();
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * The visibility hint can arrive before the views are bound and before a presenter exists,
	 * which is why every view and the presenter is null-checked here, unlike in loadData. The "5"
	 * matches the five-row cap in getItemCount and the threshold for the all-exams link in
	 * showExamList.
	 */
	public void loadExams() {
		if (!userVisible) {
			return;
		}
		if (!TextUtils.isEmpty(UserDataUtils.getToken())) {
			if (presenter != null)
				presenter.loadExamList("1", "5");
		} else {
			if (mConstraintNoData != null) {
				mConstraintNoData.setVisibility(View.VISIBLE);
			}
			if (mRecyclerView != null) {
				mRecyclerView.setVisibility(View.GONE);
			}
			// Like the two views above, this one may not be bound yet.
			if (mTextAllExam != null) {
				mTextAllExam.setVisibility(View.GONE);
			}
		}
		// The guide dialog is requested on every visible load, whether or not a token exists.
		NotificationUtils.showGuideDialog(getFragmentManager());
	}

	@Override
	protected void loadData() {
		if (!TextUtils.isEmpty(UserDataUtils.getToken())) {
			if (presenter != null)
				presenter.loadExamList("1", "5");
		} else {
			mConstraintNoData.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			mTextAllExam.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView(View view) {
		mTextNoData.setText("您还没有考试记录");
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		layoutManager.setAutoMeasureEnabled(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setFocusableInTouchMode(true);
		mRecyclerView.requestFocus();
		// Without an item animator, the notifyDataSetChanged from setExamList rebinds rows with no
		// change animation.
		mRecyclerView.setItemAnimator(null);
		adapter = new ExamAdapter();
		mRecyclerView.setAdapter(adapter);
		adapter.setOnExamClickListener(new ExamAdapter.OnExamClickListener() {
			@Override
			public void onExamClick(String courseRule, String rid, String examType, String cId, String secId) {
				// The ids are stored with null turned into "" so completeSection never receives
				// null, while loadExam below still gets the raw cId and secId. A courseRule of "0"
				// shows the no-permission dialog instead of loading the exam.
				ExamFragment.this.examType = examType;
				ExamFragment.this.courseId = TextUtils.isEmpty(cId) ? "" : cId;
				ExamFragment.this.sectionId = TextUtils.isEmpty(secId) ? "" : secId;
				ExamFragment.this.rid = TextUtils.isEmpty(rid) ? "" : rid;
				if ("0".equals(courseRule)) {//(无)权限不够,弹窗提示无权限
					showNoPermissionDialog(null);
					return;
				}
				presenter.loadExam(examType, cId, secId);
			}
		});

		// The listener removes itself on its first call, so layoutHeight is captured once and
		// later layouts do not change it; rows bound before this callback see 0 or a value left by
		// another instance.
		mConstraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mConstraintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				layoutHeight = mConstraintLayout.getHeight();
			}
		});
	}

	/**
	 * A null or empty desc falls back to the built-in notice, while showError passes the
	 * presenter's message. Confirming sends the ids from the most recent row tap to
	 * completeSection.
	 */
	private void showNoPermissionDialog(String desc) {
		DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
				TextUtils.isEmpty(desc) ? "权限已被收回啦～ \n无效信息将清除，请您知晓" : desc,
				"", "确定", new OnConfirmClickListener() {
					@Override
					public void onConfirmClick(int index) {
						presenter.completeSection(rid, courseId, sectionId);
					}
				});
	}

	@Override
	public void setPresenter(StudyContract.ExamPresenter examPresenter) {
		// A presenter is created here only when the argument is null; the new ExamPresenterImpl is
		// bound to this view.
		if (examPresenter == null) {
			presenter = new ExamPresenterImpl(this);
		}
	}

	@OnClick
	void onClick(View view) {
		// Both ids are the views wired to this method by ExamFragment_ViewBinding; any other id
		// does nothing.
		switch (view.getId()) {
			case R.id.text_all_exam:
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_show_title", true);
				bundle.putBoolean("is_auto_refresh", true);
				NavigationUtils.openFragment(getContext(), AllExamFragment.class.getName(), bundle);
				StatisticsAgent.getInstance().trackEvent(getBaseActivity(), "course_mine_exam_list_lick",
						StatisticsParams.commonParams(getContext()));
				break;
			case R.id.text_no_data_next:
				EventBus.getDefault().post(new CheckCourseEvent());
				break;
		}
	}

	/**
	 * Rows come from setExamList, and the click listener is installed by initView before any row
	 * can be tapped.
	 */
	static class ExamAdapter extends RecyclerView.Adapter {

		/**
		 * Null until the first setExamList, in which case getItemCount reports 0 rows.
		 */
		private ArrayList<ExamListData.ListBean> examList;
		private ExamAdapter.OnExamClickListener listener;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
			View view = layoutInflater.inflate(R.layout.item_exam, viewGroup, false);
			return new ExamViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			((ExamViewHolder) viewHolder).bind(examList, i);
		}

		@Override
		public int getItemCount() {
			// At most five rows are shown: a list of 7 gives 5, a list of 3 gives 3, and null or
			// empty gives 0.
			if (!CollectionUtils.isEmpty(examList)) {
				if (examList.size() >= 5)
					return 5;
				else return examList.size();
			}
			return 0;
		}

		public void setOnExamClickListener(ExamAdapter.OnExamClickListener listener) {
			this.listener = listener;
		}

		public void setExamList(List<ExamListData.ListBean> examList) {
			// The argument must be an ArrayList at runtime for this cast; every row is rebound
			// afterwards.
			this.examList = (ArrayList<ExamListData.ListBean>) examList;
			notifyDataSetChanged();
		}


		class ExamViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.constraint_item_exam)
			ConstraintLayout root;
			@BindView(R.id.text_exam_title)
			TextView mTextTitle;
			@BindView(R.id.text_exam_time)
			TextView mTextTime;
			@BindView(R.id.text_exam_finish)
			TextView mTextFinish;
			@BindView(R.id.image_exam_next)
			ImageView mImageNext;
			@BindView(R.id.text_exam_no_permission)
			TextView mTextNoPermission;
			@BindView(R.id.text_exam_finish_time)
			TextView mTextFinishTime;
			@BindView(R.id.text_exam_status)
			TextView mTextStatus;
			@BindView(R.id.text_exam_performance)
			TextView mTextPerformance;
			@BindView(R.id.image_exam_performance)
			ImageView mImagePerformance;
			@BindView(R.id.group_exam_ing)
			Group mGroupExaming;
			@BindView(R.id.group_exam_result)
			Group mGroupExamResult;
			@BindColor(R.color.colorMain)
			int colorGreen;
			@BindColor(R.color.colorRed3B)
			int colorRed;
			@BindColor(R.color.colorGray9B)
			int colorGray;

			/**
			 * Copies taken on the latest bind and read by the row's click listener; rebinding a
			 * recycled holder replaces them.
			 */
			private String examType = "";
			private String courseId = "";
			private String sectionId = "";

			private View itemView;

			public ExamViewHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				ButterKnife.bind(this, itemView);
			}

			/**
			 * Because getItemCount caps the count, i only ranges over the first five entries of
			 * arrayList.
			 */
			void bind(ArrayList<ExamListData.ListBean> arrayList, int i) {
				ExamListData.ListBean examListBean = arrayList.get(i);
				examType = examListBean.getExam_type();
				courseId = examListBean.getCourse_id();
				sectionId = examListBean.getSection_id();

				// 每项占列表容器高度的五分之一
				ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
				// Each row takes a fifth of the measured container height, minus what
				// ScreenUtils2.dpToPx returns for 8.0. For example, a height of 1003 gives 200 by
				// integer division, and if that call returns 16 the row is 184 pixels high.
				layoutParams.height = (int) (layoutHeight / 5 - ScreenUtils2.dpToPx(8.0F));
				root.setLayoutParams(layoutParams);

				// Type "1" titles a row with the section's sort number and course name; type "2"
				// uses the course name only.
				if (examType.equals("1")) {//测试
					mTextTitle.setText(StringUtils.format("测：第%1$s节 %2$s",
							examListBean.getSection_info().getSection_sort(), examListBean.getSection_info().course_name));
				} else if (examType.equals("2")) {//考试
					mTextTitle.setText(StringUtils.format("考: %1$s", examListBean.getCourse_info().getCourse_name()));
				}
				// Status "1" shows the in-progress group with progress and remaining time; any
				// other status shows the result group.
				if (examListBean.getStatus().equals("1")) {//未完成
					mGroupExaming.setVisibility(View.VISIBLE);
					mGroupExamResult.setVisibility(View.GONE);
					mTextFinish.setText(StringUtils.format("完成度%1$s", examListBean.getProgress()));
					mTextTime.setText(StringUtils.format("距结束: %1$s", examListBean.getRemaining_time()));
					if ("0".equals(examListBean.course_rule)) {//没有权限
						mTextNoPermission.setBackground(DrawableUtils.getInstance().createBackground(2, itemView.getResources().getColor(R.color.colorGrayCC)));
						mTextNoPermission.setText("无权限");
					} else {
						mTextNoPermission.setBackground(null);
						mTextNoPermission.setText("");
					}
				} else {//已完成
					mGroupExaming.setVisibility(View.GONE);
					mGroupExamResult.setVisibility(View.VISIBLE);
					mTextFinishTime.setText(examListBean.getFinish_time());
					if (examType.equals("1")) {//测试
						mTextPerformance.setText("");
						// The skin builder is taken from QMUI's pool and released right after it
						// is applied; passed "1" picks the pass image, anything else the fail
						// image.
						QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire();
						if (examListBean.getPassed().equals("1")) {//及格
							skin.src(R.attr.app_skin_exam_result_pass);
						} else {//不及格
							skin.src(R.attr.app_skin_exam_result_lose);
						}
						QMUISkinHelper.setSkinValue(mImagePerformance, skin);
						skin.release();
					} else {//考试
						// Exams show their score as text instead of an image, so the image left by
						// a recycled test row is cleared.
						mImagePerformance.setImageDrawable(null);
						if (examListBean.getPassed().equals("1")) {
							QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire();
							skin.textColor(R.attr.app_skin_common_text_color);
							QMUISkinHelper.setSkinValue(mTextPerformance, skin);
							skin.release();
						} else {
							mTextPerformance.setTextColor(colorGray);
						}
						mTextPerformance.setText(examListBean.getScore());
					}
					// The badge depends on both passed and course_rule: a rule of "0" always gives
					// the gray no-permission badge, otherwise a passed row is offered a retry and
					// a failed one a make-up exam.
					if (examListBean.getPassed().equals("1")) {//已经通过
						if (TextUtils.equals("0", examListBean.course_rule)) {//没有权限,灰色背景
							mTextStatus.setBackground(DrawableUtils.getInstance().createBackground(2, itemView.getResources().getColor(R.color.colorGrayCC)));
							mTextStatus.setText("无权限");
						} else {
							QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire();
							skin.background(R.attr.app_skin_exam_status_bg);
							QMUISkinHelper.setSkinValue(mTextStatus, skin);
							skin.release();
							mTextStatus.setText("可挑战");
						}
					} else {//未通过
						if (TextUtils.equals("0", examListBean.course_rule)) {//没有权限,灰色背景
							mTextStatus.setBackground(DrawableUtils.getInstance().createBackground(2, itemView.getResources().getColor(R.color.colorGrayCC)));
							mTextStatus.setText("无权限");
						} else {
							mTextStatus.setBackground(DrawableUtils.getInstance().createBackground(2, itemView.getResources().getColor(R.color.color_supplementary)));
							mTextStatus.setText("需补考");
						}
					}
				}
				// A new listener is set on every bind and captures this row's bean, so a recycled
				// view never reports its previous row; the adapter's listener must already be set.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onExamClick(examListBean.course_rule, examListBean.getRid(),
								examType, courseId, sectionId);
					}
				});
			}

		}

		private interface OnExamClickListener {
			void onExamClick(String courseRule, String rid, String examType, String courseId, String sectionId);
		}
	}

	@Override

	public void showExamList(ExamListData data) {
		// A null response leaves the current list and empty state unchanged.
		if (data == null)
			return;
		if (!CollectionUtils.isEmpty(data.getList())) {
			mRecyclerView.setVisibility(View.VISIBLE);
			adapter.setExamList(data.getList());
			// The all-exams link appears only when at least five entries arrive, the same count
			// the adapter stops at.
			if (data.getList().size() >= 5) {
				mTextAllExam.setVisibility(View.VISIBLE);
			} else {
				mTextAllExam.setVisibility(View.GONE);
			}
			mConstraintNoData.setVisibility(View.GONE);
		} else {
			// In this branch the list and the link are hidden.
			mConstraintNoData.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			mTextAllExam.setVisibility(View.GONE);
		}
	}

	@Override
	public void showExam(ExamData data) {
		if (data == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putSerializable("exam_data", data);
		// Status "1" opens the exam screen and passes the type recorded by the last row tap, while
		// other statuses open the result screen.
		if (data.getStatus().equals("1")) {//未完成
			bundle.putString("exam_type", examType);
			NavigationUtils.openFragment(getBaseActivity(), ExaminingFragment.class.getName(), bundle);
			StatisticsAgent.getInstance().trackEvent(getBaseActivity(), "study_exam_click",
					StatisticsParams.examCourseParams(getBaseActivity(), examType, data.getCourse_id(), data.getSection_id()));
		} else {
			// Both branches open TestResultFragment with the same bundle; only the tracked type
			// differs, and it comes from data.
			if (data.getExam_type().equals("1")) {//测试
				NavigationUtils.openFragment(getBaseActivity(), TestResultFragment.class.getName(), bundle);
			} else {//考试
				NavigationUtils.openFragment(getBaseActivity(), TestResultFragment.class.getName(), bundle);
			}
			StatisticsAgent.getInstance().trackEvent(getBaseActivity(), "study_exam_result_click",
					StatisticsParams.examCourseParams(getBaseActivity(), data.getExam_type(), data.getCourse_id(), data.getSection_id()));
		}
	}

	@Override
	public void showError(String desc) {
		showNoPermissionDialog(desc);
	}

	@Override
	public void onCompleted() {
		// The parent fragment must be a StudyPageFragment, or this cast throws.
		loadExams();
		((StudyPageFragment) getParentFragment()).refreshData();
	}

	/**
	 * MAIN delivery keeps loadExams, which touches views, on the main thread whichever thread
	 * posts the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refresh(ExamRefreshEvent event) {
		loadExams();
	}

}
