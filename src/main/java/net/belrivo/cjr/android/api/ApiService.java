/*
 * Declares the endpoints for course playback, comments, exams, live sessions, study plans and
 * reminders, training projects, medals, Q&A and articles. Most methods send a string-to-string map
 * as the body and get back a CommonResponse, typed with a bean when the endpoint returns data and
 * left raw when only the outcome of an action matters. Methods with an empty @POST and an @Url
 * argument let one declaration serve any path whose response fits the same bean. Two upload
 * methods are multipart. registerPush has a path with a leading slash, so Retrofit resolves it
 * against the host root and drops any path segment of the base URL.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.ExamAnalysisData;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ExamResultData;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.ResearchData;
import net.belrivo.cjr.android.response.bean.SignData;
import net.belrivo.cjr.android.response.bean.SingleExamData;
import net.belrivo.cjr.android.response.bean.TeacherData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.certificate.CertificateDetailData;
import net.belrivo.cjr.android.response.bean.comment.CommentPageData;
import net.belrivo.cjr.android.response.bean.consult.AddAnswerData;
import net.belrivo.cjr.android.response.bean.consult.AnswerData;
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData;
import net.belrivo.cjr.android.response.bean.consult.AnswerListData;
import net.belrivo.cjr.android.response.bean.consult.AskHomeData;
import net.belrivo.cjr.android.response.bean.consult.ColumnDetailData;
import net.belrivo.cjr.android.response.bean.consult.ColumnListData;
import net.belrivo.cjr.android.response.bean.consult.QaListData;
import net.belrivo.cjr.android.response.bean.consult.QuestionAddData;
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData;
import net.belrivo.cjr.android.response.bean.consult.QuestionListData;
import net.belrivo.cjr.android.response.bean.consult.TopicDetailData;
import net.belrivo.cjr.android.response.bean.consult.TopicListData;
import net.belrivo.cjr.android.response.bean.consult.UploadData;
import net.belrivo.cjr.android.response.bean.course.CourseSectionData;
import net.belrivo.cjr.android.response.bean.course.NextSectionModel;
import net.belrivo.cjr.android.response.bean.information.InformationKindData;
import net.belrivo.cjr.android.response.bean.information.InformationListData;
import net.belrivo.cjr.android.response.bean.interact_class.BannerData;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackData;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackDetailData;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeDetailData;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeListData;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceData;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceDetailData;
import net.belrivo.cjr.android.response.bean.live.LiveDetailData;
import net.belrivo.cjr.android.response.bean.live.LiveHomeData;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackCategoryList;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackData;
import net.belrivo.cjr.android.response.bean.live.LivingData;
import net.belrivo.cjr.android.response.bean.medal.MedalDetailData;
import net.belrivo.cjr.android.response.bean.medal.MedalListData;
import net.belrivo.cjr.android.response.bean.micro.MicroListData;
import net.belrivo.cjr.android.response.bean.mine.CommonListData;
import net.belrivo.cjr.android.response.bean.plan.PlanData;
import net.belrivo.cjr.android.response.bean.plan.StudyPlanData;
import net.belrivo.cjr.android.response.bean.plan.StudyRemindData;
import net.belrivo.cjr.android.response.bean.plan.StudyReportData;
import net.belrivo.cjr.android.response.bean.project.ClassSignInData;
import net.belrivo.cjr.android.response.bean.project.GalleryData;
import net.belrivo.cjr.android.response.bean.project.ProjectHomeData;
import net.belrivo.cjr.android.response.bean.rank.RankListData;
import net.belrivo.cjr.android.response.bean.rank.RankOptionData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit service for the main API. Every call is a POST and returns an Observable stream of
 * CommonResponse, so no request is sent until that stream is subscribed. Relative paths resolve
 * against the Retrofit base URL.
 */
public interface ApiService {
    /**
     * The body map is serialised by whatever converter the Retrofit instance was built with, so
     * every key and value travels as a string, and callers must turn numeric ids into text before
     * putting them in. The response bean carries the video's playback address data.
     */
    @POST("v1/video/playurl")
    io.reactivex.Observable<CommonResponse<CoursePlayerUrlData>> getCoursePlayerUrl(@Body Map<String, String> bodyMap);

    /**
     * The method declares no query or path parameters, so any filter or paging values for the
     * section's comments must go into the body map.
     */
    @POST("v1/comment/getSectionList")
    io.reactivex.Observable<CommonResponse<CommentListModel>> getCommentList(@Body Map<String, String> bodyMap);

    /**
     * Returns the created comment as a CommentItem rather than a bare status, so the caller gets
     * the server's version of the new entry.
     */
    @POST("v1/comment/add")
    io.reactivex.Observable<CommonResponse<CommentItem>> addComment(@Body Map<String, String> paramMap);

    /**
     * Posts to the same v1/comment/del path as deleteComment further down, so the two declarations
     * send identical requests for the same map.
     */
    @POST("v1/comment/del")
    io.reactivex.Observable<CommonResponse> deleteCommentEntry(@Body Map<String, String> paramMap);

    /**
     * The new reply comes back as a ReplyItem. It is removed through deleteReply, which uses the
     * separate v1/comment/delReply path.
     */
    @POST("v1/comment/addReply")
    io.reactivex.Observable<CommonResponse<ReplyItem>> addReply(@Body Map<String, String> paramMap);

    /**
     * The like endpoint sits under v1/common rather than under a content-specific path. The raw
     * response reports only whether the action succeeded.
     */
    @POST("v1/common/like")
    io.reactivex.Observable<CommonResponse> likeItem(@Body Map<String, String> paramMap);

    /**
     * The raw response carries only the outcome; no reply data is returned.
     */
    @POST("v1/comment/delReply")
    io.reactivex.Observable<CommonResponse> deleteReply(@Body Map<String, String> paramMap);

    //更新课程播放数据
    @POST("v1/course/action/report")
    io.reactivex.Observable<CommonResponse> reportCourseAction(@Body Map<String, String> paramMap);

    //获取下一个要播放的课程
    @POST("v1/course/view/nextSection")
    io.reactivex.Observable<CommonResponse<NextSectionModel>> getNextSection(@Body Map<String, String> paramMap);

    //获取考试信息
    @POST("v1/exam/index")
    io.reactivex.Observable<CommonResponse<ExamData>> getExamIndex(@Body Map<String, String> paramMap);

    //删除考试
    @POST("v1/exam/delete")
    io.reactivex.Observable<CommonResponse> deleteExam(@Body Map<String, String> paramMap);

    /**
     * The raw response gives only the outcome of deleting the course.
     */
    @POST("v1/course/delete")
    io.reactivex.Observable<CommonResponse> deleteCourse(@Body Map<String, String> paramMap);

    /**
     * This is separate from reportCourseAction: both post under v1/course/action/ but to different
     * endpoints, and neither returns a payload.
     */
    @POST("v1/course/action/complete")
    io.reactivex.Observable<CommonResponse> completeCourseAction(@Body Map<String, String> paramMap);

    /**
     * Returns the section detail as CourseSectionData, while getNextSection returns a
     * NextSectionModel for the following section.
     */
    @POST("v1/course/view/detailSection")
    io.reactivex.Observable<CommonResponse<CourseSectionData>> getCourseSection(@Body Map<String, String> paramMap);

    /**
     * Reports to the interactClass group rather than the course action path used by
     * reportCourseAction.
     */
    @POST("v1/interactClass/report")
    io.reactivex.Observable<CommonResponse> reportInteractClass(@Body Map<String, String> paramMap);

    //添加足迹
    @POST("v1/history/set")
    io.reactivex.Observable<CommonResponse> setHistory(@Body Map<String, String> paramMap);

    /**
     * This is the counterpart of setHistory in the v1/history group. The raw response carries only
     * the outcome.
     */
    @POST("v1/history/reset")
    io.reactivex.Observable<CommonResponse> resetHistory(@Body Map<String, String> paramMap);

    //获取直播信息
    @POST("v1/live/2.0/livingIndex")
    io.reactivex.Observable<CommonResponse<LivingData>> getLivingIndex(@Body Map<String, String> paramMap);

    //获取预告直播列表
    @POST("v1/live/3.0/liveList")
    io.reactivex.Observable<CommonResponse<LiveAdvanceData>> getLiveList(@Body Map<String, String> paramMap);

    //获取回放直播列表
    @POST("v1/live/3.0/playbackList")
    io.reactivex.Observable<CommonResponse<LivePlaybackData>> getLivePlaybackList(@Body Map<String, String> paramMap);

    /**
     * The preview uses the live/2.0 path while the live and playback lists use live/3.0. The
     * version is part of each path literal, so moving to another version means editing each
     * declaration.
     */
    @POST("v1/live/2.0/preview")
    io.reactivex.Observable<CommonResponse<LiveAdvanceDetailData>> getLivePreview(@Body Map<String, String> paramMap);

    //获取直播数据
    @POST("v1/live/2.0/detail")
    io.reactivex.Observable<CommonResponse<LiveDetailData>> getLiveDetail(@Body Map<String, String> paramMap);

    /**
     * Shares CourseListData with getRequiredCourseList and getCourseListByUrl, so one parsing path
     * on the caller's side can handle all three.
     */
    @POST("v1/course/schedule/list")
    io.reactivex.Observable<CommonResponse<CourseListData>> getCourseSchedule(@Body Map<String, String> paramMap);

    /**
     * Same response type as getCourseSchedule, but read from the v1/course/action group.
     */
    @POST("v1/course/action/requiredCourseList")
    io.reactivex.Observable<CommonResponse<CourseListData>> getRequiredCourseList(@Body Map<String, String> paramMap);

    /**
     * The map picks what ranking to load. Options for it come from getRankOption, which takes no
     * parameters.
     */
    @POST("v1/rank/data")
    io.reactivex.Observable<CommonResponse<RankListData>> getRankData(@Body Map<String, String> paramMap);

    /**
     * Reminders are saved, deleted and opened through three raw-response calls. The list itself is
     * read back with getStudyRemindList.
     */
    @POST("v1/learn/remind/save")
    io.reactivex.Observable<CommonResponse> saveStudyRemind(@Body Map<String, String> paramMap);

    /**
     * Only the outcome is returned, so the caller must reload the list with getStudyRemindList to
     * see the change.
     */
    @POST("v1/learn/remind/del")
    io.reactivex.Observable<CommonResponse> deleteStudyRemind(@Body Map<String, String> paramMap);

    /**
     * The raw response carries the outcome only; no reminder data is sent back.
     */
    @POST("v1/learn/remind/open")
    io.reactivex.Observable<CommonResponse> openStudyRemind(@Body Map<String, String> paramMap);

    /**
     * Subscribing returns no data. The plan itself is read with getStudyPlan.
     */
    @POST("v1/learn/plan/subscribe")
    io.reactivex.Observable<CommonResponse> subscribeStudyPlan(@Body Map<String, String> paramMap);

    /**
     * Loads the project home data from the project/2.0 group, which also holds the photo and
     * sign-in calls below.
     */
    @POST("v1/project/2.0/projectList")
    io.reactivex.Observable<CommonResponse<ProjectHomeData>> getProjectList(@Body Map<String, String> paramMap);

    /**
     * Photos listed here are removed by deleteClassPhoto and added by the multipart
     * uploadClassPhoto.
     */
    @POST("v1/project/2.0/classPhotoList")
    io.reactivex.Observable<CommonResponse<GalleryData>> getClassPhotoList(@Body Map<String, String> paramMap);

    /**
     * The raw response carries only the outcome; the photo list has to be reloaded to see the
     * change.
     */
    @POST("v1/project/2.0/classPhotoDel")
    io.reactivex.Observable<CommonResponse> deleteClassPhoto(@Body Map<String, String> paramMap);

    /**
     * Returns the sign-in list for a class as ClassSignInData.
     */
    @POST("v1/project/2.0/signinList")
    io.reactivex.Observable<CommonResponse<ClassSignInData>> getClassSignInList(@Body Map<String, String> paramMap);

    /**
     * addSign, signInProject and checkInProject post to three different paths but all parse into
     * SignData.
     */
    @POST("v1/sign/add")
    io.reactivex.Observable<CommonResponse<SignData>> addSign(@Body Map<String, String> paramMap);

    /**
     * This is the project/2.0 sign-in. It is distinct from the general v1/sign/add and parses into
     * the same SignData.
     */
    @POST("v1/project/2.0/projectSignin")
    io.reactivex.Observable<CommonResponse<SignData>> signInProject(@Body Map<String, String> paramMap);

    /**
     * Check-in uses its own path but the same SignData response as the two sign calls above.
     */
    @POST("v1/project/2.0/projectCheckin")
    io.reactivex.Observable<CommonResponse<SignData>> checkInProject(@Body Map<String, String> paramMap);

    /**
     * Certificate detail is declared here, while the certificate list lives in CertificateApi.
     */
    @POST("v1/certificate/detail")
    io.reactivex.Observable<CommonResponse<CertificateDetailData>> getCertificateDetail(@Body Map<String, String> paramMap);

    /**
     * Lists medals as MedalListData. One medal's detail is read with getMedalDetail.
     */
    @POST("v1/medal/list")
    io.reactivex.Observable<CommonResponse<MedalListData>> getMedalList(@Body Map<String, String> paramMap);

    /**
     * The body map identifies which medal's detail to return.
     */
    @POST("v1/medal/detail")
    io.reactivex.Observable<CommonResponse<MedalDetailData>> getMedalDetail(@Body Map<String, String> paramMap);

    /**
     * Wearing a medal returns only the outcome, so displayed medal state must be refreshed
     * separately.
     */
    @POST("v1/medal/medalWear")
    io.reactivex.Observable<CommonResponse> wearMedal(@Body Map<String, String> paramMap);

    //用于获取具有类似课程列表数据的接口
    @POST()
    io.reactivex.Observable<CommonResponse<CourseListData>> getCourseListByUrl(@Url String url, @Body Map<String, String> bodyMap);

    /**
     * Loads the hundred-plan event list as PlanData.
     */
    @POST("v1/event/100plan/list")
    io.reactivex.Observable<CommonResponse<PlanData>> getHundredPlanList(@Body Map<String, String> paramMap);

    /**
     * Declares no parameters, so nothing from the caller goes into the request body.
     */
    @POST("v1/user/flowerReport")
    io.reactivex.Observable<CommonResponse> reportFlower();

    @POST()
    io.reactivex.Observable<CommonResponse> postUrlCommand(@Url String url, @Body Map<String, String> parameters);

    /**
     * Returns the user's detail as UserInfoData, selected by the body map.
     */
    @POST("v1/user/userDetails")
    io.reactivex.Observable<CommonResponse<UserInfoData>> getUserDetails(@Body Map<String, String> paramMap);

    /**
     * Takes no parameters, so the server decides what the live home shows.
     */
    @POST("v1/live/2.0/homeIndex")
    io.reactivex.Observable<CommonResponse<LiveHomeData>> getLiveHome();

    /**
     * The categories returned here are the ones the playback list can be filtered by through its
     * body map.
     */
    @POST("v1/live/3.0/categoryList")
    io.reactivex.Observable<CommonResponse<LivePlaybackCategoryList>> getLiveCategoryList();

    /**
     * postUrlCommand, postUrlUpdate, postUrlTaskAction, postUrlAck and postUrlNotify have
     * identical signatures and raw responses, so they send the same request for the same url and
     * map.
     */
    @POST()
    io.reactivex.Observable<CommonResponse> postUrlUpdate(@Url String url, @Body Map<String, String> parameters);

    /**
     * Teacher detail is returned as TeacherData, separate from the user detail call.
     */
    @POST("v1/user/teacherDetails")
    io.reactivex.Observable<CommonResponse<TeacherData>> getTeacherDetails(@Body Map<String, String> paramMap);

    /**
     * The caller-supplied path must return a payload that fits ResearchData, or parsing the data
     * field fails.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<ResearchData>> getUrlResearch(@Url String url, @Body Map<String, String> parameters);

    /**
     * 关注
     */
    @POST("v1/attention/follow")
    io.reactivex.Observable<CommonResponse> followUser(@Body Map<String, String> parameters);

    /**
     * Parameterless; supplies the options used to build the map for getRankData.
     */
    @POST("v1/rank/option")
    io.reactivex.Observable<CommonResponse<RankOptionData>> getRankOption();

    /**
     * Any endpoint whose payload fits LibraryListData can be reached through this declaration by
     * passing its path.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<LibraryListData>> getUrlLibraryList(@Url String url, @Body Map<String, String> parameters);

    /**
     * 取消关注
     */
    @POST("v1/attention/unfollow")
    io.reactivex.Observable<CommonResponse> unfollowUser(@Body Map<String, String> parameters);

    /**
     * No parameters are declared; the plan is read as a whole as StudyPlanData.
     */
    @POST("v1/learn/plan/index")
    io.reactivex.Observable<CommonResponse<StudyPlanData>> getStudyPlan();

    /**
     * Same shape as postUrlCommand; only the method name differs.
     */
    @POST()
    io.reactivex.Observable<CommonResponse> postUrlTaskAction(@Url String url, @Body Map<String, String> parameters);

    /**
     * 捐赠花粉
     */
    @POST("v1/user/flower/teacherConsume")
    io.reactivex.Observable<CommonResponse> consumeTeacherFlower(@Body Map<String, String> parameters);

    /**
     * Lists the reminders managed by saveStudyRemind, deleteStudyRemind and openStudyRemind.
     */
    @POST("v1/learn/remind/index")
    io.reactivex.Observable<CommonResponse<StudyRemindData>> getStudyRemindList();

    /**
     * The url decides which topic list is fetched, as long as the response parses into
     * TopicListData.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<TopicListData>> getUrlTopicList(@Url String url, @Body Map<String, String> parameters);

    /**
     * 推送注册
     */
    @POST("/v1/common/pushRegister")
    io.reactivex.Observable<CommonResponse> registerPush(@Body Map<String, String> parameters);

    /**
     * Parameterless; returns the learning report as StudyReportData.
     */
    @POST("v1/home/learn/report")
    io.reactivex.Observable<CommonResponse<StudyReportData>> getStudyReport();

    /**
     * Identical in shape to postUrlCommand and its siblings.
     */
    @POST()
    io.reactivex.Observable<CommonResponse> postUrlAck(@Url String url, @Body Map<String, String> parameters);

    /**
     * 订阅课程列表
     */
    @POST("v1/interactClass/subscribeList")
    io.reactivex.Observable<CommonResponse<SubscribeListData>> getSubscribeList(@Body Map<String, String> parameters);

    /**
     * 获取资讯栏目列表
     */
    @POST("v1/article/columnList")
    io.reactivex.Observable<CommonResponse<InformationKindData>> getInformationColumnList();

    /**
     * Even though the method name says get, it is a POST to a caller-chosen path whose response
     * must fit QuestionAddData.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<QuestionAddData>> getUrlQuestionAdd(@Url String url, @Body Map<String, String> parameters);

    /**
     * 回放课程直播列表
     */
    @POST("v1/interactClass/playbackList")
    io.reactivex.Observable<CommonResponse<PlaybackData>> getPlaybackList(@Body Map<String, String> parameters);

    /**
     * 问题首页
     */
    @POST("v1/ask/index")
    io.reactivex.Observable<CommonResponse<AskHomeData>> getAskHome();

    /**
     * Serves any Q&A list path whose payload fits QaListData.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<QaListData>> getUrlQaList(@Url String url, @Body Map<String, String> parameters);

    @POST("v1/interactClass/subscribe")
    io.reactivex.Observable<CommonResponse> subscribeInteractClass(@Body Map<String, String> parameters);

    /**
     * 栏目列表
     */
    @POST("v1/ask/column/list")
    io.reactivex.Observable<CommonResponse<ColumnListData>> getColumnList();

    /**
     * Serves any comment page path whose payload fits CommentPageData.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<CommentPageData>> getUrlCommentPage(@Url String url, @Body Map<String, String> parameters);

    /**
     * Reads the detail of a subscribed class. Subscribing itself is done through
     * subscribeInteractClass.
     */
    @POST("v1/interactClass/subscribeInfo")
    io.reactivex.Observable<CommonResponse<SubscribeDetailData>> getSubscribeDetail(@Body Map<String, String> parameters);

    /**
     * Same signature as postUrlCommand; the raw response carries only the outcome.
     */
    @POST()
    io.reactivex.Observable<CommonResponse> postUrlNotify(@Url String url, @Body Map<String, String> parameters);


    /**
     * 回播课程详情
     */
    @POST("v1/interactClass/playbackInfo")
    io.reactivex.Observable<CommonResponse<PlaybackDetailData>> getPlaybackDetail(@Body Map<String, String> parameters);

    /**
     * Serves any path whose list payload fits CommonListData.
     */
    @POST()
    io.reactivex.Observable<CommonResponse<CommonListData>> getUrlCommonList(@Url String url, @Body Map<String, String> parameters);

    @Multipart
    @POST("v1/project/2.0/classPhotoUpload")
    io.reactivex.Observable<CommonResponse> uploadClassPhoto(@PartMap Map<String, RequestBody> paramMap, @Part MultipartBody.Part file);

    //上传问题图片
    @Multipart
    @POST("v1/ask/question/image/upload")
    io.reactivex.Observable<CommonResponse<UploadData>> uploadQuestionImage(@Part MultipartBody.Part part);

    /*资讯接口*/
    /**
     * 获取栏目下的文章列表
     */
    @POST("v1/article/articleList")
    io.reactivex.Observable<CommonResponse<InformationListData>> getArticleList(@Body Map<String, String> paramMap);

    /*看点接口*/
    @POST("v1/micro/list")
    io.reactivex.Observable<CommonResponse<MicroListData>> getMicroList(@Body Map<String, String> paramMap);

    /**
     * 问题列表
     */
    @POST("v1/ask/question/list")
    io.reactivex.Observable<CommonResponse<QuestionListData>> getQuestionList(@Body Map<String, String> parameters);

    /**
     * 话题详情
     */
    @POST("v1/ask/topic/detail")
    io.reactivex.Observable<CommonResponse<TopicDetailData>> getTopicDetail(@Body Map<String, String> parameters);

    /**
     * 问题详情
     */
    @POST("v1/ask/question/detail")
    io.reactivex.Observable<CommonResponse<QuestionDetailData>> getQuestionDetail(@Body Map<String, String> parameters);

    /**
     * 问题下的答案列表
     */
    @POST("v1/ask/answer/list")
    io.reactivex.Observable<CommonResponse<AnswerListData>> getAnswerList(@Body Map<String, String> parameters);

    /**
     * 栏目详情
     */
    @POST("v1/ask/column/detail")
    io.reactivex.Observable<CommonResponse<ColumnDetailData>> getColumnDetail(@Body Map<String, String> parameters);

    /**
     * 答案详情
     */
    @POST("v1/ask/answer/detail")
    io.reactivex.Observable<CommonResponse<AnswerDetailData>> getAnswerDetail(@Body Map<String, String> parameters);

    /**
     * 获取问题
     */
    @POST("v1/ask/question/get")
    io.reactivex.Observable<CommonResponse<QuestionDetailData>> getQuestion(@Body Map<String, String> paramMap);

    /**
     * 添加回答
     */
    @POST("v1/ask/answer/add")
    io.reactivex.Observable<CommonResponse<AddAnswerData>> addAnswer(@Body Map<String, String> paramMap);

    /**
     * 修改回答
     */
    @POST("v1/ask/answer/edit")
    io.reactivex.Observable<CommonResponse<AddAnswerData>> editAnswer(@Body Map<String, String> parameters);

    /**
     * 删除回答
     */
    @POST("v1/ask/answer/delete")
    io.reactivex.Observable<CommonResponse> deleteAnswer(@Body Map<String, String> parameters);

    /**
     * 回答点赞
     */
    @POST("v1/ask/answer/dig")
    io.reactivex.Observable<CommonResponse> digAnswer(@Body Map<String, String> parameters);

    /**
     * 获取单条答案信息
     */
    @POST("v1/ask/answer/get")
    io.reactivex.Observable<CommonResponse<AnswerData>> getAnswer(@Body Map<String, String> paramMap);

    /**
     * 删除提问
     */
    @POST("v1/ask/question/delete")
    io.reactivex.Observable<CommonResponse> deleteQuestion(@Body Map<String, String> paramMap);

    /**
     * 通用删除评论接口
     */
    @POST("v1/comment/del")
    io.reactivex.Observable<CommonResponse> deleteComment(@Body Map<String, String> paramMap);

    /**
     * 收藏
     */
    @POST("v1/common/service/fav")
    io.reactivex.Observable<CommonResponse> favoriteService(@Body Map<String, String> parameters);

    /**
     * Banner列表
     */
    @POST("v1/interactClass/bannerList")
    io.reactivex.Observable<CommonResponse<BannerData>> getBannerList();

    /**
     * 考试解析: v1/single/getParsing {examId, page, size} for an exam-centre exam, or
     * v1/exam/getParsing {record_id, page, size} for a course exam record
     */
    @POST
    io.reactivex.Observable<CommonResponse<ExamAnalysisData>> getExamParsing(@Url String url, @Body Map<String, String> parameters);

    /**
     * 考试中心 考试成绩 {exam_id}. No caller names this path; it follows the v1/single/ family of
     * the exam-centre lists.
     */
    @POST("v1/single/getExamResult")
    io.reactivex.Observable<CommonResponse<ExamResultData>> getExamResult(@Body Map<String, String> parameters);

    /**
     * 考试中心 开始/继续考试 {exam_id, exam_type}: the record and the current question. Path chosen
     * as for getExamResult.
     */
    @POST("v1/single/getExam")
    io.reactivex.Observable<CommonResponse<SingleExamData>> getSingleExam(@Body Map<String, String> parameters);

    /**
     * 考试中心 提交答案 {record_id, question_id, option_id, answer_option_id, hand}: the result and
     * the next question. Path chosen as for getExamResult; the course exam's answer call is
     * ExamRecordApi.submitExamAnswer (v1/exam/answer).
     */
    @POST("v1/single/submitAnswer")
    io.reactivex.Observable<CommonResponse<SingleExamData>> submitExamAnswer(@Body Map<String, String> parameters);
}
