/*
 * Groups, as nested interface pairs, the contracts between each project or class screen and its
 * presenter. Every view extends BaseView typed by its presenter, and every presenter extends
 * BasePresenter. The implementations in this package override BasePresenter's start() to clear
 * their pending requests. A presenter builds its request from its method's arguments and reports
 * back through the view's show methods, with separate error callbacks where a screen has them.
 */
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
         * ProjectPresenterImpl calls this with the unwrapped project detail; no failure callback
         * exists for this screen.
         */
        void showProject(ProjectData data);
    }


    public interface ProjectPresenter extends BasePresenter {

        /**
         * ProjectPresenterImpl sends id under the camelCase key projectId.
         */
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
         * ProjectListPresenterImpl sends both values unchanged as strings.
         */
        void loadProjectList(String page, String size);
    }


    /**
     * 班级列表
     */
    public interface ClassListView extends BaseView<ClassListPresenter> {
        void showClassList(ClassListData data);

        // 出现异常
        void showError(String text);

        // 显示信息
        void showMessage(String text);
    }


    public interface ClassListPresenter extends BasePresenter {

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
         * ProjectPerformancePresenterImpl sends all three values unchanged, with the id under the
         * camelCase key projectId.
         */
        void loadProjectPerformance(String projectId, String page, String size);
    }


    /**
     * 班级分类
     */
    public interface ClassClassifyView extends BaseView<ClassClassifyPresenter> {
        /**
         * ClassClassifyPresenterImpl calls this with the unwrapped categories; on failure it calls
         * showError with the exception's message instead.
         */
        void showClassClassify(ClassClassifyData data);

        // 出现异常
        void showError(String text);
    }


    public interface ClassClassifyPresenter extends BasePresenter {

        /**
         * Sent under project_id.
         */
        void loadClassClassify(String projectId);
    }


    /**
     * 项目班级
     */
    public interface ProjectSignUpClassView extends BaseView<ProjectSignUpClassPresenter> {
        /**
         * Receives one page of classes; a failed load calls showListError instead.
         */
        void showProjectSignUpClasses(ProjectSignUpClassListData data);

        void showListError();
    }


    public interface ProjectSignUpClassPresenter extends BasePresenter {

        /**
         * ProjectSignUpClassPresenterImpl names the last three parameters classType, page and
         * size. It sends status under class_type and turns page and count into decimal strings, so
         * 2 becomes "2".
         */
        void loadProjectSignUpClasses(String projectId, String status, int page, int count);
    }


    /**
     * 课程班级
     */
    public interface ClassDetailView extends BaseView<ClassDetailPresenter> {

        /**
         * Called when loadClassDetail fails, after BaseObserver's own handling.
         */
        void showError();

        /**
         * Called when loadClassSignUpList fails, after BaseObserver's own handling.
         */
        void showSignUpError();

        /**
         * Receives the model together with the flat bean that toBasicBean built from it.
         */
        void showClassDetail(ClassDetailModel classDetailModel, ClassDetailBasicBean classDetailBasicBean);

        void showSignUpSuccess(ClassSignUpSuccessBean classSignUpSuccessBean);

        void showClassSignUpList(ClassSignUpDetailModel classSignUpDetailModel);

        /**
         * Receives the msg of the response to submitDispatchRemark.
         */
        void showMessage(String text);
    }


    public interface ClassDetailPresenter extends BasePresenter {

        void loadClassDetail(String classId);

        /**
         * Submits the sign-up for the class; only a success is reported, through
         * showSignUpSuccess.
         */
        void loadSignUpSuccess(String classId);

        /**
         * page and size are sent as the given strings without conversion.
         */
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
     * 上传班级照片
     */
    public interface ClassPhotoUploadView extends BaseView<ClassPhotoUploadPresenter> {

        void onPhotoUploaded();
    }


    public interface ClassPhotoUploadPresenter extends BasePresenter {

        /**
         * Uploads one photo (filePath) to the class album; upload progress is posted to the
         * caller's Handler as what == 1 with the fraction as a Float in obj.
         */
        void uploadClassPhoto(String projectId, String classId, String filePath, Handler handler);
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
         * Loads one page of the class's sign-in records; page and size are sent as given.
         */
        void signIn(String projectId, String classId, String page, String size);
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
         * Loads one page of the class album, starting after the photo maxId ("0" from the top).
         */
        void uploadGallery(String projectId, String classId, String maxId, String page, String size);
    }


    /**
     * 学生课程首页
     */
    public interface ProjectHomeView extends BaseView<ProjectHomePresenter> {

        void showProjectHome(ProjectHomeData data);

        void showError();
    }


    public interface ProjectHomePresenter extends BasePresenter {

        void loadProjectHome(String page, String size);
    }


    /**
     * 相册大图预览
     */
    public interface GalleryView extends BaseView<GalleryPresenter> {
        void showGallery(GalleryData data);

        /**
         * Called once fetchGallery has deleted the photo: the view removes the current one.
         */
        void showError();
    }


    public interface GalleryPresenter extends BasePresenter {

        /**
         * Deletes the photo photoId.
         */
        void fetchGallery(String projectId, String classId, String photoId);

        /**
         * Loads the next page of the album after the photo maxId; a null maxId is not sent.
         */
        void saveGallery(String projectId, String classId, String maxId, String page, String size);
    }


}
