package net.belrivo.cjr.android.exam_center.presenter

import net.belrivo.cjr.android.base.BasePresenter
import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.ExamAnalysisData
import net.belrivo.cjr.android.response.bean.ExamInfoData
import net.belrivo.cjr.android.response.bean.ExamResultData
import net.belrivo.cjr.android.response.bean.PendingExamData
import net.belrivo.cjr.android.response.bean.PreviousResultData
import net.belrivo.cjr.android.response.bean.SingleExamData

/**
 * 考试中心相关的MVP契约接口
 */
class ExamCenterContract {

    /**
     * 待考试列表View接口
     */
    interface PendingExamView : BaseView<PendingExamPresenter> {
        /**
         * 显示待考试列表数据
         * @param data 待考试列表数据
         */
        fun showPendingExams(data: PendingExamData?)

        /**
         * 显示加载失败视图
         */
        fun showLoadError()
    }

    /**
     * 待考试列表Presenter接口
     */
    interface PendingExamPresenter : BasePresenter {
        /**
         * 加载待考试列表
         * @param page 页码
         * @param size 每页数量
         * @param classId 班级ID
         * @param type 类型
         */
        fun loadPendingExams(page: String, size: String, classId: String?, type: String?)
    }

    /**
     * 往期成绩列表View接口
     */
    interface PreviousResultView : BaseView<PreviousResultPresenter> {
        /**
         * 显示往期成绩列表数据
         * @param data 往期成绩列表数据
         */
        fun showPreviousResults(data: PreviousResultData?)

        /**
         * 显示加载失败视图
         */
        fun showLoadError()
    }

    /**
     * 往期成绩列表Presenter接口
     */
    interface PreviousResultPresenter : BasePresenter {
        /**
         * 加载往期成绩列表
         * @param page 页码
         * @param size 每页数量
         * @param classId 班级ID
         * @param type 类型
         */
        fun loadPreviousResults(page: String, size: String, classId: String?, type: String?)
    }

    /**
     * 考试信息View接口
     */
    interface ExamInfoView : BaseView<ExamInfoPresenter> {
        /**
         * 显示考试信息
         * @param data 考试信息数据
         */
        fun showExamInfo(data: ExamInfoData?)
    }

    /**
     * 考试信息Presenter接口
     */
    interface ExamInfoPresenter : BasePresenter {
        /**
         * 加载考试信息
         * @param examId 考试ID
         */
        fun loadExamInfo(examId: String)
    }

    /**
     * 单次考试View接口
     */
    interface SingleExamView : BaseView<SingleExamPresenter> {
        /**
         * 显示单次考试数据
         * @param data 单次考试数据
         */
        fun showSingleExam(data: SingleExamData)

        /**
         * 显示单次考试结果
         * @param data 单次考试结果数据
         */
        fun showSingleExamResult(data: SingleExamData)

        /**
         * 设置RecyclerView
         */
        fun setupRecyclerView()

        /**
         * 计算列表高度
         */
        fun calculateListHeight()

        /**
         * 显示网络错误
         */
        fun showNetworkError()
    }

    /**
     * 单次考试Presenter接口
     */
    interface SingleExamPresenter : BasePresenter {
        /**
         * 加载单次考试
         * @param examId 考试ID
         * @param type 类型
         */
        fun loadSingleExam(examId: String, type: String)

        /**
         * 加载单次考试页面
         * @param examId 考试ID
         * @param userName 用户名
         * @param userAvatar 用户头像
         * @param className 班级名称
         * @param deviceId 设备ID
         */
        fun loadSingleExamPage(examId: String, userName: String, userAvatar: String, className: String, deviceId: String)
    }

    /**
     * 考试结果View接口
     */
    interface ExamResultView : BaseView<ExamResultPresenter> {
        /**
         * 显示考试结果
         * @param data 考试结果数据
         */
        fun showExamResult(data: ExamResultData)
    }

    /**
     * 考试结果Presenter接口
     */
    interface ExamResultPresenter : BasePresenter {
        /**
         * 加载考试结果
         * @param examId 考试ID
         */
        fun loadExamResult(examId: String)
    }

    /**
     * 考试解析View接口
     */
    interface ExamAnalysisView : BaseView<ExamAnalysisPresenter> {
        /**
         * 显示考试解析
         * @param data 考试解析数据
         */
        fun showExamAnalysis(data: ExamAnalysisData)
    }

    /**
     * 考试解析Presenter接口
     */
    interface ExamAnalysisPresenter : BasePresenter {
        /**
         * 加载考试解析
         * @param isFromResult 是否来自结果页面
         * @param examId 考试ID
         * @param classId 班级ID
         * @param ruleStatus 规则状态
         */
        fun loadExamAnalysis(isFromResult: Boolean, examId: String, classId: String, ruleStatus: String)
    }
}
