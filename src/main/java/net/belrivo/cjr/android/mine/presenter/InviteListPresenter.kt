/*
 * Fetches one page of the invite list and passes the unwrapped result, which may be null, straight
 * to the view. Each request is bound to the view's auto-dispose scope and also kept in a composite
 * container, so start() can drop every request still in flight.
 */
package net.belrivo.cjr.android.mine.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.UserApi
import net.belrivo.cjr.android.response.bean.InviteListData

class InviteListPresenter (private val view: MinePresenterContract.InviteListView): MinePresenterContract.InviteListPresenter {
    private val disposables by lazy {
        CompositeDisposable()
    }

    private val api: UserApi by lazy {
        RetrofitClient.createService(UserApi::class.java)
    }

    override fun loadInviteList(page: String, size: String) {
        val map = HashMap<String, String>()
        map["page"] = page
        map["size"] = size
        val disposable = api.fetchInvitationList(map)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(object : BaseObserver<InviteListData?>(){
                override fun onSuccess(data: InviteListData?) {
                   view.showInviteList(data)
                }
            })
        disposables.add(disposable)
    }

    override fun start() {
        // clear disposes each request added so far but keeps the container usable, so loads made
        // after start() are still tracked.
        disposables.clear()
    }
}
