/*
 * Declares the view/presenter pairs for the discover and bonus screens. Each view extends BaseView
 * typed with its presenter, and each presenter extends BasePresenter. Views call the load and
 * submit methods, and presenters push results back only through the show methods declared here.
 * Several screens reuse one result type across callbacks, so the method called is what tells the
 * view what the data means.
 */
package net.belrivo.cjr.android.discover.bonus;

import java.util.Map;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.BonusDetailsData;
import net.belrivo.cjr.android.response.bean.BonusDetailsTypeData;
import net.belrivo.cjr.android.response.bean.BonusQuestionData;
import net.belrivo.cjr.android.response.bean.BonusTagListData;
import net.belrivo.cjr.android.response.bean.DiscoverConfigData;
import net.belrivo.cjr.android.response.bean.QuestionData;
import net.belrivo.cjr.android.response.bean.SignData;
import net.belrivo.cjr.android.response.bean.TalkData;

/**
 * Groups each screen's view and presenter pair so both sides of one feature are declared together;
 * every presenter is a BasePresenter and is released through start().
 */
public class DiscoverContract {
    public interface DiscoverConfigView extends BaseView<DiscoverConfigPresenter> {
        void showConfig(DiscoverConfigData configData);
    }

    public interface DiscoverConfigPresenter extends BasePresenter {
        void loadConfig();
    }

    public interface BonusOverviewView extends BaseView<BonusOverviewPresenter> {
        /**
         * The map carries two entries, keyed bonusViewFlipperData and bonusListData, built by the
         * overview presenter. The values are typed as Object and must be cast.
         */
        void showOverview(Map<String, Object> map);
    }

    public interface BonusOverviewPresenter extends BasePresenter {
        void loadOverview();
    }

    public interface BonusTagView extends BaseView<BonusTagPresenter> {
        void showTags(BonusTagListData bonusTagListData);

        /**
         * BonusTagPresenterImpl calls this with the server's msg after createTag succeeds.
         */
        void showTagError(String msg);
    }

    public interface BonusTagPresenter extends BasePresenter {
        void loadTags();

        void createTag(String tagName, String tagId);
    }

    public interface BonusDetailView extends BaseView<BonusDetailPresenter> {
        void showDetails(BonusDetailsData detailsData);
    }

    public interface BonusDetailPresenter extends BasePresenter {
        void loadDetails();
    }

    public interface BonusDetailTypeView extends BaseView<BonusDetailTypePresenter> {
        void showDetailTypes(BonusDetailsTypeData detailsTypeData);

        /**
         * Receives the same type as showDetailTypes. The callback chosen, not the data, separates
         * the answer-audit list from the income list.
         */
        void showDetailList(BonusDetailsTypeData detailsTypeData);
    }

    public interface BonusDetailTypePresenter extends BasePresenter {
        void loadDetailTypes(String page, String pageSize);

        void loadDetailList(String page, String pageSize);
    }

    public interface BonusQuestionView extends BaseView<BonusQuestionPresenter> {
        void showQuestion(BonusQuestionData data);

        void showLoadError();

        void showResult(BonusQuestionData data);

        void showStatus(int status);

        void showSubmitSuccess();

        void showSubmitError();
    }

    public interface BonusQuestionPresenter extends BasePresenter {
        void loadQuestion();

        void changeQuestion();

        void submitAnswer(String questionId, String answerId);
    }

    public interface QuestionDetailView extends BaseView<QuestionDetailPresenter> {
        void showQuestion(QuestionData data);

        void showError(String msg);

        /**
         * Called by QuestionDetailPresenterImpl when submitUserOp succeeds; the TalkData result is
         * not passed.
         */
        void calculateListHeight();

        /**
         * Called by QuestionDetailPresenterImpl when submitUserOp fails, after the base error
         * handling.
         */
        void setupRecyclerView();
    }

    public interface QuestionDetailPresenter extends BasePresenter {
        void loadQuestionDetail(String projectId, String classId, String courseId, String question_id);

        /**
         * userOp is sent as user_op, alongside the same four ids that loadQuestionDetail uses.
         */
        void submitUserOp(String projectId, String classId, String courseId, String question_id, String userOp);
    }

    public interface TalkView extends BaseView<TalkPresenter> {
        void showTalk(TalkData data);

        void showError(String msg);

        void showPostSuccess(TalkData data);
    }

    public interface TalkPresenter extends BasePresenter {
        void loadTopic(String projectId, String classId, String courseId, String topic_id);

        void postContent(String projectId, String classId, String courseId, String topicId, String content);
    }

    public interface SignView extends BaseView<SignPresenter> {
        /**
         * All three SignPresenter methods report through this callback, so the call alone does not
         * show which one produced the data. The view has only signKey to go on.
         */
        void showSignResult(String signKey, SignData signData);

        void showSignError(String msg);
    }

    public interface SignPresenter extends BasePresenter {
        // signKey is not sent to the server; it is handed back with the result
        void loadSign(String projectId, String signKey);

        void loadSignStatus(String projectId, String signKey);

        /**
         * Only the project, class, course and sign ids are sent; signKey follows the same
         * echo-back rule as loadSign.
         */
        void submitSign(String projectId, String classId, String courseId, String signId, String signKey);
    }
}
