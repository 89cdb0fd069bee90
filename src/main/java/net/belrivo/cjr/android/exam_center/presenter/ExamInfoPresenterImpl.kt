/*
 * Requests exam details for one examId through ExamCenterApi and hands the result, which may be
 * null, to the view's showExamInfo. Each request's subscription is kept in a CompositeDisposable
 * that start() clears, so calling start() after loadExamInfo() cancels that request.
 */
package net.belrivo.cjr.android.exam_center.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract.ExamInfoView
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.network.api.ExamCenterApi
import net.belrivo.cjr.android.response.bean.ExamInfoData

/**
 * 考试信息Presenter实现类
 */
class ExamInfoPresenterImpl(val view: ExamInfoView) : ExamCenterContract.ExamInfoPresenter {

    private val api: ExamCenterApi = RetrofitClient.createService(ExamCenterApi::class.java)
    private val disposables = CompositeDisposable()

    override fun loadExamInfo(examId: String) {
        val params = HashMap<String, String>()
        // The request carries only the examId parameter.
        params.put("examId", examId)

        // The response passes through RxTransformers.unwrapTransformer before it reaches the
        // observer. There is no handleError override, so failures get only BaseObserver's default
        // handling and the view receives no call.
        val disposable = api.getExamInfo(params)
            .compose(RxTransformers.unwrapTransformer())
            .subscribeWith(object : BaseObserver<ExamInfoData?>() {
                override fun onSuccess2(data: ExamInfoData?) {
                    view.showExamInfo(data)
                }
            })

        disposables.add(disposable)
    }

    /**
     * start() drops all in-flight requests so no callback reaches a view that has gone away; the
     * presenter can still be reused afterwards.
     */
    override fun start() {
        disposables.clear()
    }
}
