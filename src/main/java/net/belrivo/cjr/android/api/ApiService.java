package net.belrivo.cjr.android.api;

import java.util.Map;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.ResearchData;
import net.belrivo.cjr.android.response.bean.SignData;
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
 * Retrofit service for the main API. Every call is a POST and returns an a.a.l stream of
 * CommonResponse, so no request is sent until that stream is subscribed. Relative paths resolve
 * against the Retrofit base URL.
 */
public interface ApiService {
    /**
     * The body is a string-to-string map serialized by the Retrofit converter, so numeric or
     * boolean parameters must be passed as their string form.
     */
    @POST("v1/video/playurl")
    a.a.l<CommonResponse<CoursePlayerUrlData>> getCoursePlayerUrl(@Body Map<String, String> bodyMap);

    @POST("v1/comment/getSectionList")
    a.a.l<CommonResponse<CommentListModel>> getCommentList(@Body Map<String, String> bodyMap);

    @POST("v1/comment/add")
    a.a.l<CommonResponse<CommentItem>> addComment(@Body Map<String, String> paramMap);

    /**
     * This uses the same path as deleteComment below, so both methods send the same request and
     * either can be used.
     */
    @POST("v1/comment/del")
    a.a.l<CommonResponse> deleteCommentEntry(@Body Map<String, String> paramMap);

    @POST("v1/comment/addReply")
    a.a.l<CommonResponse<ReplyItem>> addReply(@Body Map<String, String> paramMap);

    @POST("v1/common/like")
    a.a.l<CommonResponse> likeItem(@Body Map<String, String> paramMap);

    @POST("v1/comment/delReply")
    a.a.l<CommonResponse> deleteReply(@Body Map<String, String> paramMap);

    //更新课程播放数据
    @POST("v1/course/action/report")
    a.a.l<CommonResponse> reportCourseAction(@Body Map<String, String> paramMap);

    //获取下一个要播放的课程
    @POST("v1/course/view/nextSection")
    a.a.l<CommonResponse<NextSectionModel>> getNextSection(@Body Map<String, String> paramMap);

    //获取考试信息
    @POST("v1/exam/index")
    a.a.l<CommonResponse<ExamData>> getExamIndex(@Body Map<String, String> paramMap);

    //删除考试
    @POST("v1/exam/delete")
    a.a.l<CommonResponse> deleteExam(@Body Map<String, String> paramMap);

    /**
     * The response is a raw CommonResponse with no data type, so callers can only check its status
     * fields.
     */
    @POST("v1/course/delete")
    a.a.l<CommonResponse> deleteCourse(@Body Map<String, String> paramMap);

    /**
     * This endpoint is separate from reportCourseAction, and both share the v1/course/action
     * prefix.
     */
    @POST("v1/course/action/complete")
    a.a.l<CommonResponse> completeCourseAction(@Body Map<String, String> paramMap);

    /**
     * The path includes the view segment, as getNextSection does, and not the action segment.
     */
    @POST("v1/course/view/detailSection")
    a.a.l<CommonResponse<CourseSectionData>> getCourseSection(@Body Map<String, String> paramMap);

    /**
     * This is a report call with no typed payload; its result carries only the common response
     * fields.
     */
    @POST("v1/interactClass/report")
    a.a.l<CommonResponse> reportInteractClass(@Body Map<String, String> paramMap);

    //添加足迹
    @POST("v1/history/set")
    a.a.l<CommonResponse> setHistory(@Body Map<String, String> paramMap);

    /**
     * This shares the v1/history prefix with setHistory, and only the last path segment differs.
     */
    @POST("v1/history/reset")
    a.a.l<CommonResponse> resetHistory(@Body Map<String, String> paramMap);

    //获取直播信息
    @POST("v1/live/2.0/livingIndex")
    a.a.l<CommonResponse<LivingData>> getLivingIndex(@Body Map<String, String> paramMap);

    //获取预告直播列表
    @POST("v1/live/3.0/liveList")
    a.a.l<CommonResponse<LiveAdvanceData>> getLiveList(@Body Map<String, String> paramMap);

    //获取回放直播列表
    @POST("v1/live/3.0/playbackList")
    a.a.l<CommonResponse<LivePlaybackData>> getLivePlaybackList(@Body Map<String, String> paramMap);

    /**
     * This keeps version segment 2.0, while the list endpoints above use 3.0. Changing one version
     * does not change the others.
     */
    @POST("v1/live/2.0/preview")
    a.a.l<CommonResponse<LiveAdvanceDetailData>> getLivePreview(@Body Map<String, String> paramMap);

    //获取直播数据
    @POST("v1/live/2.0/detail")
    a.a.l<CommonResponse<LiveDetailData>> getLiveDetail(@Body Map<String, String> paramMap);

    /**
     * This returns the same CourseListData type as getRequiredCourseList and getCourseListByUrl,
     * so one adapter can render all three.
     */
    @POST("v1/course/schedule/list")
    a.a.l<CommonResponse<CourseListData>> getCourseSchedule(@Body Map<String, String> paramMap);

    /**
     * The path sits under course/action and not course/view, unlike the section endpoints.
     */
    @POST("v1/course/action/requiredCourseList")
    a.a.l<CommonResponse<CourseListData>> getRequiredCourseList(@Body Map<String, String> paramMap);

    /**
     * Pair this call with getRankOption, which has no parameters.
     */
    @POST("v1/rank/data")
    a.a.l<CommonResponse<RankListData>> getRankData(@Body Map<String, String> paramMap);

    /**
     * The v1/learn/remind calls for save, delete and open take maps, while the index call below
     * takes none.
     */
    @POST("v1/learn/remind/save")
    a.a.l<CommonResponse> saveStudyRemind(@Body Map<String, String> paramMap);

    @POST("v1/learn/remind/del")
    a.a.l<CommonResponse> deleteStudyRemind(@Body Map<String, String> paramMap);

    @POST("v1/learn/remind/open")
    a.a.l<CommonResponse> openStudyRemind(@Body Map<String, String> paramMap);

    /**
     * This belongs to the learn/plan group, and getStudyPlan reads from the same group.
     */
    @POST("v1/learn/plan/subscribe")
    a.a.l<CommonResponse> subscribeStudyPlan(@Body Map<String, String> paramMap);

    /**
     * All project endpoints share the v1/project/2.0 prefix, so any change to that version must
     * update them together.
     */
    @POST("v1/project/2.0/projectList")
    a.a.l<CommonResponse<ProjectHomeData>> getProjectList(@Body Map<String, String> paramMap);

    /**
     * Photos are read and deleted here as JSON, but uploadClassPhoto uses a multipart form.
     */
    @POST("v1/project/2.0/classPhotoList")
    a.a.l<CommonResponse<GalleryData>> getClassPhotoList(@Body Map<String, String> paramMap);

    @POST("v1/project/2.0/classPhotoDel")
    a.a.l<CommonResponse> deleteClassPhoto(@Body Map<String, String> paramMap);

    @POST("v1/project/2.0/signinList")
    a.a.l<CommonResponse<ClassSignInData>> getClassSignInList(@Body Map<String, String> paramMap);

    /**
     * addSign, signInProject and checkInProject all return SignData from different paths.
     */
    @POST("v1/sign/add")
    a.a.l<CommonResponse<SignData>> addSign(@Body Map<String, String> paramMap);

    @POST("v1/project/2.0/projectSignin")
    a.a.l<CommonResponse<SignData>> signInProject(@Body Map<String, String> paramMap);

    @POST("v1/project/2.0/projectCheckin")
    a.a.l<CommonResponse<SignData>> checkInProject(@Body Map<String, String> paramMap);

    /**
     * This returns only the detail for one certificate; the list comes from CertificateApi.
     */
    @POST("v1/certificate/detail")
    a.a.l<CommonResponse<CertificateDetailData>> getCertificateDetail(@Body Map<String, String> paramMap);

    @POST("v1/medal/list")
    a.a.l<CommonResponse<MedalListData>> getMedalList(@Body Map<String, String> paramMap);

    @POST("v1/medal/detail")
    a.a.l<CommonResponse<MedalDetailData>> getMedalDetail(@Body Map<String, String> paramMap);

    /**
     * The result has no typed payload, so callers refresh the medal state themselves.
     */
    @POST("v1/medal/medalWear")
    a.a.l<CommonResponse> wearMedal(@Body Map<String, String> paramMap);

    //用于获取具有类似课程列表数据的接口
    @POST()
    a.a.l<CommonResponse<CourseListData>> getCourseListByUrl(@Url String url, @Body Map<String, String> bodyMap);

    /**
     * The path segment 100plan is used exactly as it stands.
     */
    @POST("v1/event/100plan/list")
    a.a.l<CommonResponse<PlanData>> getHundredPlanList(@Body Map<String, String> paramMap);

    @POST("v1/user/flowerReport")
    a.a.l<CommonResponse> reportFlower();

    @POST()
    a.a.l<CommonResponse> postUrlCommand(@Url String url, @Body Map<String, String> parameters);

    @POST("v1/user/userDetails")
    a.a.l<CommonResponse<UserInfoData>> getUserDetails(@Body Map<String, String> paramMap);

    /**
     * This takes no parameters, so the request body is empty.
     */
    @POST("v1/live/2.0/homeIndex")
    a.a.l<CommonResponse<LiveHomeData>> getLiveHome();

    /**
     * It returns the category list used alongside getLivePlaybackList.
     */
    @POST("v1/live/3.0/categoryList")
    a.a.l<CommonResponse<LivePlaybackCategoryList>> getLiveCategoryList();

    /**
     * This is a generic POST to a runtime URL, and only the common fields are parsed.
     */
    @POST()
    a.a.l<CommonResponse> postUrlUpdate(@Url String url, @Body Map<String, String> parameters);

    /**
     * This returns TeacherData, which is separate from getUserDetails.
     */
    @POST("v1/user/teacherDetails")
    a.a.l<CommonResponse<TeacherData>> getTeacherDetails(@Body Map<String, String> paramMap);

    /**
     * The caller supplies the URL, and the response is parsed as ResearchData.
     */
    @POST()
    a.a.l<CommonResponse<ResearchData>> getUrlResearch(@Url String url, @Body Map<String, String> parameters);

    /**
     * 关注
     */
    @POST("v1/attention/follow")
    a.a.l<CommonResponse> followUser(@Body Map<String, String> parameters);

    /**
     * This takes no parameters and returns the options used for getRankData.
     */
    @POST("v1/rank/option")
    a.a.l<CommonResponse<RankOptionData>> getRankOption();

    /**
     * The path comes from the caller, and the response is parsed as LibraryListData.
     */
    @POST()
    a.a.l<CommonResponse<LibraryListData>> getUrlLibraryList(@Url String url, @Body Map<String, String> parameters);

    /**
     * 取消关注
     */
    @POST("v1/attention/unfollow")
    a.a.l<CommonResponse> unfollowUser(@Body Map<String, String> parameters);

    /**
     * This has no body and returns the plan index.
     */
    @POST("v1/learn/plan/index")
    a.a.l<CommonResponse<StudyPlanData>> getStudyPlan();

    /**
     * This is a generic POST to a runtime URL and returns only the common fields.
     */
    @POST()
    a.a.l<CommonResponse> postUrlTaskAction(@Url String url, @Body Map<String, String> parameters);

    /**
     * 捐赠花粉
     */
    @POST("v1/user/flower/teacherConsume")
    a.a.l<CommonResponse> consumeTeacherFlower(@Body Map<String, String> parameters);

    /**
     * This has no body and returns all study reminders.
     */
    @POST("v1/learn/remind/index")
    a.a.l<CommonResponse<StudyRemindData>> getStudyRemindList();

    /**
     * The URL comes from the caller, and the response is parsed as TopicListData.
     */
    @POST()
    a.a.l<CommonResponse<TopicListData>> getUrlTopicList(@Url String url, @Body Map<String, String> parameters);

    /**
     * 推送注册
     */
    @POST("/v1/common/pushRegister")
    a.a.l<CommonResponse> registerPush(@Body Map<String, String> parameters);

    /**
     * This has no body and returns the learning report.
     */
    @POST("v1/home/learn/report")
    a.a.l<CommonResponse<StudyReportData>> getStudyReport();

    /**
     * This is a generic POST to a runtime URL that parses only the common fields.
     */
    @POST()
    a.a.l<CommonResponse> postUrlAck(@Url String url, @Body Map<String, String> parameters);

    /**
     * 订阅课程列表
     */
    @POST("v1/interactClass/subscribeList")
    a.a.l<CommonResponse<SubscribeListData>> getSubscribeList(@Body Map<String, String> parameters);

    /**
     * 获取资讯栏目列表
     */
    @POST("v1/article/columnList")
    a.a.l<CommonResponse<InformationKindData>> getInformationColumnList();

    /**
     * The URL comes from the caller, and the response is parsed as QuestionAddData.
     */
    @POST()
    a.a.l<CommonResponse<QuestionAddData>> getUrlQuestionAdd(@Url String url, @Body Map<String, String> parameters);

    /**
     * 回放课程直播列表
     */
    @POST("v1/interactClass/playbackList")
    a.a.l<CommonResponse<PlaybackData>> getPlaybackList(@Body Map<String, String> parameters);

    /**
     * 问题首页
     */
    @POST("v1/ask/index")
    a.a.l<CommonResponse<AskHomeData>> getAskHome();

    /**
     * The URL comes from the caller, and the response is parsed as QaListData.
     */
    @POST()
    a.a.l<CommonResponse<QaListData>> getUrlQaList(@Url String url, @Body Map<String, String> parameters);

    /**
     * Subscribing returns only the common fields; use getSubscribeDetail to read the state again.
     */
    @POST("v1/interactClass/subscribe")
    a.a.l<CommonResponse> subscribeInteractClass(@Body Map<String, String> parameters);

    /**
     * 栏目列表
     */
    @POST("v1/ask/column/list")
    a.a.l<CommonResponse<ColumnListData>> getColumnList();

    /**
     * The URL comes from the caller, and the response is parsed as CommentPageData.
     */
    @POST()
    a.a.l<CommonResponse<CommentPageData>> getUrlCommentPage(@Url String url, @Body Map<String, String> parameters);

    /**
     * This returns the detail for one subscribed interactive class.
     */
    @POST("v1/interactClass/subscribeInfo")
    a.a.l<CommonResponse<SubscribeDetailData>> getSubscribeDetail(@Body Map<String, String> parameters);

    /**
     * This is a generic POST to a runtime URL that parses only the common fields.
     */
    @POST()
    a.a.l<CommonResponse> postUrlNotify(@Url String url, @Body Map<String, String> parameters);


    /**
     * 回播课程详情
     */
    @POST("v1/interactClass/playbackInfo")
    a.a.l<CommonResponse<PlaybackDetailData>> getPlaybackDetail(@Body Map<String, String> parameters);

    /**
     * The URL comes from the caller, and the response is parsed as CommonListData.
     */
    @POST()
    a.a.l<CommonResponse<CommonListData>> getUrlCommonList(@Url String url, @Body Map<String, String> parameters);

    /**
     * A multipart request: each map entry becomes a form part named by its key, and file must be a
     * prebuilt part that carries its own field name.
     */
    @Multipart
    @POST("v1/project/2.0/classPhotoUpload")
    a.a.l<CommonResponse> uploadClassPhoto(@PartMap Map<String, RequestBody> paramMap, @Part MultipartBody.Part file);

    //上传问题图片
    @Multipart
    @POST("v1/ask/question/image/upload")
    a.a.l<CommonResponse<UploadData>> uploadQuestionImage(@Part MultipartBody.Part part);

    /*资讯接口*/
    /**
     * 获取栏目下的文章列表
     */
    @POST("v1/article/articleList")
    a.a.l<CommonResponse<InformationListData>> getArticleList(@Body Map<String, String> paramMap);

    /*看点接口*/
    @POST("v1/micro/list")
    a.a.l<CommonResponse<MicroListData>> getMicroList(@Body Map<String, String> paramMap);

    /**
     * 问题列表
     */
    @POST("v1/ask/question/list")
    a.a.l<CommonResponse<QuestionListData>> getQuestionList(@Body Map<String, String> parameters);

    /**
     * 话题详情
     */
    @POST("v1/ask/topic/detail")
    a.a.l<CommonResponse<TopicDetailData>> getTopicDetail(@Body Map<String, String> parameters);

    /**
     * 问题详情
     */
    @POST("v1/ask/question/detail")
    a.a.l<CommonResponse<QuestionDetailData>> getQuestionDetail(@Body Map<String, String> parameters);

    /**
     * 问题下的答案列表
     */
    @POST("v1/ask/answer/list")
    a.a.l<CommonResponse<AnswerListData>> getAnswerList(@Body Map<String, String> parameters);

    /**
     * 栏目详情
     */
    @POST("v1/ask/column/detail")
    a.a.l<CommonResponse<ColumnDetailData>> getColumnDetail(@Body Map<String, String> parameters);

    /**
     * 答案详情
     */
    @POST("v1/ask/answer/detail")
    a.a.l<CommonResponse<AnswerDetailData>> getAnswerDetail(@Body Map<String, String> parameters);

    /**
     * 获取问题
     */
    @POST("v1/ask/question/get")
    a.a.l<CommonResponse<QuestionDetailData>> getQuestion(@Body Map<String, String> paramMap);

    /**
     * 添加回答
     */
    @POST("v1/ask/answer/add")
    a.a.l<CommonResponse<AddAnswerData>> addAnswer(@Body Map<String, String> paramMap);

    /**
     * 修改回答
     */
    @POST("v1/ask/answer/edit")
    a.a.l<CommonResponse<AddAnswerData>> editAnswer(@Body Map<String, String> parameters);

    /**
     * 删除回答
     */
    @POST("v1/ask/answer/delete")
    a.a.l<CommonResponse> deleteAnswer(@Body Map<String, String> parameters);

    /**
     * 回答点赞
     */
    @POST("v1/ask/answer/dig")
    a.a.l<CommonResponse> digAnswer(@Body Map<String, String> parameters);

    /**
     * 获取单条答案信息
     */
    @POST("v1/ask/answer/get")
    a.a.l<CommonResponse<AnswerData>> getAnswer(@Body Map<String, String> paramMap);

    /**
     * 删除提问
     */
    @POST("v1/ask/question/delete")
    a.a.l<CommonResponse> deleteQuestion(@Body Map<String, String> paramMap);

    /**
     * 通用删除评论接口
     */
    @POST("v1/comment/del")
    a.a.l<CommonResponse> deleteComment(@Body Map<String, String> paramMap);

    /**
     * 收藏
     */
    @POST("v1/common/service/fav")
    a.a.l<CommonResponse> favoriteService(@Body Map<String, String> parameters);

    /**
     * Banner列表
     */
    @POST("v1/interactClass/bannerList")
    a.a.l<CommonResponse<BannerData>> getBannerList();
}
