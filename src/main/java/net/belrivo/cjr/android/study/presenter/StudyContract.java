/*
 * Declares the presenter and view interface pairs for the study screens: exam, ranking, red dot,
 * syllabus and study overview. Each presenter extends BasePresenter and each view extends BaseView
 * typed with its presenter. The implementations in this package issue network calls from presenter
 * methods and answer through the paired view methods from their success or error callbacks. The
 * views also supply, through getAutoDisposeScope, the scope that most requests are bound to.
 */
package net.belrivo.cjr.android.study.presenter;

import java.util.Map;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.EverydayQA;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ExamListData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.RankData;
import net.belrivo.cjr.android.response.bean.RankInfoData;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.SyllabusListData;

/**
 * Groups the interfaces only; it has no members of its own.
 */
public interface StudyContract {

    /**
     * 小红点presenter
     */
    interface RedDotPresenter extends BasePresenter {

        /**
         * 加载小红点
         */
        void loadRedDot();

        /**
         * 收取花朵
         *
         * @param type 类型
         */
        void markRedDotRead(String type);

        /**
         * 获取花朵数量
         */
        void loadFlowers();

        /**
         * 获取小红点响应
         */
        void loadRedDotStatus();

    }

    /**
     * 小红点view
     */
    interface RedDotView extends BaseView<RedDotPresenter> {

        /**
         * 花朵数量
         */
        void showFlowers(FlowerData data);

        /**
         * 小红点
         */
        void showRedDot(RedDotData data);

        /**
         * 小红点状态
         */
        void showRedDotStatus(RedDotData data);

        /**
         * 消息
         */
        void showMessage(String msg);
    }

    /**
     * 考试presenter
     */
    interface ExamPresenter extends BasePresenter {

        /**
         * Page number and page size are strings; ExamPresenterImpl sends them as page and
         * page_size.
         */
        void loadExamList(String page, String pageSize);

        void loadExam(String type, String courseId, String sectionId);

        /**
         * ExamPresenterImpl sends paperId under the key rid, and the view's onCompleted follows
         * whether the call succeeds or fails.
         */
        void completeSection(String paperId, String courseId, String sectionId);

    }

    /**
     * 考试view
     */
    interface ExamView extends BaseView<ExamPresenter> {

        void showExamList(ExamListData data);

        void showExam(ExamData examData);

        /**
         * Called by ExamPresenterImpl for only one error code of loadExam, with the server's
         * message; other errors are handled by BaseObserver.
         */
        void showError(String msg);

        void onCompleted();
    }

    /**
     * 排名（积分排行）presenter
     */
    interface RankPresenter extends BasePresenter {

        /**
         * 获取岗位排名
         */
        void loadRankList();

        /**
         * 获取排名汇总
         */
        void loadRankSummary();

        /**
         * 获取排名数据详情
         * @param type 排名类型
         */
        void loadRankInfo(String type);

        /**
         * 头像投票
         * @param key 类型
         * @param id 头像id
         */
        void voteRank(String key, String id);
    }

    /**
     * 排名（积分排行）view
     */
    interface RankView extends BaseView<RankPresenter> {

        /**
         * 岗位排名，所有排名
         */
        void showRankList(RankData data);

        /**
         * 排名详情
         */
        void showRankInfo(RankInfoData data);

        /**
         * 完成头像投票
         */
        void onRankVoted();
    }

    /**
     * 学习历程presenter
     */
    interface SyllabusPresenter extends BasePresenter {
        /**
         * 加载学习历程
         */
        void loadSyllabus(String page, String size);

        /**
         * Completion is reported through onCourseFinished, which SyllabusPresenterImpl calls on
         * success and on failure.
         */
        void finishCourse(String courseId);
    }

    /**
     * 学习历程view
     */
    interface SyllabusView extends BaseView<SyllabusPresenter> {

        /**
         * 显示学习历程
         */
        void showSyllabus(SyllabusListData data);

        void onCourseFinished();

    }

    /**
     * 学习
     */
    interface StudyPresenter extends BasePresenter {
        /**
         * 加载学习概览
         */
        void loadStudyOverview();

        /**
         * 每日一问
         */
        void loadEverydayQA();

        /**
         * 提交问卷
         */
        void submitSurvey(String questionId, String qid);

        /**
         * Same deleteCourse request as SyllabusPresenter.finishCourse; StudyPresenterImpl answers
         * with onStudyFinished in either outcome.
         */
        void finishStudyCourse(String courseId);
    }

    /**
     * showStudyOverview receives a map with the keys duration and record, holding
     * StudyDurationData and StudyRecordData as built by StudyPresenterImpl.
     */
    interface StudyView extends BaseView<StudyPresenter> {
        /**
         * 概览
         */
        void showStudyOverview(Map<String, Object> overviewData);

        /**
         * 显示每日一问
         */
        void showEverydayQA(EverydayQA data);

        /**
         * 显示问卷调查结果
         */
        void showSurveyResult(EverydayQA data);

        void onStudyFinished();
    }

}
