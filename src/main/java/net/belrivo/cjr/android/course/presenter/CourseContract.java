package net.belrivo.cjr.android.course.presenter;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.AddCourseData;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.belrivo.cjr.android.response.bean.CommentDetailModel;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CourseCatalogData;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;
import net.belrivo.cjr.android.response.bean.CourseModelData;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.CourseRatingData;
import net.belrivo.cjr.android.response.bean.CourseSubPageModel;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.KindDataModel;
import net.belrivo.cjr.android.response.bean.LiveListData;
import net.belrivo.cjr.android.response.bean.LivePageData;
import net.belrivo.cjr.android.response.bean.MasterIntroduceData;
import net.belrivo.cjr.android.response.bean.OriginalCourseData;
import net.belrivo.cjr.android.response.bean.PreviewFileModel;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.ShortListData;
import net.belrivo.cjr.android.response.bean.course.CourseSectionData;
import net.belrivo.cjr.android.response.bean.course.NextSectionModel;

/**
 * Groups the view and presenter pairs for the course screens. Each view is bound to exactly one
 * presenter type through BaseView's type parameter, so a view cannot be wired to another pair's
 * presenter.
 */
public class CourseContract {

    /**
     * Screen that renders the course home model. Of the two callbacks, the error one is used when
     * loading fails.
     */
    public interface CourseModelView extends BaseView<CourseModelPresenter> {

        void showCourseModel(CourseModelData model);

        void showCourseModelError();
    }

    /**
     * Loads the course home model and reports to CourseModelView.
     */
    public interface CourseModelPresenter extends BasePresenter {

        /**
         * Takes no arguments, so the request carries no course or column identifier.
         */
        void fetchCourseModel();

    }

    /**
     * Callbacks for course-level actions: schedule, collect, exam and section submit.
     */
    public interface CourseView extends BaseView<CoursePresenter> {

        void showExam(ExamData exam);

        void showAddCourse(AddCourseData data);

        void showRemoveResult(String msg);

        void showRemoveCoursesResult(String msg);

        /**
         * Called when a status update succeeds with a follow type of "1". showStatusOff covers
         * every other value.
         */
        void showStatusOn();

        void showStatusOff();


        /**
         * The boolean tells the screen which flow raised the message. The implementations pass
         * true from the exam fetch and false from add, remove and bulk remove.
         */
        void showCourseStatus(String msg, boolean isSubscribe);

        /**
         * Also used as the completion signal for course deletion. It fires on both success and
         * failure, so the screen cannot tell the two apart here.
         */
        void onSectionSubmitted();
    }

    /**
     * Every parameter is a String and is forwarded as-is into a request map. No identifier is
     * parsed or checked for a number format.
     */
    public interface CoursePresenter extends BasePresenter {

        /**
         * The exam type is passed to the server unchanged. Which values are accepted is decided
         * there.
         */
        void fetchExam(String courseId, String sectionId, String examType);

        void addCourse(String courseId);

        void removeCourse(String courseId);

        /**
         * courseIds is one string sent as "course_ids". Joining several identifiers into it is up
         * to the caller.
         */
        void removeCourses(String courseIds);

        void deleteCourse(String courseId);

        /**
         * objectId is sent as "object_id". A status of "1" is shown as on and anything else as
         * off.
         */
        void updateStatus(String objectId, String status);


        /**
         * ruleId is sent under the key "rid".
         */
        void submitSection(String ruleId, String courseId, String sectionId);

    }

    /**
     * Screen for a course's introduction and its master's introduction.
     */
    public interface CourseIntroduceView extends BaseView<CourseIntroducePresenter> {

        void showCourseIntroduce(CourseIntroduceData data);

        void showError(String msg);

        void showMasterIntroduce(MasterIntroduceData data);

        /**
         * Called once a delete request ends, whether it succeeded or failed.
         */
        void hideIntroduce();


    }

    /**
     * Fetches the course and master introductions and can delete the course.
     */
    public interface CourseIntroducePresenter extends BasePresenter {

        void fetchCourseIntroduce(String courseId);

        /**
         * Keyed by column, not by course. It is sent as "columnId" in camel case, unlike the
         * snake_case keys used elsewhere.
         */
        void fetchMasterIntroduce(String columnId);

        void deleteCourse(String courseId);
    }

    /**
     * Shows a catalog for either a column or a course. showWait is the loading state.
     */
    public interface CatalogView extends BaseView<CatalogPresenter> {

        void showColumnCatalog(ColumnCatalogData data);

        void showCourseCatalog(CourseCatalogData data);

        void showError(String msg);

        void showWait();

    }

    public interface CatalogPresenter extends BasePresenter {

        void fetchColumnCatalog(String columnId);

        void fetchCourseCatalog(String courseId);

        /**
         * source chooses the catalog to load. Its accepted values are not visible in this
         * contract.
         */
        void loadCatalog(String source);

    }

    /**
     * Column comment list screen. showError is for load failures and showActionResult is for the
     * outcome of a URL action.
     */
    public interface CommentListView extends BaseView<CommentListPresenter> {

        void showComments(CommentListModel model);

        void showError(String msg);

        void showMessage(String msg);

        void showActionResult(String msg);

        void showWait();


    }

    public interface CommentListPresenter extends BasePresenter {

        void fetchColumnInfo(String columnId);

        void fetchComments(String columnId, String page);

        /**
         * urlFromGroup lets group comments come from a URL supplied by the caller instead of a
         * fixed endpoint.
         */
        void fetchGroupComments(String columnId, String urlFromGroup, String page);

        void fetchVideo(String videoId);

        void replyComment(String commentId, String replyId, String comment);

        /**
         * The action is addressed by a full URL, so each server-provided link becomes its own
         * request.
         */
        void postAction(String url);
    }

    /**
     * Comment and playback screen for a column. It receives comment, reply, collect and player URL
     * callbacks.
     */
    public interface CommentView extends BaseView<CommentPresenter> {

        void showComments(CommentListModel model);

        void showPlayerUrl(CoursePlayerUrlData data);

        void showOriginalCourses(OriginalCourseData data);

        void showPlayerUrlError(String msg);

        void showCollectResult(String msg);

        void showCancelCollectResult(String msg);

        /**
         * Receives only the new comment's id, not the whole item. That differs from
         * CoursePlayerView, which receives the item.
         */
        void onCommentAdded(String commentId);

        /**
         * Fires when a reply is made to an existing reply.
         */
        void onReplyAdded(String replyId);

        void showActionResult(String msg);

        /**
         * Fires when a reply is made directly to a comment. onReplyAdded covers replies to
         * replies.
         */
        void onCommentReplied(String replyId);
    }

    /**
     * page and size are strings and are sent unchanged. Paging starts wherever the server starts
     * it.
     */
    public interface CommentPresenter extends BasePresenter {

        void fetchOriginalCourse(String columnId);

        void addComment(String columnId, String comment);

        void fetchComments(String columnId, String page, String size);

        /**
         * time and type are forwarded as given. The server defines their units and values.
         */
        void reportPlayRecord(String columnId, String videoId, String time, String type);

        void fetchPlayerUrl(String videoId);

        void replyComment(String commentId, String reply);

        /**
         * Has the same content as replyComment plus the reply id being answered. Argument order is
         * comment, text, reply id.
         */
        void replyToReply(String commentId, String reply, String replyId);

        void addCollect(String courseId);

        /**
         * At most one of commentId and replyId ends up in the request. See the implementation for
         * which one wins.
         */
        void postAction(String url, String commentId, String replyId);

        /**
         * courseIds is a single string sent as "course_ids".
         */
        void cancelCollect(String courseIds);
    }

    /**
     * Settings screen. Its only callback is an error message.
     */
    public interface CourseSettingsView extends BaseView<CourseSettingsPresenter> {

        void showError(String msg);
    }

    public interface CourseSettingsPresenter extends BasePresenter {

        /**
         * All six values are strings. Their formats are not checked here.
         */
        void saveSettings(String versionName, String versionDetail, String versionDate, String targetPlatform, String createTime, String type);

    }

    /**
     * Status screen. It is told only that the request has finished, with no result.
     */
    public interface CourseStatusView extends BaseView<CourseStatusPresenter> {

        void onRequestFinished();
    }

    public interface CourseStatusPresenter extends BasePresenter {

        void updateStatus(String request);

    }

    /**
     * Short course list keyed by tag and page.
     */
    public interface ShortCourseView extends BaseView<ShortCoursePresenter> {

        void fetchShortCoursesFinish(ShortListData data);
    }

    public interface ShortCoursePresenter extends BasePresenter {

        void fetchShortCourses(String tag, String page);

    }

    /**
     * Short list keyed by column and sort type. It reuses the same data type and callback name as
     * ShortCourseView.
     */
    public interface ShortListView extends BaseView<ShortListPresenter> {

        void fetchShortCoursesFinish(ShortListData data);

    }

    public interface ShortListPresenter extends BasePresenter {

        void fetchShortList(String columnId, String sortType);

    }

    public interface PreviewFileView extends BaseView<PreviewFilePresenter> {

        void showFilePreview(PreviewFileModel model);

        void showWait();

        void showError();
    }

    /**
     * Overloaded fetch. The second form adds an order value.
     */
    public interface PreviewFilePresenter extends BasePresenter {

        void fetchPreviewFile(String id);

        void fetchPreviewFile(String id, String order);
    }

    /**
     * Detail screen. The boolean enables or disables the learning map entry.
     */
    public interface CourseDetailView extends BaseView<CourseDetailPresenter> {

        void showLearningMap(String msg, boolean enabled);

        void showMessage(String msg);
    }

    public interface CourseRatingView extends BaseView<CourseRatingPresenter> {

        void showRatingResult(CourseRatingData d);

        void showError(String msg);
    }

    /**
     * rate is a string. Range checking is left to the server.
     */
    public interface CourseRatingPresenter extends BasePresenter {

        void rateCourse(String producerId, String moduleId, String rate);

        void rateColumn(String columnId, String moduleId, String rate);
    }

    public interface CourseDetailPresenter extends BasePresenter {

        void fetchModule(String id, String moduleId);

        /**
         * All four values are forwarded as strings.
         */
        void updateSection(String semiCircleId, String eventId, String section, String sectionId);

        void fetchCourseDetail(String id);
    }

    /**
     * Main player screen covering sections, video URL, exams, comments and learning status.
     */
    public interface CoursePlayerView extends BaseView<CoursePlayerPresenter> {

        void showCourseDetail();

        void showGroups();

        void showGallery();

        void showRating();

        void showAnswerCard();

        void showScrollWindow();

        void showImages(String sectionId, String images);

        /**
         * The boolean marks messages that came from the exam flow.
         */
        void showCourseStatus(String msg, boolean fromExam);

        /**
         * Receives the full CommentItem, unlike CommentView, which receives only an id.
         */
        void onCommentAdded(CommentItem item);

        void showComments(CommentListModel comments);

        void showVideoUrl(CoursePlayerUrlData data);

        void showExam(ExamData examData);

        void onReplyAdded(ReplyItem item);

        void showSectionList(CourseSectionData data);

        /**
         * Used to offer auto-play of the next section.
         */
        void showAutoPlayNextVideo(NextSectionModel nextSectionModel);

        /**
         * The boolean reports whether the section counts as learned.
         */
        void showSectionStatus(String sectionId, boolean isLearned);

        void submitPlayError(String message);
    }

    /**
     * Presenter for the player. Most calls carry courseId so the server can scope them.
     */
    public interface CoursePlayerPresenter extends BasePresenter {

        void fetchSectionList(String courseId);

        void fetchNextSection(String courseId, String sectionId);

        void fetchExam(String courseId, String sectionId, String examType);

        /**
         * time is a string. Its unit is defined by the server.
         */
        void reportPlayProgress(String courseId, String sectionId, String videoId, String time);

        void fetchPlayerUrl(String videoId);

        void addComment(String courseId, String comment);

        void replyComment(String commentId, String reply, String replyId);

        /**
         * status is forwarded as a string.
         */
        void updateSectionStatus(String courseId, String sectionId, String videoId, String status);

        void addCollect(String courseId);

        void postAction(String url, String commentId, String replyId);

        void submitPlayError(String courseId, String sectionId, String videoId, String message);

        void cancelCollect(String courseIds);

        void fetchComments(String courseId, String page, String size);

        /**
         * type and page are forwarded unchanged.
         */
        void fetchSectionImages(String courseId, String sectionId, String type, String page);

        void fetchCourseStatus(String courseId);

        void fetchSectionStatus(String courseId, String sectionId, String videoId);

        void deleteCourse(String courseId);

        void fetchLearningRecord(String courseId);
    }

    /**
     * Live list screen.
     */
    public interface LiveListView extends BaseView<LiveListPresenter> {
        void showLiveList(LiveListData liveListData);
    }

    public interface LiveListPresenter extends BasePresenter {
        /**
         * Paged by a string page value.
         */
        void fetchLiveList(String columnId, String sortType, String page);
    }

    public interface LivePageView extends BaseView<LivePagePresenter> {
        void showLivePage(LivePageData livePageData);
    }

    public interface LivePagePresenter extends BasePresenter {
        void fetchLivePage();
    }

    /**
     * Category screen. showError carries no message.
     */
    public interface KindView extends BaseView<KindPresenter> {
        void showKinds(KindDataModel kindDataModel);

        void showError();

    }

    public interface KindPresenter extends BasePresenter {
        void fetchKinds(String type);
    }


    /**
     * Single comment thread with its replies.
     */
    public interface CommentDetailView extends BaseView<CommentDetailPresenter> {

        /**
         * 显示评论详情
         */
        void showCommentDetail(CommentDetailModel detailModel);

        void showWait();


        void showActionResult(String msg);

        void showError(String msg);
    }

    /**
     * Loads one comment and its replies, and posts replies and URL actions for it.
     */
    public interface CommentDetailPresenter extends BasePresenter {

        void fetchCommentDetail(String columnId, String commentId);

        /**
         * columnId is passed as well as commentId, so the reply request can be scoped to the
         * column.
         */
        void replyComment(String commentId, String replyId, String reply, String columnId);

        /**
         * Takes the same URL action as the other presenters plus text and type values.
         */
        void postAction(String url, String commentId, String replyId, String text, String type);
    }

    /**
     * Column sub page. showEmpty is a separate state from the data callback.
     */
    public interface CourseSubPageView extends BaseView<CourseSubPagePresenter> {

        void showSubPage(CourseSubPageModel courseSubPageModel);

        void showEmpty();

    }

    public interface CourseSubPagePresenter extends BasePresenter {

        /**
         * recommend is a string flag and is passed through unchanged.
         */
        void fetchSubPage(String columnId, String sort, String page, String size, String recommend);

    }
}
