/*
 * Declares the Retrofit POST calls for the user's account and messaging: profile reading and
 * editing, avatar upload, logout, messages and chats, favorites, flowers, invitations, learning
 * records, job choices and version updates. Most calls post a caller-built Map<String, String>. A
 * few take no parameters and send no body, and uploadAvatar sends a multipart request instead.
 * submitByUrl and fetchCollectByUrl post to a URL the caller passes at runtime. Every result is an
 * Observable of a CommonResponse, typed with a payload bean where one is declared and raw
 * otherwise.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.AboutData;
import net.belrivo.cjr.android.response.bean.ChatDetailData;
import net.belrivo.cjr.android.response.bean.CollectData;
import net.belrivo.cjr.android.response.bean.ConfigsData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.FlowerListData;
import net.belrivo.cjr.android.response.bean.InviteHomeData;
import net.belrivo.cjr.android.response.bean.InviteListData;
import net.belrivo.cjr.android.response.bean.JobDataModel;
import net.belrivo.cjr.android.response.bean.MessageDetailData;
import net.belrivo.cjr.android.response.bean.MsgData;
import net.belrivo.cjr.android.response.bean.RankData;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.StudyData;
import net.belrivo.cjr.android.response.bean.UpDataUserAvatarData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit creates the implementation, and the Observable return types work only with an RxJava 2
 * call adapter registered on that Retrofit instance. With Retrofit's own adapter, the request is
 * sent on subscription, once per subscriber. fetchUserInfoNoArgs and fetchUserInfo post to the
 * same path, one with no body and one with the caller's map, so the two requests differ only in
 * their body.
 */
public interface UserApi {

    /**
     * 用户资料
     */
    @POST("v1/user/personalUserInfo")
    Observable<CommonResponse<UserInfoData>> fetchUserInfoNoArgs();

    /**
     * 头部送花信息
     */
    @POST("v1/user/flower")
    Observable<CommonResponse<FlowerData>> fetchFlowerInfo();

    /**
     * Returns the raw envelope for the caller's map. Map keys and values are both Strings, so any
     * numbers or flags must be converted to strings by the caller before posting.
     */
    @POST("v1/user/webExtra")
    Observable<CommonResponse> fetchWebExtra(@Body Map<String ,String> map);

    @POST("v1/user/upload")
    @Multipart
    Observable<CommonResponse<UpDataUserAvatarData>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Takes no parameters, so the POST has no body. Only the raw envelope comes back, so callers
     * learn the outcome from the CommonResponse itself.
     */
    @POST("v1/user/logout")
    Observable<CommonResponse> logout();

    /**
     * 通用 提交
     * 用于处理所有动态接口提交
     *
     */
    @POST
    Observable<CommonResponse> submitByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 收藏分页列表
     */
    @POST
    Observable<CommonResponse<CollectData>> fetchCollectByUrl(@Url String url, @Body Map<String, String> map);

    /**
     * 送礼记录
     */
    @POST("v1/user/flowerRecord")
    Observable<CommonResponse<FlowerListData>> fetchFlowerRecords(@Body Map<String, String> map);

    /**
     * 设置新密码
     */
    @POST("v1/user/setPassword")
    Observable<CommonResponse> setPassword(@Body Map<String, String> map);

    /**
     * 小红点读取
     */
    @POST("v1/message/unread")
    Observable<CommonResponse<RedDotData>> fetchUnreadCount();

    /**
     * 提交读取
     */
    @POST("v1/message/markRead")
    Observable<CommonResponse> markMessagesRead();

    /**
     * 用户资料
     */
    @POST("v1/user/personalUserInfo")
    Observable<CommonResponse<UserInfoData>> fetchUserInfo(@Body Map<String, String> map);

    /**
     * 手机验证码
     */
    @POST("v1/common/getSmsCode")
    Observable<CommonResponse<VerificationCodeData>> fetchSmsCode(@Body Map<String, String> map);

    /**
     * 省份列表
     */
    @POST("v1/common/province")
    Observable<CommonResponse<RankData>> fetchProvinces();

    /**
     * 反馈提交
     */
    @POST("v1/user/feedback")
    Observable<CommonResponse> submitFeedback(@Body Map<String, String> map);

    /**
     * 经历选择
     */
    @POST("v1/user/jobList")
    Observable<CommonResponse<RankData>> fetchJobList();

    /**
     * 资料修改
     */
    @POST("v1/user/personalUserUpdate")
    Observable<CommonResponse> updateUserInfo(@Body Map<String, String> map);

    /**
     * 学历选择
     */
    @POST("v1/user/educationList")
    Observable<CommonResponse<RankData>> fetchEducationList();

    /**
     * 公司查询
     */
    @POST("v1/user/companyScreen")
    Observable<CommonResponse<RankData>> fetchCompanyScreen(@Body Map<String, String> map);

    /**
     * 送花提交
     */
    @POST("v1/user/flowerReceive")
    Observable<CommonResponse> receiveFlowerReward(@Body Map<String, String> map);

    /**
     * 关于
     */
    @POST("v1/user/aboutGdy")
    Observable<CommonResponse<AboutData>> fetchAbout();

    /**
     * 取消收藏
     */
    @POST("v1/attention/cancelCollect")
    Observable<CommonResponse> cancelCollectItem(@Body Map<String, String> map);

    /**
     * 邀请有礼
     */
    @POST("v1/user/invitationHome")
    Observable<CommonResponse<InviteHomeData>> fetchInvitationHome();

    /**
     * 系统删除
     */
    @POST("v1/message/sysdel")
    Observable<CommonResponse> deleteSysMessage(@Body Map<String, String> map);

    /**
     * 系统信息
     */
    @POST("v1/message/sysdetail")
    Observable<CommonResponse<MessageDetailData>> fetchSysMessageDetail(@Body Map<String, String> map);

    /**
     * 聊天增加
     */
    @POST("v1/message/chatadd")
    Observable<CommonResponse> addChatMessage(@Body Map<String, String> map);

    /**
     * 关注
     */
    @POST("v1/attention/follow")
    Observable<CommonResponse> followUser(@Body Map<String, String> map);

    /**
     * 取消关注
     */
    @POST("v1/attention/unfollow")
    Observable<CommonResponse> unfollowUser(@Body Map<String, String> map);

    /**
     * 消息模块
     */
    @POST("v1/message/messageList")
    Observable<CommonResponse<MsgData>> fetchMessageList(@Body Map<String, String> map);

    /**
     * 消息模块
     */
    @POST("v1/message/chatlist")
    Observable<CommonResponse<MsgData>> fetchChatList(@Body Map<String, String> map);

    /**
     * 消息模块
     */
    @POST("v1/message/interactionList")
    Observable<CommonResponse<MsgData>> fetchInteractionList(@Body Map<String, String> map);

    /**
     * 聊天记录
     */
    @POST("v1/message/chathistory")
    Observable<CommonResponse<ChatDetailData>> fetchChatHistory(@Body Map<String, String> map);

    /**
     * 删除聊天
     */
    @POST("v1/message/chatdel")
    Observable<CommonResponse> deleteChat(@Body Map<String, String> map);

    /**
     * 学习记录
     */
    @POST("v1/user/LearningRecords")
    Observable<CommonResponse<StudyData>> fetchLearningRecords(@Body Map<String, String> map);

    /**
     * 删除学习记录
     */
    @POST("v1/user/delLearningRecords")
    Observable<CommonResponse> deleteLearningRecords(@Body Map<String, String> map);

    /**
     * Decodes into ConfigsData, the same bean that CommonApi.fetchVersionConfigs returns for
     * v1/common/versionConfigs, so changing that bean affects both calls.
     */
    @POST("v1/common/versionUpdate")
    Observable<CommonResponse<ConfigsData>> fetchVersionUpdate(@Body Map<String, String> map);

    /**
     * 网页上报
     */
    @POST("v1/common/webReport")
    Observable<CommonResponse> reportWeb(@Body Map<String, String> map);

    /**
     * 岗位推荐列表
     */
    @POST("v1/user/newJobList")
    Observable<CommonResponse<JobDataModel>> fetchNewJobList(@Body Map<String, String> map);

    /**
     * 保存关注岗位
     */
    @POST("v1/user/saveFollowJob")
    Observable<CommonResponse> saveFollowJob(@Body Map<String, String> map);

    /**
     * 邀请记录
     */
    @POST("v1/user/invitationList")
    Observable<CommonResponse<InviteListData>> fetchInvitationList(@Body Map<String, String> map);
}
