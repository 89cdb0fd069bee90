/*
 * Maps the route key of a scheme URL to the fully qualified name of the handler class that serves
 * it. SchemeRouter takes the key from the URL host, looks it up in routes, and builds the named
 * class by reflection. Each value must therefore name a class that implements SchemeHandler and
 * has a public no-argument constructor. The table is filled once by a static initializer when the
 * class is first used. A key with no entry is handled by the router, not here.
 */
package net.belrivo.cjr.android.scheme;

import java.util.HashMap;

import net.belrivo.cjr.android.scheme.handler.AlertSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.AnswerDetailSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.BonusSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.CacheControlScheme;
import net.belrivo.cjr.android.scheme.handler.CertificateDetailHandler;
import net.belrivo.cjr.android.scheme.handler.CertificateListHandler;
import net.belrivo.cjr.android.scheme.handler.ColumnSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.CourseCommentHandler;
import net.belrivo.cjr.android.scheme.handler.CourseDetailHandler;
import net.belrivo.cjr.android.scheme.handler.CourseKindHandler;
import net.belrivo.cjr.android.scheme.handler.CourseListHandler;
import net.belrivo.cjr.android.scheme.handler.CourseRequiredHandler;
import net.belrivo.cjr.android.scheme.handler.CourseStudyHandler;
import net.belrivo.cjr.android.scheme.handler.DiscoverTalkHandler;
import net.belrivo.cjr.android.scheme.handler.EvaluationHandler;
import net.belrivo.cjr.android.scheme.handler.EvaluationSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ExamCenterHandler;
import net.belrivo.cjr.android.scheme.handler.ExamResultHandler;
import net.belrivo.cjr.android.scheme.handler.FlowerHandler;
import net.belrivo.cjr.android.scheme.handler.InformationHandler;
import net.belrivo.cjr.android.scheme.handler.InteractClassHomeHandler;
import net.belrivo.cjr.android.scheme.handler.LibraryDetailScheme;
import net.belrivo.cjr.android.scheme.handler.LibraryPageScheme;
import net.belrivo.cjr.android.scheme.handler.LiveHomeScheme;
import net.belrivo.cjr.android.scheme.handler.LivePageScheme;
import net.belrivo.cjr.android.scheme.handler.LiveWatchScheme;
import net.belrivo.cjr.android.scheme.handler.MainScheme;
import net.belrivo.cjr.android.scheme.handler.MainTabSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.MessageDetailScheme;
import net.belrivo.cjr.android.scheme.handler.MicroListSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.MyClassListSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.PlanListSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.PlaybackSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ProfileSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ProjectClassDetailSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ProjectHomeSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ProjectListSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ProjectSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.QuestionDetailSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.QuestionnaireSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.RankingHandler;
import net.belrivo.cjr.android.scheme.handler.ResearchListSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ScanHandler;
import net.belrivo.cjr.android.scheme.handler.ScanLoginSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.ShareHandler;
import net.belrivo.cjr.android.scheme.handler.SignInHandler;
import net.belrivo.cjr.android.scheme.handler.SignInSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.SingleExamHandler;
import net.belrivo.cjr.android.scheme.handler.SubscribeDetailHandler;
import net.belrivo.cjr.android.scheme.handler.TopicDetailSchemeHandler;
import net.belrivo.cjr.android.scheme.handler.WebPageHandler;

/**
 * Hash表存储scheme对应的处理器
 *
 */
public class SchemeRegistry {
    /**
     * Public and mutable, so any code can add or replace a route. Keys must be lowercase because
     * the router lowercases the whole URL before extracting the key; a key containing an uppercase
     * letter could never match. Values are class names rather than instances, so every routed URL
     * gets a fresh handler object.
     */
    public static HashMap<String, String> routes;

    static {
        // Writing names through .class.getName() keeps each handler a compile-time reference, so
        // deleting or renaming a handler class breaks the build rather than failing in
        // Class.forName at routing time. A repeated key would replace the earlier entry without
        // warning, because put overwrites.
        routes = new HashMap<>();
        routes.put("sign", SignInHandler.class.getName()); // 每日签到
        routes.put("topic", DiscoverTalkHandler.class.getName());
        // The questionnaire handler needs project_id, class_id, course_id and question_id in
        // params; if any of these is missing, it returns after login and opens nothing.
        routes.put("question", QuestionnaireSchemeHandler.class.getName()); // 问卷
        routes.put("web", WebPageHandler.class.getName());
        // The bonus handler ignores params completely and opens its page once the login callback
        // runs.
        routes.put("answer_bonus_index", BonusSchemeHandler.class.getName());
        routes.put("launch_app", MainScheme.class.getName());
        routes.put("system_detail", MessageDetailScheme.class.getName()); // 系统消息详情
        routes.put("rating_detail", EvaluationHandler.class.getName()); // 评分详情
        routes.put("course_detail", CourseDetailHandler.class.getName()); // 课程详情
        // Needs project_id in params; without it the login step still runs, but no page opens.
        routes.put("project_detail", ProjectSchemeHandler.class.getName()); // 项目详情
        routes.put("course_comment_detail", CourseCommentHandler.class.getName()); // 课程评论
        // Needs uid in params; the handler also declines when that uid equals the signed-in user's
        // own uid.
        routes.put("profile", ProfileSchemeHandler.class.getName()); // 个人详情
        routes.put("login", CacheControlScheme.class.getName());
        routes.put("exam_center_index", ExamCenterHandler.class.getName()); // 考试中心
        routes.put("file_manager_index", LibraryPageScheme.class.getName()); // 个人文件
        routes.put("enterprise_course_category", CourseKindHandler.class.getName()); // 企业课程
        routes.put("live_index", LivePageScheme.class.getName()); // 直播
        // Reads title, alert_type and action_type from params to show a toast or a confirm dialog,
        // and can close the current page.
        routes.put("permission_changed", AlertSchemeHandler.class.getName()); // 对话框
        routes.put("open_course_list", CourseListHandler.class.getName()); // 公开课
        routes.put("mine_project_list", ProjectListSchemeHandler.class.getName());
        routes.put("flower_detail", FlowerHandler.class.getName());
        routes.put("research_list", ResearchListSchemeHandler.class.getName()); // 运营项目
        routes.put("find_scan", ScanHandler.class.getName()); // 扫一扫
        routes.put("rating_list", EvaluationSchemeHandler.class.getName()); // 评价
        routes.put("activity_car_list", PlanListSchemeHandler.class.getName()); // 我的活动车
        routes.put("exam_center_detail", SingleExamHandler.class.getName()); // 考试详情
        routes.put("file_manager_detail", LibraryDetailScheme.class.getName()); // 文件详情
        routes.put("exam_center_result", ExamResultHandler.class.getName()); // 考试结果
        routes.put("interact_class_list", InteractClassHomeHandler.class.getName());
        // The whole params object is forwarded as a JSON string, without checking any keys.
        routes.put("scan_login", ScanLoginSchemeHandler.class.getName()); // 扫一扫登录
        routes.put("interact_class_notice", SubscribeDetailHandler.class.getName());
        // Needs both playback_id and vid; the handler renames them to class_id and video_id for
        // the page.
        routes.put("interact_class_playback", PlaybackSchemeHandler.class.getName()); // 回放详情
        routes.put("super_live_list", LiveHomeScheme.class.getName()); // 超级直播首页
        routes.put("super_live_detail", LiveWatchScheme.class.getName()); // 超级直播播放页
        routes.put("mine_course_list", CourseStudyHandler.class.getName()); // 我的课程
        routes.put("required_course_list", CourseRequiredHandler.class.getName()); // 必修课中心列表
        routes.put("study_rank_list", RankingHandler.class.getName()); // 学习排行榜
        // Unlike the sign key, this one needs project_id and sign_type, and the handler swaps
        // sign_type values 1 and 2.
        routes.put("project_sign", SignInSchemeHandler.class.getName()); // 签到
        routes.put("online_project_list", ProjectHomeSchemeHandler.class.getName()); // 项目中心
        routes.put("project_mine_class", MyClassListSchemeHandler.class.getName()); // 我的班级
        // Needs class_id, which is passed through unchanged.
        routes.put("project_class_detail", ProjectClassDetailSchemeHandler.class.getName()); // 报名中的班级
        routes.put("share", ShareHandler.class.getName()); // 分享
        routes.put("study_certificate_list", CertificateListHandler.class.getName()); // 已获得证书列表
        routes.put("study_certificate_detail", CertificateDetailHandler.class.getName()); // 证书详情
        routes.put("news_list",InformationHandler.class.getName()); // 资讯列表
        routes.put("micro_course_list",MicroListSchemeHandler.class.getName()); // 微课列表
        routes.put("question_general_list",ColumnSchemeHandler.class.getName()); // 大家问栏目列表
        routes.put("question_topic_detail",TopicDetailSchemeHandler.class.getName()); // 话题详情
        routes.put("question_detail",QuestionDetailSchemeHandler.class.getName()); // 问题详情
        routes.put("answer_detail",AnswerDetailSchemeHandler.class.getName()); // 回答详情
        routes.put("mine_question_list",MainTabSchemeHandler.class.getName()); // 问答我的提问
    }
}
