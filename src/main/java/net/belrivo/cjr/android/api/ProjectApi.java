package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ClassListData;
import net.belrivo.cjr.android.response.bean.ProjectData;
import net.belrivo.cjr.android.response.bean.ProjectListData;
import net.belrivo.cjr.android.response.bean.ProjectPerformanceData;
import net.belrivo.cjr.android.response.bean.ProjectSignUpClassListData;
import net.belrivo.cjr.android.response.bean.project.ClassClassifyData;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpSuccessBean;
import net.belrivo.cjr.android.response.bean.project.MyClassBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 专题学习 接口
 */
public interface ProjectApi {

    /**
     * 专题详情
     */
    @POST("v1/course/project/detail")
    Observable<CommonResponse<ProjectData>> getProjectDetail(@Body Map<String, String> body);

    /**
     * 专题报名班级列表
     */
    @POST("v1/course/project/class")
    Observable<CommonResponse<ClassListData>> getProjectClasses(@Body Map<String, String> body);

    /**
     * 报名
     */
    @POST("v1/course/project/signup")
    Observable<CommonResponse> signUpProject(@Body Map<String, String> body);

    /**
     * 我报名的专题列表
     */
    @POST("v1/user/project")
    Observable<CommonResponse<ProjectListData>> getUserProjects(@Body Map<String, String> body);

    /**
     * （答辩班级）考试成绩
     */
    @POST("v1/user/projectCourseGrade")
    Observable<CommonResponse<ProjectPerformanceData>> getProjectPerformance(@Body Map<String, String> body);

    /**
     * 班级分类
     */
    @POST("v1/project/2.0/classType")
    Observable<CommonResponse<ClassClassifyData>> getClassTypes(@Body Map<String, String> body);

    /**
     * 班级列表
     */
    @POST("v1/project/2.0/classList")
    Observable<CommonResponse<ProjectSignUpClassListData>> getSignUpClassList(@Body Map<String, String> body);

    /**
     * 班级详情
     */
    @POST("v1/project/2.0/classDetail")
    Observable<CommonResponse<ClassDetailModel>> getClassDetail(@Body Map<String, String> body);

    /**
     * 班级报名详情
     */
    @POST("v1/project/2.0/classSignDetail")
    Observable<CommonResponse<ClassSignUpDetailModel>> getClassSignUpDetail(@Body Map<String, String> body);

    /**
     * 我的专题班级列表
     */
    @POST("v1/project/2.0/myClass")
    Observable<CommonResponse<MyClassBean>> getMyClass(@Body Map<String, String> body);

    /**
     * 专题班级报名
     */
    @POST("v1/project/2.0/addSign")
    Observable<CommonResponse<ClassSignUpSuccessBean>> addClassSignUp(@Body Map<String, String> body);

    /**
     * 专题班级取消报名
     */
    @POST("v1/project/2.0/cancelSign")
    Observable<CommonResponse> cancelClassSignUp(@Body Map<String, String> body);


}
