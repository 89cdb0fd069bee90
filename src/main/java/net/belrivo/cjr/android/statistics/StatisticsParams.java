/*
 * Builds the parameter maps sent with analytics events. Every builder starts from commonParams,
 * then adds its own keys and logs each of them. commonParams fills in the device id saved by
 * StatisticsAgent.init, the user id when there is one, the platform and the channel. Maps are
 * plain HashMaps returned unchecked as Map<String, String>. Logging a key that was never added
 * prints null, as happens with an empty section_id.
 */
package net.belrivo.cjr.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.UserDataUtils;

public class StatisticsParams {



    /**
     * Adds the bottom tab index to the common fields.
     */
    public static Map<String, String> withBottomTabIndex(Context context, String tabIndex){
        Map params = commonParams(context);

        params.put("bottom_tab_index", tabIndex);
        LogUtils.logInfo("statistics", "============tabIndex===========" + params.get("bottom_tab_index"));

        return params;
    }

    public static Map<String, String> commonParams(Context context){
        String uuid = SpUtils.getUuid(context);

        Map params = new HashMap();
        params.put("udid", uuid);
        // user_id is left out entirely, not sent empty, when no user id is available, so such
        // events carry one key fewer.
        if(!TextUtils.isEmpty(UserDataUtils.getUid())){
            params.put("user_id", UserDataUtils.getUid());
        }

        params.put("platform", "Android");
        // The same manifest meta-data value that StatisticsAgent passes to Umeng as the channel.
        params.put("channel", DeviceUtils.getMetaData(context, "chejieren"));


        LogUtils.logInfo("statistics", "============params.uuid=======" + params.get("udid"));
        // Logs null for user_id when it was left out above.
        LogUtils.logInfo("statistics", "============params.user_id=======" + params.get("user_id"));
        LogUtils.logInfo("statistics", "============params.platform=======" + params.get("platform"));
        LogUtils.logInfo("statistics", "============params.channel=======" + params.get("channel"));
        return params;
    }


    /**
     * Adds the card index to the common fields.
     */
    public static Map<String, String> withCardIndex(Context context, String cardIndex) {
        Map params = commonParams(context);

        params.put("card_index", cardIndex);
        LogUtils.logInfo("statistics", "============cardIndex===========" + params.get("card_index"));

        return params;
    }


    /**
     * exam_type and course_id are always put, even when null; section_id is put only when
     * non-empty.
     */
    public static Map<String, String> examCourseParams(Context context, String examType, String courseId, String sectionId) {
        Map params = commonParams(context);

        params.put("exam_type",examType);
        params.put("course_id", courseId);
        if(!TextUtils.isEmpty(sectionId)) params.put("section_id", sectionId);

        LogUtils.logInfo("statistics", "============exam_type===========" + params.get("exam_type"));
        LogUtils.logInfo("statistics", "============course_id===========" + params.get("course_id"));
        LogUtils.logInfo("statistics", "============section_id===========" + params.get("section_id"));
        return params;
    }


    /**
     * Adds type, score and course_id unconditionally.
     */
    public static Map<String, String> scoreParams(Context context, String type , String score, String courseId) {
        Map params = commonParams(context);

        params.put("type",type);
        params.put("score", score);
        params.put("course_id", courseId);

        LogUtils.logInfo("statistics", "============type===========" + params.get("type"));
        LogUtils.logInfo("statistics", "============score===========" + params.get("score"));
        LogUtils.logInfo("statistics", "============course_id===========" + params.get("course_id"));
        return params;
    }



    /**
     * Adds the identity auth value to the common fields.
     */
    public static Map<String, String> withIdentityAuth(Context context, String identityAuth) {

        Map params = commonParams(context);

        params.put("identity_auth", identityAuth);
        LogUtils.logInfo("statistics", "============identity_auth===========" + params.get("identity_auth"));
        return params;
    }



    /**
     * withPosition and withPositionRecord build identical maps; each adds only position.
     */
    public static Map<String, String> withPosition(Context context, String position){

        Map params = commonParams(context);

        params.put("position", position);
        LogUtils.logInfo("statistics", "============position===========" + params.get("position"));

        return params;
    }

    public static Map<String, String> withPositionRecord(Context context, String position){

        Map params = commonParams(context);

        params.put("position", position);
        LogUtils.logInfo("statistics", "============position===========" + params.get("position"));

        return params;
    }

    /**
     * position and teacher_id are always put; course_id and section_id only when non-empty, so a
     * teacher event may carry neither of them.
     */
    public static Map<String, String> teacherPositionParams(Context context, String position, String teacherId, String courseId, String sectionId){
        Map params = commonParams(context);

        params.put("position", position);
        params.put("teacher_id", teacherId);
        if(!TextUtils.isEmpty(courseId))params.put("course_id", courseId);
        if(!TextUtils.isEmpty(sectionId)) params.put("section_id", sectionId);

        LogUtils.logInfo("statistics", "============position===========" + params.get("position"));
        LogUtils.logInfo("statistics", "============teacher_id===========" + params.get("teacher_id"));
        LogUtils.logInfo("statistics", "============course_id===========" + params.get("course_id"));
        LogUtils.logInfo("statistics", "============section_id===========" + params.get("section_id"));

        return params;
    }


    /**
     * Builds the same map as examCourseParams.
     */
    public static Map<String, String> examSectionParams(Context context, String examType, String courseId, String sectionId) {
        Map params = commonParams(context);

        params.put("exam_type",examType);
        params.put("course_id", courseId);
        if(!TextUtils.isEmpty(sectionId)) params.put("section_id", sectionId);

        LogUtils.logInfo("statistics", "============exam_type===========" + params.get("exam_type"));
        LogUtils.logInfo("statistics", "============course_id===========" + params.get("course_id"));
        LogUtils.logInfo("statistics", "============section_id===========" + params.get("section_id"));

        return params;
    }


    /**
     * Unlike the exam builders, this one puts section_id even when it is empty or null.
     */
    public static Map<String, String> courseSectionParams(Context context, String courseId, String sectionId) {
        Map params = commonParams(context);

        params.put("course_id", courseId);
        params.put("section_id", sectionId);

        LogUtils.logInfo("statistics", "============course_id===========" + params.get("course_id"));
        LogUtils.logInfo("statistics", "============section_id===========" + params.get("section_id"));

        return params;
    }
}
