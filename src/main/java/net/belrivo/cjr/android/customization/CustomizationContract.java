/*
 * Declares the presenter and view pairs for the home, search, category, course, ranking and study
 * planning screens. Each view extends BaseView typed by its own presenter, and each presenter
 * extends BasePresenter. Presenter requests take their identifiers, dates and filters as Strings,
 * and results come back to the view as typed data beans or as empty, error and progress callbacks.
 */
package net.belrivo.cjr.android.customization;

import java.util.List;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.DailyQAData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.HomeData;
import net.belrivo.cjr.android.response.bean.HomeLearnData;
import net.belrivo.cjr.android.response.bean.HomeSearchData;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.ResearchData;
import net.belrivo.cjr.android.response.bean.StudyNewData;
import net.belrivo.cjr.android.response.bean.plan.StudyPlanData;
import net.belrivo.cjr.android.response.bean.plan.StudyRemindData;
import net.belrivo.cjr.android.response.bean.plan.StudyReportData;
import net.belrivo.cjr.android.response.bean.rank.RankListData;
import net.belrivo.cjr.android.response.bean.rank.RankOptionData;

public class CustomizationContract {

    /**
     * Refresh and cancel take no arguments, so any busKey and userId they need come from state
     * held by the implementation.
     */
    public interface MainPagePresenter extends BasePresenter {
        void loadMainPage(String busKey, String userId);

        void refreshMainPage();

        void cancelMainPage();
    }

    /**
     * Home content, learning data and red-dot state arrive through separate callbacks, and
     * cancelMainPage is declared here as well as on the presenter.
     */
    public interface MainPageView extends BaseView<MainPagePresenter> {

        void showHome(HomeData data);

        void showHomeLearn(HomeLearnData data);

        void showRedDot(RedDotData data);

        void cancelMainPage();

        void showError();
    }

    /**
     * Dates, year and month are passed as Strings, so the interface fixes no format for them.
     */
    public interface HomePresenter extends BasePresenter {

        void loadHomeData(String date);

        void loadHomeDataByRange(String startDate, String endDate);

        void loadHomeLearn();

        void loadFlowerData(String year, String month);

        void refreshHome();

        void cancelHome();
    }

    /**
     * Receives daily Q&A, flower, learning and new-study data separately, with showEmpty,
     * showError and hideProgress for the other outcomes.
     */
    public interface HomeView extends BaseView<HomePresenter> {

        void showMessage(String msg);

        void showDailyQA(DailyQAData data);

        void showFlower(FlowerData data);

        void showHomeLearn(HomeLearnData data);

        void showStudyNew(StudyNewData data);

        void showEmpty();

        void showError();

        void hideProgress();
    }

    public interface SearchPresenter extends BasePresenter {
        /**
         * Takes four String filters; clearSearchHistory has no matching view callback, while
         * history arrives as a list of strings through showSearchHistory.
         */
        void searchHomeData(String type, String keyword, String catalogId, String searchType);
        void clearSearchHistory();
    }

    public interface SearchView extends BaseView<SearchPresenter> {
        void showSearchHistory(List<String> history);
        void showSearchResult(HomeSearchData data);
        void showEmpty();
    }

    public interface PrimaryKindPresenter extends BasePresenter {
        void loadPrimaryKind(String kindId);
        void refreshPrimaryKinds();
    }

    public interface PrimaryKindView extends BaseView<PrimaryKindPresenter> {
        void showPrimaryKind(PrimaryKindModel kind);
        /**
         * Both callbacks take the same PrimaryKindModel, one for the kind and one for its detail.
         */
        void showPrimaryKindDetail(PrimaryKindModel kind);
        void showEmpty();
    }

    public interface CourseCategoryPresenter extends BasePresenter {
        /**
         * Narrows by two business keys and a catalog id, and results come back as CourseListData
         * through showCategoryCourses.
         */
        void loadCourseCategory(String busKey, String busSubKey, String catalogId);
    }

    public interface CourseCategoryView extends BaseView<CourseCategoryPresenter> {
        void showCategoryCourses(CourseListData data);
    }

    public interface ResearchPresenter extends BasePresenter {
        /**
         * Sends the business keys, a tag and a device id; the view gets ResearchData or showError.
         */
        void submitResearch(String busKey, String busSubKey, String busTag, String deviceId);
    }

    public interface ResearchView extends BaseView<ResearchPresenter> {
        void showResearch(ResearchData data);
        void showError();
    }

    public interface CourseSearchPresenter extends BasePresenter {
        void searchCourses(String keyword);
        /**
         * The two searches differ only in the added type, and both report to CourseSearchView as
         * CourseListData, empty or error.
         */
        void searchCoursesByType(String type, String keyword);
    }

    public interface CourseSearchView extends BaseView<CourseSearchPresenter> {
        void showSearchResult(CourseListData data);
        void showEmpty();
        void showError();
    }

    public interface CourseListPresenter extends BasePresenter {
        void loadCourseList(String kindId, String type);
    }

    public interface CourseListView extends BaseView<CourseListPresenter> {
        void showCourseList(CourseListData data);
        void showEmpty();
    }

    public interface RankOptionPresenter extends BasePresenter {
        void loadRankOptions();
    }

    public interface RankOptionView extends BaseView<RankOptionPresenter> {
        void showRankOptions(RankOptionData data);
        void showEmpty();
    }

    public interface RankListPresenter extends BasePresenter {
        /**
         * Ranking lists are keyed by a day string and a type, while options load separately
         * through RankOptionPresenter.
         */
        void loadRankList(String day, String type);
    }

    public interface RankListView extends BaseView<RankListPresenter> {
        void showRankList(RankListData data);
        void showEmpty();
    }

    public interface StudyPlanPresenter extends BasePresenter {
        void loadPlan();
        /**
         * Plan time and period are saved as Strings; loading reports through showPlan, showEmpty
         * or showError.
         */
        void savePlan(String time, String period);
    }

    public interface StudyPlanView extends BaseView<StudyPlanPresenter> {
        void showPlan(StudyPlanData data);
        void showEmpty();
        void showError();
    }

    public interface StudyRemindPresenter extends BasePresenter {
        /**
         * The enable flag is a String rather than a boolean; the view adds showNetworkError and
         * hideProgress to its data and empty callbacks.
         */
        void setRemind(String enable, String time);
        void cancelRemind();
    }

    public interface StudyRemindView extends BaseView<StudyRemindPresenter> {
        void showRemind(StudyRemindData data);
        void showEmpty();
        void showNetworkError();
        void hideProgress();
    }

    public interface StudyReportPresenter extends BasePresenter {
        void loadStudyReport();
    }

    public interface StudyReportView extends BaseView<StudyReportPresenter> {
        void showStudyReport(StudyReportData data);
    }

    public interface CoursePresenter extends BasePresenter {
        void loadCourse(String courseId);

        /**
         * Four String filters narrow the course load; CourseView gets only onLoadStart and
         * onLoadEnd, with no data callback.
         */
        void loadCourseWithFilters(String fragCode, String courseFilter, String schoolFilter, String recordFilter);
    }

    public interface CourseView extends BaseView<CoursePresenter> {
        void onLoadStart();

        void onLoadEnd();
    }

}
