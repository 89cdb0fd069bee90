/*
 * Defines the two sides of the profile screen. The presenter takes requests keyed by user, teacher
 * or course ids, and the view receives the loaded user, teacher and course-list data plus the
 * messages from follow and unfollow actions. Some failures are reported back through the dedicated
 * error callbacks.
 */
package net.belrivo.cjr.android.profile.mvp;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.TeacherData;
import net.belrivo.cjr.android.response.bean.UserInfoData;

public class ProfileContract {

    public interface ProfileView extends BaseView<ProfilePresenter> {
        void showUserInfo(UserInfoData userInfoData);

        void showTeacher(TeacherData teacher);

        void showCourseList(CourseListData courseListData);

        void onUserFollowed(String msg);

        void showFollowError();

        void onUserUnfollowed(String msg);

        void showUnfollowError();

        void onTeacherFollowed(String msg);

        void showCourseError();
    }

    public interface ProfilePresenter extends BasePresenter {

        void loadUserInfo(String uid);

        void loadTeacher(String teacherId);

        void loadCourseList(String isTeacher, String id, String page , String size);

        void followUser(String attUid);

        void unfollowUser(String attUid);

        void followTeacher(String teacherId);
    }

}
