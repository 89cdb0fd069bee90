/*
 * Shows the outcome of a finished quiz or exam from an ExamData passed in the fragment arguments,
 * and fills a share card that ShareHelper can turn into a shared or saved image. initArguments
 * copies ids, type and flower values into fields. initView then sets the title, builds a
 * two-column list of result rows and fills the share card; for type "2" it also asks the presenter
 * for recommended courses, which showRecommendCourses appends. Retake taps call the presenter's
 * loadExam, sometimes only after a flower-cost dialog, and showExam opens the exam screen. The
 * toolbar share icon asks for storage permission before any sharing starts.
 */
package net.belrivo.cjr.android.exam;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.exam.contract.ExamContract;
import net.belrivo.cjr.android.exam.contract.ExamDataPresenterImpl;
import net.belrivo.cjr.android.exam_center.ExamAnalysisFragment;
import net.belrivo.cjr.android.mine.FlowerFragment;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.RecommendCourseData;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ShareHelper;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

/**
 * @description: 培训结果
 */
public class TestResultFragment extends IBaseFragment<ExamContract.ExamDataPresenter> implements ExamContract.ExamDataView {

    /**
     * Requested in onClick before the share dialog opens, since sharing can also save the image.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.cl_test_result_root)
    ConstraintLayout mConstraintLayout;
    /**
     * This is the view handed to ShareHelper; showShareInfo fills the title, cup, rank, score and
     * QR views before any share can start.
     */
    @BindView(R.id.constraint_share_root)
    ConstraintLayout shareRoot;
    @BindView(R.id.image_view_toolbar_right)
    ImageView mIvShare;
    @BindView(R.id.image_share_title)
    ImageView mIvShareTitle;
    @BindView(R.id.image_share_cup)
    ImageView mIvShareCup;
    @BindView(R.id.image_share_people)
    ImageView mIvPeople;
    @BindView(R.id.image_share_user_avatar)
    ImageView mIvUserAva;
    @BindView(R.id.image_share_qr)
    ImageView mIvShareQr;
    @BindView(R.id.text_view_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.text_share_num)
    TextView mTvShareNum;
    @BindView(R.id.text_share_user_name)
    TextView mTvUserName;
    @BindView(R.id.text_share_rank)
    TextView mTvShareRank;
    @BindView(R.id.text_share_accuracy)
    TextView mTvShareAcc;
    @BindView(R.id.text_share_test_name)
    TextView mTvShareTestName;
    @BindView(R.id.text_share_test_content)
    TextView mTvShareTestContent;
    @BindView(R.id.recycler_test_result)
    RecyclerView mRecyclerView;
    /**
     * Works as a pair with mTvShareNum: type "1" results show this accuracy group and hide the
     * score, while other types do the reverse.
     */
    @BindView(R.id.group_share_accuracy)
    Group mGroupAccuracy;

    /**
     * Created empty in setupRecycler, then filled by addResultItems and later by
     * showRecommendCourses, so setupRecycler must run before either of them.
     */
    private TestResultAdapter adapter;
    /**
     * recordId and courseId start as "" and initArguments never sets them to null, which the
     * isEmpty check in showFlowerConsumeDialog and the submitRecord call depend on.
     */
    private String recordId = "";
    private String courseId = "";
    private String examType = "";
    /**
     * "0" makes the finish-screen retake check the flower value first; any other value retakes by
     * section with no dialog.
     */
    private String freeFlag;
    private ExamData examData;
    private ShareHelper shareHelper;
    /**
     * "0" lets a retake start at once, and any other value shows the flower-cost dialog first.
     */
    private String flower;
    /**
     * Written by addResultItems and read by showShareInfo for the share card, so initView has to
     * call them in that order. It stays null when ExamData has neither section nor course info.
     */
    private String courseName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_result;
    }

    /**
     * Nothing is fetched here: the data comes from the arguments, and presenter calls start from
     * initView and from clicks.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initArguments() {
        // With no bundle or no "exam_data" entry, every field keeps its default and the later
        // setup steps skip their data-driven parts.
        Bundle bundle = getArguments();
        if (bundle != null) {
            examData = (ExamData) bundle.getSerializable("exam_data");
            if (examData != null) {
                // A null id and an empty id both become "".
                recordId = TextUtils.isEmpty(examData.getRid()) ? "" : examData.getRid();
                courseId = TextUtils.isEmpty(examData.getCourse_id()) ? "" : examData.getCourse_id();
                examType = examData.getExam_type();
                flower = examData.getExam_flower().getFlower();
                freeFlag = examData.getExam_flower().getFree();
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Order matters: setupRecycler creates the adapter that addResultItems fills, and
        // addResultItems sets courseName before showShareInfo reads it.
        setupTitle();
        setupRecycler();
        addResultItems();
        showShareInfo();
    }

    /**
     * 标题栏
     */
    private void setupTitle() {
        // Type "1" gets the quiz title on a gray background and type "2" the exam title on white;
        // any other type keeps the layout's defaults.
        if (examData != null) {
            String type = examData.getExam_type();
            if (TextUtils.equals(type, "1")) {
                mTvTitle.setText("测验结果");
                mConstraintLayout.setBackgroundColor(getResources().getColor(R.color.colorGrayFA));
            } else {
                if (TextUtils.equals(type, "2")) {
                    mTvTitle.setText("考试结果");
                    mConstraintLayout.setBackgroundColor(getResources().getColor(R.color.standardWhite));
                }
            }
        }
        // The share icon is shown for every result, whatever its type or outcome.
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share));
    }

    /**
     * recyclerView部分
     */
    private void setupRecycler() {
        // Two columns: recommended-course rows (item type 20) take one column each, so they sit
        // two to a row, and every other row spans both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TestResultAdapter(null);
        mRecyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //推荐课程占一格,其他占两格
                if (adapter != null) {
                    ExamListItem item = (ExamListItem) adapter.getItem(position);
                    // For example, the header row of type 19 returns 2 and a full row, while each
                    // course row returns 1.
                    if (item != null && item.getItemType() == 20) {
                        return 1;
                    }
                    return 2;
                }
                return 1;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, so this reads from the adapter that
                // fired the click.
                if (adapter.getItem(position) == null) return;
                ExamListItem examListItem = (ExamListItem) adapter.getItem(position);
                if (examListItem == null) return;
                // This local examData is the tapped item's own data and shadows the field, which
                // is why the analysis branch names TestResultFragment.this.examData explicitly.
                ExamData examData = examListItem.getExamData();
                RecommendCourseData.ListBean bean = examListItem.getRecommendCourse();
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.relative_item_project_course_root:
                        // Opens course details using the course id of the tapped recommendation.
                        bundle.putString("course_id", bean.courseId);
                        NavigationUtils.openFragment(getContext(), CourseDetailsFragment.class.getName(), bundle);
                        break;
                    case R.id.text_exam_result_record:
                    case R.id.text_test_finish_record:
                        //答题记录
                        bundle.putString("exam_type", examData.getExam_type());
                        bundle.putString("course_id", examData.getCourse_id());
                        bundle.putString("section_id", examData.getSection_id());
                        NavigationUtils.openFragment(getContext(), TestRecordFragment.class.getName(), bundle);
                        break;
                    case R.id.text_test_exam_right:
                    case R.id.text_test_finish_right:
                        //结果分析
                        if (TestResultFragment.this.examData.getRid() != null && !TextUtils.isEmpty(TestResultFragment.this.examData.getRid())) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("exam_id", TestResultFragment.this.examData.getRid());
                            NavigationUtils.openFragment(getContext(), ExamAnalysisFragment.class.getName(), bundle1);
                        }
                        break;
                    case R.id.text_test_exam_left:
                        //点击入口 再考一遍、再次挑战
                        StatisticsAgent.getInstance().trackEvent(getContext(), "course_exam_result_click", StatisticsParams.scoreParams(getContext(), "0"
                                , TestResultFragment.this.examData.getExam_score(), examData.getCourse_id()));
                        // With no flower cost, the exam loads straight away by course id, with a
                        // single space as section id. Otherwise the cost dialog decides.
                        if (TextUtils.equals(flower, "0")) {
                            presenter.loadExam(courseId, " ", examData.getExam_type());
                            return;
                        }
                        showFlowerConsumeDialog(examData);
                        break;
                    case R.id.text_test_finish_left:
                        // view is the clicked child itself, and findViewById matches a view's own
                        // id, so this returns it. Its label decides whether the tap means a
                        // retake.
                        TextView testAgain = view.findViewById(R.id.text_test_finish_left);
                        if (testAgain != null) {
                            String text = testAgain.getText().toString();
                            // Only the "challenge again" and "take again" labels start a retake;
                            // any other label does nothing.
                            if (TextUtils.equals(text, "再次挑战") || TextUtils.equals(text, "再考一遍")) {
                                // When freeFlag is "0", the flower value decides between loading
                                // now and showing the cost dialog. Any other freeFlag loads by
                                // section straight away.
                                if (TextUtils.equals(freeFlag, "0")) {
                                    if (TextUtils.equals(flower, "0")) {
                                        presenter.loadExam("", examData.getSection_id(), examData.getExam_type());
                                        return;
                                    }
                                    showFlowerConsumeDialog(examData);
                                    return;
                                }
                                presenter.loadExam("", examData.getSection_id(), examData.getExam_type());
                            }
                        }
                    // The finish-left case also ends here when it does not start a retake.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 添加result Item
     */
    private void addResultItems() {
        // Adds at most two rows: a title row (type 16), then a result row whose type follows
        // examType (17 for "1", 18 for "2").
        if (examData != null) {
            //课程名称
            if (examData.getSection_info() != null) {
                // Section info wins over course info. For example, chapter 3, section 2 named
                // "Intro" gives the title 第3章第2节 and courseName 第3章第2节Intro.
                String courseTitle = StringUtils.format("第%1$s章第%2$s节", examData.getSection_info().getChapter_sort(), examData.getSection_info().getSection_sort());
                adapter.addData(new ExamListItem(16, courseTitle, examData.getSection_info().getSection_name()));
                courseName = courseTitle + examData.getSection_info().getSection_name();
            } else {
                // Without section info the row shows only the course name, with an empty title,
                // and courseName becomes that name.
                if (examData.getCourse_info() != null) {
                    adapter.addData(new ExamListItem(16, "", examData.getCourse_info().getCourse_name()));
                    courseName = examData.getCourse_info().getCourse_name();
                }
            }
            //分别对应不同显示
            if (TextUtils.equals(examType, "1")) {
                adapter.addData(new ExamListItem(17, examData));
            } else if (TextUtils.equals(examType, "2")) {
                adapter.addData(new ExamListItem(18, examData));

                // Only type "2" results request recommendations; showRecommendCourses appends them
                // after these rows.
                presenter.loadRecommendCourses();
            }

        }
    }

    /**
     * 分享详情
     */
    private void showShareInfo() {
        String type;
        if (examData != null) {
            // An exam_passed value of "0" selects the failure artwork. Any other value, null
            // included, goes to the ranking branch.
            if (examData.getExam_passed() != null && examData.getExam_passed().equals("0")) {
                type = examData.getExam_type();
                if (TextUtils.equals(type, "1")) {
                    mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_lost));
                } else {
                    mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_lost));
                }
                mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_5));
                mTvShareRank.setText("失  败");
                mTvShareRank.setTextColor(getResources().getColor(R.color.color_share_lost));
                //失败 换图
                mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_lost_people));
                // Type "1" failures show accuracy; the others show the score.
                if (TextUtils.equals(type, "1")) {
                    mGroupAccuracy.setVisibility(View.VISIBLE);
                    mTvShareNum.setVisibility(View.GONE);
                    mTvShareAcc.setText(examData.getExam_accuracy());
                } else {
                    mGroupAccuracy.setVisibility(View.GONE);
                    mTvShareNum.setVisibility(View.VISIBLE);
                    // The span covers only the last character, the 分 unit. For example, a score of
                    // 85 gives "85分" with a range from 2 to 3.
                    String mScore = examData.getExam_score() + "分";
                    mTvShareNum.setText(SpanUtils.createSizedText(mScore, 11, mScore.length() - 1, mScore.length()));
                }
            } else {
                //排名显示
                if (TextUtils.equals(examType, "1")) {
                    showPassRank();
                } else {
                    showCorrectRank();
                }
                mTvShareRank.setTextColor(getResources().getColor(R.color.color_share_pass));
            }

            //控件设置
            UserDBData userDBData;
            // Avatar and nickname come from the stored user; when no user is stored, both views
            // keep their layout content.
            if ((userDBData = UserDataUtils.getUserDBData()) != null) {
                GlideUtils.loadCircleNoPlaceholder(getContext(), userDBData.avatar, mIvUserAva);
                mTvUserName.setText(userDBData.nickName);
            }
            String middleTitle;
            if (examData.getSection_info() != null && !TextUtils.isEmpty(examData.getSection_info().getSection_name())) {
                middleTitle = "课程名称：" + courseName;
            } else {
                middleTitle = "课程名称：" + courseName;
            }
            // Range 0 to 5 styles the five-character 课程名称： label. On the next text, range 0 to 4
            // styles the four-character 经鉴定： prefix.
            mTvShareTestName.setText(SpanUtils.createTypefaceColoredText(middleTitle, "sans-serif-medium", getResources().getColor(R.color.colorBlack4), 0, 5));
            String mContent = "经鉴定：" + examData.share_content;
            mTvShareTestContent.setText(SpanUtils.createTypefaceColoredText(mContent, "sans-serif-medium", getResources().getColor(R.color.colorBlack4), 0, 4));
            //二维码图片
            GlideUtils.loadCenterCrop(getContext(), examData.Qr_code, mIvShareQr);
        }


    }

    @OnClick({R.id.image_view_toolbar_back, R.id.image_view_toolbar_right})
    void onClick(View view) {
        // Back leaves through exitHost. The share icon requests storage permission first, and
        // nothing happens if permission is denied.
        switch (view.getId()) {
            case R.id.image_view_toolbar_back:
                exitHost();
                break;
            case R.id.image_view_toolbar_right:
                requestPermissions(permissions, new BaseFragment.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // A new ShareHelper is built for each granted share and replaces the one
                        // that onDestroy checks.
                        shareHelper = new ShareHelper(getContext(), shareRoot);
                        // Each LoadStateListener callback from the share dialog maps to one
                        // ShareHelper action: shareImage(true), shareImage(false), shareOther or
                        // saveImage.
                        DialogManager.getInstance().showShareDialog(getFragmentManager(), new LoadStateListener() {
                            @Override
                            public void onStart() {
                                shareHelper.shareImage(true);
                            }

                            @Override
                            public void onLoading() {
                                shareHelper.shareImage(false);
                            }

                            @Override
                            public void onSuccess() {
                                shareHelper.shareOther();
                            }

                            @Override
                            public void onFailure() {
                                shareHelper.saveImage();
                            }
                        });

                    }

                    @Override
                    public void onDenied(boolean never) {
                    }
                });

                break;
        }
    }

    @Override
    public void showExam(ExamData examData) {
        // Opens the exam screen on top for the retake; a null ExamData is ignored.
        if (examData != null) {
            addFragment(new ExaminingFragment(examData));
        }
    }

    @Override
    public void showExpiredExam() {
        // Tells the user they lack flowers. Any non-zero confirm value opens FlowerFragment, and 0
        // just closes the dialog.
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "小花数量不足,快来领取小花", "取消", "领取小花", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int value) {
                if (value != 0) {
                    NavigationUtils.openFragment(getContext(), FlowerFragment.class.getName());
                }
            }
        });
    }

    @Override
    public void showRecommendCourses(RecommendCourseData data) {
        // Adds a header row (type 19) and then one row per course (type 20). A null or empty list
        // adds nothing, not even the header. With the span lookup, three courses lay out as the
        // header, then two courses, then one.
        if (data != null) {
            if (!CollectionUtils.isEmpty(data.list)) {
                adapter.addData(new ExamListItem(19, "课程推荐", ""));
                for (int i = 0; i < data.list.size(); i++) {
                    adapter.addData(new ExamListItem(20, data.list.get(i)));
                }
            }

        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // An empty message falls back to a built-in notice. Confirming submits the record with an
        // empty third argument, and onSubmitComplete is the callback that then leaves the screen.
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, TextUtils.isEmpty(msg) ? "权限已被收回啦～ \n无效信息将清除，请您知晓" : msg, "", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int value) {
                presenter.submitRecord(recordId, courseId, "");
            }
        });
    }

    @Override
    public void onSubmitComplete() {
        exitHost();
    }

    @Override
    public void setPresenter(ExamContract.ExamDataPresenter examPresenter) {
        // Binds an ExamDataPresenterImpl to this view; the retake, recommendation and submit calls
        // all go through it.
        presenter = new ExamDataPresenterImpl(this);
    }


    private void showFlowerConsumeDialog(ExamData examData) {
        // The message states how many flowers the exam costs. Only value 1, the confirm button,
        // starts the retake.
        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), StringUtils.format("本次考试需要消耗%1$s朵小花", examData.getExam_flower().getFlower_count())
                , "取消", "确认", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int value) {
                        if (value == 1) {
                            // An empty courseId requests by section alone; otherwise both the
                            // course id and the section id are sent. courseId is never null here
                            // because initArguments maps null and empty to "".
                            if (TextUtils.isEmpty(courseId)) {
                                presenter.loadExam("", examData.getSection_id(), examData.getExam_type());
                            } else {
                                presenter.loadExam(courseId, examData.getSection_id(), examData.getExam_type());
                            }
                        }
                    }
                });
    }

       /**
     * 测验结果 需要展示排名
     */
    private void showPassRank() {
        // Rankings "1", "2" and "3" map to cups 1 to 3 with matching title and rank text. Any
        // other ranking gets the pass title, cup 4 and "通  过". With no ranking info, the images
        // stay as they are, but accuracy is still shown.
        if (examData != null) {
            ExamData.RankingInfoBean rankingInfoBean = examData.getRanking_info();
            String type = examData.getExam_type();
            if (rankingInfoBean != null) {
                String ranking = rankingInfoBean.getRanking();
                switch (ranking) {
                    case "1":
                        //冠军
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_champion));

                        }
                        mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        //奖杯
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_1));
                        mTvShareRank.setText("冠  军");
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_pass_people));
                        break;
                    case "2":
                        //亚军
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_champion));
                        }
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_2));
                        mTvShareRank.setText("亚  军");
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_pass_people));

                        break;
                    case "3":
                        //季军
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_champion));
                        }
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_pass_people));
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_3));
                        mTvShareRank.setText("季  军");
                        break;

                    default:
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_pass));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_pass));
                        }
                        // Non-podium passes use cup 4 and the pass title for their type.
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_4));
                        //通过 换图
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_lost_people));
                        mTvShareRank.setText("通  过");
                        break;
                }
            }
            // Accuracy is shown for every pass of this kind, with or without ranking info.
            mGroupAccuracy.setVisibility(View.VISIBLE);
            mTvShareNum.setVisibility(View.GONE);
            mTvShareAcc.setText(examData.getExam_accuracy());
        }
    }

    /**
     * Uses the same ranking-to-artwork mapping as showPassRank, but reads the rank from
     * ranking_info.correct and ends by showing the score instead of accuracy.
     */
    private void showCorrectRank() {
        if (examData != null) {
            ExamData.RankingInfoBean rankingInfoBean = examData.getRanking_info();
            String type = examData.getExam_type();
            // Both the ranking info and its correct part must be present before any artwork
            // changes.
            if (rankingInfoBean != null && rankingInfoBean.correct != null) {
                String ranking = rankingInfoBean.correct.ranking;
                switch (ranking) {
                    case "1":
                        //冠军
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_champion));

                        }
                        //奖杯
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_1));
                        mTvShareRank.setText("冠  军");
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_pass_people));
                        break;
                    case "2":
                        //亚军
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_champion));
                        }
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_2));
                        mTvShareRank.setText("亚  军");
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_pass_people));

                        break;
                    case "3":
                        //季军
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_champion));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_champion));
                        }
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_pass_people));
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_3));
                        mTvShareRank.setText("季  军");
                        break;

                    default:
                        if (TextUtils.equals(type, "1")) {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_test_share_pass));
                        } else {
                            mIvShareTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_exam_share_pass));
                        }
                        mIvShareCup.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_cup_4));
                        //通过 换图
                        mIvPeople.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_lost_people));
                        mTvShareRank.setText("通  过");
                        break;
                }
            }
        }
        // The score display is set after the switch, whether or not ranking info was present.
        mGroupAccuracy.setVisibility(View.GONE);
        mTvShareNum.setVisibility(View.VISIBLE);
        String mScore = examData.getExam_score() + "分";
        // As in the failure branch, the span covers only the trailing 分, so "92分" gives the range
        // 2 to 3.
        mTvShareNum.setText(SpanUtils.createSizedText(mScore, 11, mScore.length() - 1, mScore.length()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the latest ShareHelper's pending work, if any, so it does not run after the
        // fragment is destroyed.
        if (shareHelper != null && shareHelper.disposable != null) {
            shareHelper.disposable.dispose();
        }
    }


}
