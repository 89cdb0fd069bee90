/*
 * Loads one page of pending exams and passes the result to PendingExamView, choosing between a
 * class-scoped endpoint and a general one. Both paths send the same page and size parameters and
 * unwrap the response the same way. On error, both run BaseObserver's handling before asking the
 * view to show its load-error state. Every subscription is tracked so start() can cancel
 * outstanding loads.
 */
package net.belrivo.cjr.android.exam_center.presenter

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract.PendingExamPresenter
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract.PendingExamView
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.network.api.ExamCenterApi
import net.belrivo.cjr.android.response.bean.PendingExamData

/**
 * 待考试列表Presenter实现类
 */
class PendingExamPresenterImpl(val view: PendingExamView) : PendingExamPresenter {

    private val api: ExamCenterApi = RetrofitClient.createService(ExamCenterApi::class.java)
    private val disposables = CompositeDisposable()

    override fun loadPendingExams(page: String, size: String, classId: String?, type: String?) {
        val params = HashMap<String, String>()
        params.put("page", page)
        params.put("size", size)

        // The class endpoint is used only when type equals "is_class_exam" and classId is
        // non-empty. For example, type "is_class_exam" with a null classId falls back to the
        // general endpoint with no class_id parameter. TextUtils.equals accepts null for either
        // argument.
        val disposable = if (TextUtils.equals(type, "is_class_exam") && !TextUtils.isEmpty(classId)) {
            // classId is non-null here because TextUtils.isEmpty returns true for null.
            params.put("class_id", classId!!)
            api.getExamList("v1/project/2.0/getExamList", params)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(object : BaseObserver<PendingExamData?>() {
                    override fun onSuccess2(data: PendingExamData?) {
                        view.showPendingExams(data)
                    }

                    // super.handleError runs first, so the shared error handling happens before
                    // the view switches to its error state.
                    override fun handleError(e: ApiException?) {
                        super.handleError(e)
                        view.showLoadError()
                    }
                })
        } else {
            api.getExamList("v1/single/getExamList", params)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(object : BaseObserver<PendingExamData?>() {
                    override fun onSuccess2(data: PendingExamData?) {
                        view.showPendingExams(data)
                    }

                    override fun handleError(e: ApiException?) {
                        super.handleError(e)
                        view.showLoadError()
                    }
                })
        }

        // Either branch's subscription is tracked so that start() can cancel it.
        disposables.add(disposable)
    }

    /**
     * A load started before start() is cancelled by it, so start() has to be called first; clear()
     * leaves the presenter usable for later loads.
     */
    override fun start() {
        disposables.clear()
    }
}
