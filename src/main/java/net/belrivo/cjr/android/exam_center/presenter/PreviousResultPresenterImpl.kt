/*
 * Fetches one page of past exam results and delivers it to PreviousResultView, using a
 * class-scoped endpoint or a general one depending on type and classId. Both routes send page and
 * size and unwrap the response alike. Success passes the data, which may be null, to
 * showPreviousResults. Failure runs BaseObserver's handling and then showLoadError. Subscriptions
 * collect in a CompositeDisposable that start() clears, so a load begun before start() never
 * reaches the view.
 */
package net.belrivo.cjr.android.exam_center.presenter

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract.PreviousResultPresenter
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract.PreviousResultView
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.network.api.ExamCenterApi
import net.belrivo.cjr.android.response.bean.PreviousResultData

/**
 * 往期成绩列表Presenter实现类
 */
class PreviousResultPresenterImpl(val view: PreviousResultView) : PreviousResultPresenter {

    private val api: ExamCenterApi = RetrofitClient.createService(ExamCenterApi::class.java)
    private val disposables = CompositeDisposable()

    override fun loadPreviousResults(page: String, size: String, classId: String?, type: String?) {
        val params = HashMap<String, String>()
        params.put("page", page)
        params.put("size", size)

        // TextUtils.equals tolerates a null type. The class route needs both type "is_class_exam"
        // and a non-empty classId; for example, type "is_class_exam" with classId "" uses the
        // general route.
        val disposable = if (TextUtils.equals(type, "is_class_exam") && !TextUtils.isEmpty(classId)) {
            // The !! cannot meet null here, since TextUtils.isEmpty treats null as empty and the
            // branch requires it to be false.
            params.put("class_id", classId!!)
            api.getExamResults("v1/project/2.0/getExamResults", params)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(object : BaseObserver<PreviousResultData?>() {
                    override fun onSuccess2(data: PreviousResultData?) {
                        view.showPreviousResults(data)
                    }

                    // The view is told about the failure only after the base handler has processed
                    // the ApiException.
                    override fun handleError(e: ApiException?) {
                        super.handleError(e)
                        view.showLoadError()
                    }
                })
        } else {
            // Without a usable class, results come from the general endpoint with only page and
            // size.
            api.getExamResults("v1/single/getExamResults", params)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(object : BaseObserver<PreviousResultData?>() {
                    override fun onSuccess2(data: PreviousResultData?) {
                        view.showPreviousResults(data)
                    }

                    override fun handleError(e: ApiException?) {
                        super.handleError(e)
                        view.showLoadError()
                    }
                })
        }

        // Tracking it lets start() cancel a pending page load when the screen is torn down.
        disposables.add(disposable)
    }

    /**
     * Clearing cancels every tracked load but keeps the container open, so later calls to
     * loadPreviousResults still work.
     */
    override fun start() {
        disposables.clear()
    }
}
