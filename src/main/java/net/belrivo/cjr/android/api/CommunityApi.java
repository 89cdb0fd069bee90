/*
 * Declares the Retrofit POST calls behind course and column content: comments and replies,
 * catalogs, ratings, favorites, live and short-video lists, exams, topics and file previews. Most
 * methods take a Map<String, String> that Retrofit hands to its configured converter as the
 * request body. Each method returns an Observable wrapping a CommonResponse whose type argument
 * names the payload bean. Methods with an @Url parameter post to whatever URL the caller passes,
 * so their endpoint is chosen at runtime rather than fixed here. A relative URL string is resolved
 * against the base URL, and an absolute one replaces it.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.AddCourseData;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.belrivo.cjr.android.response.bean.CommentDetailModel;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CourseCatalogData;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;
import net.belrivo.cjr.android.response.bean.CourseModelData;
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

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every method here is a POST. A path with a leading slash, such as the delete paths and
 * /v1/comment/addColumnReply, is resolved from the host root, while a path without one is appended
 * to the base URL's path. The two forms reach the same server path only when the base URL has no
 * path segment. Methods declared with the raw CommonResponse expose no typed payload to callers,
 * only what the raw envelope type carries. fetchLiveHome and fetchHomeIndex take no parameters and
 * send a POST with no body.
 */
public interface CommunityApi {

    /**
     * 课程评论列表
     */
    @POST("v1/comment/getCourseList")
    Observable<CommonResponse<CommentListModel>> fetchCourseComments(@Body Map<String, String> map);

    /**
     * 栏目评论列表
     */
    @POST("v1/comment/columnList")
    Observable<CommonResponse<CommentListModel>> fetchColumnComments(@Body Map<String, String> map);

    /**
     * 栏目评论列表
     */
    @POST("v1/comment/columnList")
    Observable<CommonResponse<CommentListModel>> fetchColumnCommentsAlt(@Body Map<String, String> map);

    /**
     * 课程/栏目评论
     */
    @POST("v1/comment/add")
    Observable<CommonResponse> addComment(@Body Map<String, String> map);

    /**
     * 完成课程/栏目
     */
    @POST("v1/course/action/complete")
    Observable<CommonResponse> completeCourseAction(@Body Map<String, String> map);

    /**
     * 评论回复列表
     */
    @POST
    Observable<CommonResponse<CommentDetailModel>> fetchCommentDetailByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 栏目举报
     */
    @POST("v1/column/report")
    Observable<CommonResponse> reportColumn(@Body Map<String, String> map);

    /**
     * 回复增加
     */
    @POST
    Observable<CommonResponse<ReplyItem>> postReplyByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 栏目简介详情
     */
    @POST("v1/column/introduce")
    Observable<CommonResponse<MasterIntroduceData>> fetchColumnIntroduce(@Body Map<String, String> map);

    /**
     * 更多栏目
     */
    @POST
    Observable<CommonResponse<CourseSubPageModel>> fetchSubPageByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 直播置顶列表
     */
    @POST("v1/live/home")
    Observable<CommonResponse<LivePageData>> fetchLiveHome();

    /**
     * 短视频列表
     */
    @POST("v1/video/shortVideo")
    Observable<CommonResponse<ShortListData>> fetchShortVideos(@Body Map<String, String> map);

    /**
     * 课程简介介绍
     */
    @POST("v1/course/view/detailDesc")
    Observable<CommonResponse<CourseIntroduceData>> fetchCourseIntroduce(@Body Map<String, String> map);

    /**
     * 课程评分
     */
    @POST("v1/review/index")
    Observable<CommonResponse<CourseRatingData>> fetchCourseRating(@Body Map<String, String> map);

    /**
     * 提交课程评分
     */
    @POST("v1/review/add")
    Observable<CommonResponse> submitCourseReview(@Body Map<String, String> map);

    /**
     * 原创详情
     */
    @POST("v1/column/interestDetail")
    Observable<CommonResponse<OriginalCourseData>> fetchInterestDetail(@Body Map<String, String> map);

    /**
     * 增加回复
     */
    @POST("v1/comment/addReply")
    Observable<CommonResponse<ReplyItem>> addCourseReply(@Body Map<String, String> map);

    /**
     * 增加回复
     */
    @POST("/v1/comment/addColumnReply")
    Observable<CommonResponse<ReplyItem>> addColumnReplyPath(@Body Map<String, String> map);

    /**
     * 栏目增加评论
     */
    @POST("v1/comment/addcolumn")
    Observable<CommonResponse<CommentItem>> addColumnComment(@Body Map<String, String> map);

    /**
     * 增加回复
     */
    @POST("v1/comment/addColumnReply")
    Observable<CommonResponse<ReplyItem>> addColumnReply(@Body Map<String, String> map);

    /**
     * 删除课程评论
     */
    @POST("/v1/comment/del")
    Observable<CommonResponse> deleteComment(@Body Map<String, String> map);

    /**
     * 删除栏目评论
     */
    @POST("/v1/comment/delColumn")
    Observable<CommonResponse> deleteColumnComment(@Body Map<String, String> map);

    /**
     * 课程目录
     */
    @POST("v1/course/view/detailMenu")
    Observable<CommonResponse<CourseCatalogData>> fetchCourseCatalog(@Body Map<String, String> map);

    /**
     * 栏目目录
     */
    @POST("v1/column/directory")
    Observable<CommonResponse<ColumnCatalogData>> fetchColumnCatalog(@Body Map<String, String> map);

    /**
     * 增加收藏
     */
    @POST("v1/attention/addCollect")
    Observable<CommonResponse> addCollect(@Body Map<String, String> map);

    /**
     * Like addCollect, this call returns the raw envelope, so success is read from the
     * CommonResponse itself rather than from a payload bean. The keys in the map are supplied
     * entirely by the caller. Both map keys and values are Strings, so the caller must convert any
     * ids or flags to strings before the call.
     */
    @POST("v1/attention/cancelCollect")
    Observable<CommonResponse> cancelCollect(@Body Map<String, String> map);

    /**
     * 添加课程计划
     */
    @POST("v1/course/schedule/add")
    Observable<CommonResponse<AddCourseData>> addCourseSchedule(@Body Map<String, String> map);

    /**
     * 考试列表
     */
    @POST("v1/exam/index")
    Observable<CommonResponse<ExamData>> fetchExamList(@Body Map<String, String> map);

    /**
     * Sends the caller's map as the body and returns only the raw envelope. The keys it needs are
     * set by the calling code, not by this interface, so callers and server must agree on them.
     */
    @POST("v1/exam/delete")
    Observable<CommonResponse> deleteExam(@Body Map<String, String> map);

    /**
     * There is no leading slash here, so this path is appended to the base URL's path.
     * HomeApi.deleteCourse declares /v1/course/delete instead, which resolves from the host root.
     * Keep that difference in mind when changing the base URL.
     */
    @POST("v1/course/delete")
    Observable<CommonResponse> deleteCourse(@Body Map<String, String> map);

    /**
     * 增加收藏
     */
    @POST("v1/attention/addCollect")
    Observable<CommonResponse> addCollectRecord(@Body Map<String, String> map);

    /**
     * 直播列表
     */
    @POST("v1/live/index")
    Observable<CommonResponse<LiveListData>> fetchLiveList(@Body Map<String, String> map);

    /**
     * 预览文件接口
     */
    @POST("v1/resource/downloadUrl")
    Observable<CommonResponse<PreviewFileModel>> fetchDownloadUrl(@Body Map<String, String> map);

    /**
     * 话题列表
     */
    @POST("v1/topics/topicsList")
    Observable<CommonResponse<KindDataModel>> fetchTopicList(@Body Map<String, String> map);

    /**
     * 短视频送花分享
     */
    @POST("v1/user/flowerShareVideo")
    Observable<CommonResponse> flowerShareVideo(@Body Map<String, String> map);

    /**
     * 通用 提交
     * 用于处理所有动态接口提交
     *
     */
    @POST
    Observable<CommonResponse> submitByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 通用 请求
     */
    @POST
    Observable<CommonResponse> requestByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 订阅学习计划
     */
    @POST("v1/learn/plan/subscribe")
    Observable<CommonResponse> subscribeLearningPlan(@Body Map<String, String> map);

    /**
     * 首页精选
     */
    @POST("v1/home/homeIndex")
    Observable<CommonResponse<CourseModelData>> fetchHomeIndex();

}
