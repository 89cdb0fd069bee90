/*
 * Presenter for the withdraw screen. It has two requests: one submits a withdrawal to the Alipay
 * account the user entered, and one loads the bonus details shown on the same screen. Both are
 * bound to the view's auto-dispose scope and are added to a container that start clears.
 */
package net.belrivo.cjr.android.withdraw.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.response.BonusDetailsData;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.withdraw.WithdrawContract;

public class WithdrawRepository implements WithdrawContract.WithdrawPresenter{

    private final WithdrawContract.WithdrawView view;
    private final CompositeDisposable disposables;
    private final BonusApi api;

    public WithdrawRepository(WithdrawContract.WithdrawView view){
        this.view = view;
        this.disposables = new CompositeDisposable();
        // The service is created once in the constructor, and both requests share it.
        this.api = RetrofitClient.createService(BonusApi.class);

    }

    @Override
    public void start(){
        // clear() cancels the submit or details requests still running, and the container can
        // still be used for later calls.
        disposables.clear();
    }

    @Override
    public void submitWithdraw(String amount, String name, String alipayNo) {
        // The server reads these three keys. The values are passed on without any check, so an
        // empty amount or name is sent as it is.
        HashMap<String, String> params = new HashMap<>();
        params.put("withdraw_money", amount);
        params.put("real_name", name);
        params.put("alipay_number", alipayNo);
         // checkTransformer keeps the whole CommonResponse, which is why onSuccess2 can read its
         // msg. The details request uses unwrapTransformer and gets only the BonusDetailsData.
         Disposable disposable = api.submitWithdraw(params).compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                 .subscribeWith(new BaseObserver<CommonResponse>() {
                     @Override
                     public void onSuccess2(CommonResponse t){
                         // The server's message is shown as the success text. Errors have no
                         // override here, so they get only BaseObserver's own handling.
                         view.showWithdrawSuccess(t.msg);
                     }
                 });
         disposables.add(disposable);
    }

    @Override
    public void loadBonusDetails(){
        // The details request takes no parameters. Its result goes straight to showBonusDetails.
        Disposable disposable = api.getBonusInfo().compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusDetailsData>() {
                    @Override
                    public void onSuccess2(BonusDetailsData t){
                        view.showBonusDetails(t);
                    }
                });
        disposables.add(disposable);
    }
}
