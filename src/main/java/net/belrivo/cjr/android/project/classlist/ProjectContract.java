package net.belrivo.cjr.android.project.classlist;

import android.os.Handler;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.ClassListData;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;
import net.belrivo.cjr.android.response.bean.ProjectData;
import net.belrivo.cjr.android.response.bean.ProjectListData;
import net.belrivo.cjr.android.response.bean.ProjectPerformanceData;
import net.belrivo.cjr.android.response.bean.ProjectSignUpClassListData;
import net.belrivo.cjr.android.response.bean.project.ClassClassifyData;
import net.belrivo.cjr.android.response.bean.project.ClassDetailBasicBean;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignInData;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpSuccessBean;
import net.belrivo.cjr.android.response.bean.project.GalleryData;
import net.belrivo.cjr.android.response.bean.project.MyClassBean;
import net.belrivo.cjr.android.response.bean.project.ProjectHomeData;

/**
 * projectPresent与Activity交流接口
 */
public class ProjectContract {

    /**
     * 项目详情
     */
    public interface ProjectView extends BaseView<ProjectPresenter> {
        /**
         * Called with the project detail once the request succeeds.
         */
        void showProject(ProjectData data);
    }


    public interface ProjectPresenter extends BasePresenter {

        void loadProject(String id);
    }

    /**
     * 项目列表
     */
    public interface ProjectListView extends BaseView<ProjectListPresenter> {
        void showProjectList(ProjectListData data);
    }


    public interface ProjectListPresenter extends BasePresenter {

        /**
         * Page and size are passed to the server as strings, unchanged.
         */
        void loadProjectList(String page, String size);
    }


    /**
     * 班级列表
     */
    public interface ClassListView extends BaseView<ClassListPresenter> {
        /**
         * Called with the class list when loading succeeds.
         */
        void showClassList(ClassListData data);

        // 出现异常
        void showError(String text);

        // 显示信息
        void showMessage(String text);
    }


    public interface ClassListPresenter extends BasePresenter {

        /**
         * Two overloads: one loads by class id alone, the other by project id together with a
         * class type.
         */
        void loadClassList(String classId);

        void loadClassList(String projectId, String classType);
    }


    /**
     * 课程详情
     */
    public interface CourseIntroduceView extends BaseView<CourseIntroducePresenter> {
        void showCourseIntroduce(CourseIntroduceData data);
    }


    public interface CourseIntroducePresenter extends BasePresenter {

        void loadCourseIntroduce(String courseId);
    }


    public interface ProjectPerformanceView extends BaseView<ProjectPerformancePresenter> {
        void showProjectPerformance(ProjectPerformanceData data);
    }


    public interface ProjectPerformancePresenter extends BasePresenter {

        /**
         * Loads project results one page at a time; page and size go to the request unchanged.
         */
        void loadProjectPerformance(String projectId, String page, String size);
    }


    /**
     * 班级分类
     */
    public interface ClassClassifyView extends BaseView<ClassClassifyPresenter> {
        void showClassClassify(ClassClassifyData data);

        // 出现异常
        void showError(String text);
    }


    public interface ClassClassifyPresenter extends BasePresenter {

        void loadClassClassify(String projectId);
    }


    /**
     * 项目班级
     */
    public interface ProjectSignUpClassView extends BaseView<ProjectSignUpClassPresenter> {
        void showProjectSignUpClasses(ProjectSignUpClassListData data);

        /**
         * Takes no message, so the view has to choose its own error display.
         */
        void showListError();
    }


    public interface ProjectSignUpClassPresenter extends BasePresenter {

        /**
         * Unlike the other list calls, page and count are ints here and are turned into strings by
         * the implementation.
         */
        void loadProjectSignUpClasses(String projectId, String status, int page, int count);
    }


    /**
     * 课程班级
     */
    public interface ClassDetailView extends BaseView<ClassDetailPresenter> {

        void showError();

        void showSignUpError();

        /**
         * Receives both the full model and a flattened summary of it built from the same response.
         */
        void showClassDetail(ClassDetailModel classDetailModel, ClassDetailBasicBean classDetailBasicBean);

        void showSignUpSuccess(ClassSignUpSuccessBean classSignUpSuccessBean);

        void showClassSignUpList(ClassSignUpDetailModel classSignUpDetailModel);

        void showMessage(String text);
    }


    public interface ClassDetailPresenter extends BasePresenter {

        void loadClassDetail(String classId);

        /**
         * Sends the sign-up request for the class, despite the load-style name.
         */
        void loadSignUpSuccess(String classId);

        void loadClassSignUpList(String classId, String page, String size);

        /**
         * 课程调剂
         */
        void submitDispatchRemark(String dispatchId, String msg);
    }


    /**
     * 我的班级
     */
    public interface MyClassView extends BaseView<MyClassPresenter> {

        void showError();

        void showMyClasses(MyClassBean classDetailModel);
    }


    public interface MyClassPresenter extends BasePresenter {

        void loadMyClasses(String page, String size);
    }


    /**
     * 二维码
     */
    public interface QrSignInView extends BaseView<QrSignInPresenter> {

        void showQrSignInSuccess();
    }


    public interface QrSignInPresenter extends BasePresenter {

        /**
         * The Handler is passed in by the caller so the result can be posted back to its thread.
         */
        void signInByQr(String userId, String qrCode, String activeId, Handler handler);
    }


    /**
     * 学生签到状态
     */
    public interface ClassSignInView extends BaseView<ClassSignInPresenter> {

        void showSignIn(ClassSignInData classSignInData);

        void showError();
    }


    public interface ClassSignInPresenter extends BasePresenter {

        /**
         * Longitude and latitude are passed as strings, together with a place name.
         */
        void signIn(String userId, String locationName, String lon, String lat);
    }


    /**
     * 学生课程相册
     */
    public interface ClassGalleryView extends BaseView<ClassGalleryPresenter> {

        void showGallery(GalleryData data);

        void showError();
    }


    public interface ClassGalleryPresenter extends BasePresenter {

        /**
         * pic holds the image data as a string to upload alongside the remark.
         */
        void uploadGallery(String projectId, String dispatchId, String type, String pic, String remark);
    }


    /**
     * 学生课程首页
     */
    public interface ProjectHomeView extends BaseView<ProjectHomePresenter> {

        void showProjectHome(ProjectHomeData data);

        void showError();
    }


    public interface ProjectHomePresenter extends BasePresenter {

        void loadProjectHome(String projectId, String classId);
    }


    public interface GalleryView extends BaseView<GalleryPresenter> {
        void showGallery(GalleryData data);

        void showError();
    }


    public interface GalleryPresenter extends BasePresenter {

        void fetchGallery(String projectId, String dispatchId, String type);

        /**
         * Same inputs as the gallery upload, in a different order: the image string comes before
         * the type.
         */
        void saveGallery(String projectId, String dispatchId, String imgStr, String type, String remark);
    }


}
