/*
 * Pairs the course player presenter, which requests a play URL by video id with or without a type,
 * with the view that receives the resulting CoursePlayerUrlData.
 */
package net.belrivo.cjr.android.course_player;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;

public class CoursePlayerContract {
    public interface Presenter extends BasePresenter {

        void requestPlayUrlWithType(String vid, String type);

        void requestPlayUrl(String vid);
    }

    public interface View2 extends BaseView<Presenter> {

        void showPlayUrl(CoursePlayerUrlData url);
    }

}
