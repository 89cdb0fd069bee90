/*
 * Sends the requests behind the answer editor: posting a new answer, editing an existing one, and
 * fetching one answer for display. Each call builds a string parameter map and unwraps the server
 * response through RxTransformers. It then binds the stream to the view's auto-dispose scope and
 * reports back through AnswerView. start() disposes every request still held.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.qa.android.consult.AnswerView
import net.qa.android.consult.IAnswerPresenter
import net.belrivo.cjr.android.response.bean.consult.AddAnswerData
import net.belrivo.cjr.android.response.bean.consult.AnswerData

/**
 * Requests are tied to the view's auto-dispose and are also held in mDisposable for start().
 */
public class AnswerPresenter(val view: AnswerView): IAnswerPresenter {
    //网络请求处理
    private val apiService by lazy { RetrofitClient.createService(ApiService::class.java) }
    //网络请求的生命周期处理
    private val mDisposable by lazy { CompositeDisposable() }

    override fun addAnswer(questionId: String, content: String) {
        val params = HashMap<String,String>()
        params["question_id"] = questionId
        params["content"] = content
        val disposable = apiService.addAnswer(params)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope<AddAnswerData>())
            .subscribeWith(object : BaseObserver<AddAnswerData>()  {
                // A null payload is ignored, so the view is not notified in that case.
                override fun onSuccess2(data: AddAnswerData?) {
                    if(data == null){
                        return
                    }
                    view.showAnswerId(data.answer_id)
                }
                override fun handleError(e: ApiException?) {
                    // These three codes show a fixed publish-failure message instead of the base
                    // observer's default error handling. Any other error, including a null one,
                    // goes to super.
                    if(e != null && (e.code == 600015 || e.code == 600016 || e.code == 600017)){
                        //这些错误码提示发布失败
                        view.showAnswerStatus("回答发布失败")
                    } else {
                        super.handleError(e)
                    }
                }
            })
        // The request is kept so that start() can cancel it before it finishes.
        mDisposable.add(disposable)
    }

    /**
     * Same flow as addAnswer but keyed by answer_id. Success and the three failure codes are
     * reported exactly as for a new answer.
     */
    override fun editAnswer(answerId: String, content: String) {
        val params = HashMap<String,String>()
        params["answer_id"] = answerId
        params["content"] = content
        val disposable = apiService.editAnswer(params)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope<AddAnswerData>())
            .subscribeWith(object : BaseObserver<AddAnswerData>()  {
                override fun onSuccess2(data: AddAnswerData?) {
                    if(data == null){
                        return
                    }
                    view.showAnswerId(data.answer_id)
                }
                override fun handleError(e: ApiException?) {
                    if(e != null && (e.code == 600015 || e.code == 600016 || e.code == 600017)){
                        //这些错误码提示发布失败
                        view.showAnswerStatus("回答发布失败")
                    } else {
                        super.handleError(e)
                    }
                }
            })
        mDisposable.add(disposable)
    }

    /**
     * Fetches one answer by id and hands it to showAnswer; errors get only the base observer's
     * handling.
     */
    override fun loadAnswer(answerId: String){
        val params = HashMap<String,String>()
        params["answer_id"] = answerId
        val disposable = apiService.getAnswer(params)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope<AnswerData>())
            .subscribeWith(object : BaseObserver<AnswerData>()  {
                override fun onSuccess2(data: AnswerData?) {
                    if(data == null){
                        return
                    }
                    view.showAnswer(data)
                }
            })
        mDisposable.add(disposable)
    }
    /**
     * clear() disposes everything added so far but, unlike dispose(), leaves the container usable
     * for later requests.
     */
    override fun start(){
        //销毁所有请求
        mDisposable.clear()
    }
}
