package net.belrivo.cjr.android.network.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ExamInfoData;
import net.belrivo.cjr.android.response.bean.PendingExamData;
import net.belrivo.cjr.android.response.bean.PreviousResultData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 考试中心 接口
 * <p>
 * The two lists take their path from the caller: v1/single/... for the user's own exams, or
 * v1/project/2.0/... with class_id for a class's exams. Bodies are page and size (and class_id).
 */
public interface ExamCenterApi {

    /**
     * 待考试列表: v1/single/getExamList or v1/project/2.0/getExamList
     */
    @POST
    Observable<CommonResponse<PendingExamData>> getExamList(@Url String url, @Body Map<String, String> map);

    /**
     * 往期成绩列表: v1/single/getExamResults or v1/project/2.0/getExamResults
     */
    @POST
    Observable<CommonResponse<PreviousResultData>> getExamResults(@Url String url, @Body Map<String, String> map);

    /**
     * 考试信息 {examId}. No caller names this path; it follows the v1/single/ family of the lists.
     */
    @POST("v1/single/getExamInfo")
    Observable<CommonResponse<ExamInfoData>> getExamInfo(@Body Map<String, String> map);
}
