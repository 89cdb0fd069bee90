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
 * presenter. Several presenter method names don't say which endpoint they call: the
 * implementations' comments do.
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
     * Callbacks for course-level actions: schedule, collect, exam and deletion.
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
         * Called when an exam record or course deletion ends. It fires on both success and
         * failure, so the screen cannot tell the two apart here.
         */
        void onDeleteFinished();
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
        void deleteExamRecord(String ruleId, String courseId, String sectionId);

    }

    /**
     * Screen for a course's introduction and its master's introduction.
     */
    public interface CourseIntroduceView extends BaseView<CourseIntroducePresenter> {

        void showCourseIntroduce(CourseIntroduceData data);

        /**
         * Access withdrawn (code 10101): the screen explains it and then asks for the course to be
         * deleted.
         */
        void showError(String msg);

        void showMasterIntroduce(MasterIntroduceData data);

        /**
         * Called once a delete request ends, whether it succeeded or failed.
         */
        void onCourseDeleteFinished();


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
     * Shows a catalog for either a column or a course.
     */
    public interface CatalogView extends BaseView<CatalogPresenter> {

        void showColumnCatalog(ColumnCatalogData data);

        void showCourseCatalog(CourseCatalogData data);

        /**
         * Access withdrawn (code 10101), with the server's message.
         */
        void showCatalogError(String msg);

        /**
         * The withdrawn course has been deleted.
         */
        void onCourseDeleted();

    }

    public interface CatalogPresenter extends BasePresenter {

        /**
         * Course catalogue (v1/course/view/detailMenu).
         */
        void loadCatalog(String courseId);

        /**
         * Column catalogue (v1/column/directory).
         */
        void loadCatalogPage(String columnId);

        /**
         * Deletes the withdrawn course (v1/course/delete).
         */
        void deleteCourse(String courseId);

    }

    /**
     * Course or column comment list screen.
     */
    public interface CommentListView extends BaseView<CommentListPresenter> {

        void showCommentList(CommentListModel model);

        /**
         * Access withdrawn (code 10101), with the server's message.
         */
        void showCommentError(String msg);

        /**
         * The withdrawn course's deletion ended, successfully or not.
         */
        void onCourseDeleteFinished();

        /**
         * A course or column comment was deleted.
         */
        void showCommentDeleted(String msg);

        /**
         * A reply was deleted.
         */
        void onReplyDeleted(String msg);
    }

    public interface CommentListPresenter extends BasePresenter {

        /**
         * Course comments (v1/comment/getCourseList).
         */
        void loadCourseComments(String courseId, String page, String size);

        /**
         * Column comments (v1/comment/columnList).
         */
        void loadColumnComments(String columnId, String page, String size);

        /**
         * Deletes the withdrawn course (v1/course/delete).
         */
        void deleteCourse(String courseId);

        /**
         * Deletes a course comment (v1/comment/del).
         */
        void deleteCommentItem(String commentId);

        /**
         * Deletes a reply; type "1" is a course reply, anything else a column reply.
         */
        void deleteReply(String type, String replyId);

        /**
         * Deletes a column comment (v1/comment/delColumn).
         */
        void deleteColumnComment(String commentId);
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
     * Send-attachment-by-e-mail screen.
     */
    public interface CourseSettingsView extends BaseView<CourseSettingsPresenter> {

        void showSettingsResult(String msg);
    }

    public interface CourseSettingsPresenter extends BasePresenter {

        /**
         * Posts to url (course, library or project attachment endpoint). Which ids are sent
         * depends on the source: see the implementation.
         */
        void submitCourseSettings(String url, String id, String sectionId, String projectId, String classId, String email);

    }

    /**
     * Picture-text section screen. It is told only that the completion request succeeded.
     */
    public interface CourseStatusView extends BaseView<CourseStatusPresenter> {

        void onSectionCompleted();
    }

    public interface CourseStatusPresenter extends BasePresenter {

        /**
         * Marks the section complete (v1/course/action/complete).
         */
        void completeSection(String sectionId);

    }

    /**
     * Short-video grid.
     */
    public interface ShortCourseView extends BaseView<ShortCoursePresenter> {

        void showShortCourse(ShortListData data);
    }

    public interface ShortCoursePresenter extends BasePresenter {

        void loadShortCourse(String page, String size);

    }

    /**
     * Short-video feed player. Same data type as ShortCourseView.
     */
    public interface ShortListView extends BaseView<ShortListPresenter> {

        void showShortList(ShortListData data);

    }

    public interface ShortListPresenter extends BasePresenter {

        void loadShortList(String page, String size);

    }

    public interface PreviewFileView extends BaseView<PreviewFilePresenter> {

        void showPreviewFile(PreviewFileModel model);

        void showPreviewError();

        /**
         * The section's completion was recorded.
         */
        void showPreviewEmpty();

        void showPreviewComplete();
    }

    public interface PreviewFilePresenter extends BasePresenter {

        /**
         * Asks for the file's download url; type is the source of the file.
         */
        void loadPreviewInfo(String type, String id);

        /**
         * Marks the section complete (v1/course/action/complete).
         */
        void loadPreviewFile(String sectionId);
    }

    /**
     * Column page. showCollectResult's boolean is true after adding to favourites.
     */
    public interface CourseDetailView extends BaseView<CourseDetailPresenter> {

        void showError(String msg);

        void showCollectResult(String msg, boolean isFavorite);
    }

    public interface CourseDetailPresenter extends BasePresenter {

        /**
         * Reports the watched time of a column video (v1/column/report).
         */
        void submitDetail(String columnId, String videoId, String time, String type);

        /**
         * Adds the column to favourites.
         */
        void updateDetail(String columnId, String type);

        /**
         * Removes the column from favourites.
         */
        void loadDetail(String columnId);
    }

    public interface CourseRatingView extends BaseView<CourseRatingPresenter> {

        void showCourseRating(CourseRatingData data);

        void showRatingError(String msg);
    }

    /**
     * score is a string. Range checking is left to the server.
     */
    public interface CourseRatingPresenter extends BasePresenter {

        void loadCourseRating(String courseId, String page, String size);

        void submitCourseRating(String courseId, String score, String content);
    }

    /**
     * Main player screen covering sections, video URL, exams, comments and learning status.
     */
    public interface CoursePlayerView extends BaseView<CoursePlayerPresenter> {

        void showSection(CourseSectionData data);

        void showPlayUrl(CoursePlayerUrlData data);

        void showCommentList(CommentListModel comments);

        void showShareDialog();

        void shareWebPage(String msg, boolean shouldInterrupt);

        void showCommentResult(String userLikeStatus, String isZan);

        void initPlayer();

        void showMessage(String msg);

        void isPortraitVideo();

        /**
         * Receives the full CommentItem, unlike CommentView, which receives only an id.
         */
        void showComment(CommentItem item);

        void onLoadStart();

        void showReply(ReplyItem item);

        void onLoadFinish();

        /**
         * Used to offer auto-play of the next section.
         */
        void showNextSection(NextSectionModel nextSectionModel);

        void showExam(ExamData examData);

        void updateLikeState(String msg, boolean needShared);

        void onLoadError();
    }

    /**
     * Presenter for the player. Most calls carry courseId so the server can scope them; several
     * names don't say which endpoint they call (see CourseDetailModel).
     */
    public interface CoursePlayerPresenter extends BasePresenter {

        void loadSection(String videoId);

        void loadSectionDetail(String videoId, String type);

        void loadPlayUrl(String sectionId, String page, String size);

        void saveNote(String courseId, String courseType);

        void submitRating(String commentId, String flag, String integer, String token);

        void saveProgress(String teacherId);

        void saveWatchRecord(String courseId, String sectionId, String condition);

        void markFinished(String commentId);

        void submitComment(String courseId, String sectionId, String time);

        void submitReply(String courseId, String sectionId, String time, String type);

        void likeCourse(String replyId);

        void collectCourse(String sectionId);

        void rateCourse(String courseId, String sectionId, String examType);

        void unlockCourse(String courseId);

        void shareCourse(String courseId, String sectionId, String rate);

        void loadPlayInfo(String uid, String courseId, String sectionId, String type);

        void saveWatchState(String uid, String courseId, String sectionId, String type);

        void refreshCourse(String sectionId);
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
        void loadLiveList(String type, String lastId, String page);
    }

    public interface LivePageView extends BaseView<LivePagePresenter> {
        void showLivePage(LivePageData livePageData);
    }

    public interface LivePagePresenter extends BasePresenter {
        void loadLivePage();
    }

    /**
     * Topic category screen. showKindEmpty carries no message.
     */
    public interface KindView extends BaseView<KindPresenter> {
        void showKindData(KindDataModel kindDataModel);

        void showKindEmpty();

    }

    public interface KindPresenter extends BasePresenter {
        void loadKindDetail(String kindId);
    }


    /**
     * Single comment thread with its replies.
     */
    public interface CommentDetailView extends BaseView<CommentDetailPresenter> {

        /**
         * 显示评论详情
         */
        void showCommentDetail(CommentDetailModel detailModel);

        /**
         * The comment is gone (code 4003).
         */
        void hideLoading();

        /**
         * A reply was posted: the thread reloads.
         */
        void showCommentError(String replyId);

        /**
         * A reply was deleted: the thread reloads.
         */
        void showReplyError(String msg);
    }

    /**
     * Loads one comment and its replies, and posts and deletes replies, each against the url the
     * caller gives (course or column endpoint).
     */
    public interface CommentDetailPresenter extends BasePresenter {

        void loadCommentDetail(String url, String commentId, String replyId, String page, String size);

        void postAction(String url, String replyId);

        void submitReply(String url, String commentId, String replyId, String comment);
    }

    /**
     * Column sub page. showSubPageEmpty is a separate state from the data callback.
     */
    public interface CourseSubPageView extends BaseView<CourseSubPagePresenter> {

        void showSubPage(CourseSubPageModel courseSubPageModel);

        void showSubPageEmpty();

    }

    public interface CourseSubPagePresenter extends BasePresenter {

        /**
         * tabIndex and catId are passed through unchanged when non-empty.
         */
        void loadSubPage(String url, String size, String page, String tabIndex, String catId);

    }
}
