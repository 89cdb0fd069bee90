/*
 * Groups the view and presenter interfaces for three exam screens: answering questions, loading an
 * exam with recommended courses, and listing test records. Each View is typed by its Presenter
 * through BaseView, and each Presenter extends BasePresenter. The implementations in this package
 * use BasePresenter's start to clear pending requests.
 */
package net.belrivo.cjr.android.exam.contract;

import java.util.List;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.RecommendCourseData;
import net.belrivo.cjr.android.response.bean.TestRecordData;

public class ExamContract {

    public interface AnswerView extends BaseView<AnswerPresenter> {

        void showExam(ExamData data);

        void showErrorMessage(String msg);

        /**
         * AnswerPresenterImpl calls this after a submit fails with any code other than 10101, and
         * not on success.
         */
        void onSubmitComplete();

    }

    public interface AnswerPresenter extends BasePresenter {

        void submitAnswer(String recordId, String questionId, List<String> optionIdList, String hand);

        void reportProgress(String uid, String courseId,
                            String sectionId, String type);

        void cancelProgress(String uid, String courseId,
                            String sectionId, String type);

        void reportSection(String uid, String courseId, String sectionId,
                           String type);

    }

    public interface ExamDataView extends BaseView<ExamDataPresenter> {

        void showExam(ExamData data);

        void showRecommendCourses(RecommendCourseData data);

        void showErrorMessage(String msg);

        /**
         * ExamDataPresenterImpl calls this when loadExam fails with code 30001.
         */
        void showExpiredExam();

        /**
         * Called once submitRecord's request ends, whether it succeeded or failed.
         */
        void onSubmitComplete();

    }

    public interface ExamDataPresenter extends BasePresenter {

        void loadExam(String courseId, String sectionId, String examType);

        void loadRecommendCourses();

        void submitRecord(String recordId, String courseId, String sectionId);

    }

    public interface TestRecordView extends BaseView<TestRecordPresenter> {

        void showTestRecords(TestRecordData data);

    }

    public interface TestRecordPresenter extends BasePresenter {

        /**
         * Paging values are strings and are sent unchanged as page and page_size.
         */
        void loadTestRecords(String examType, String courseId,
                             String sectionId, String page, String pageSize);

    }

}
