/*
 * Turns a scanned QR payload into a server call. The JSON text is parsed with Gson into a map,
 * copied into a HashMap of form fields and posted to one of two interactClass URLs through
 * ApiService.postUrlCommand. The scan flag picks the URL and decides whether success reaches the
 * view, while any failure goes to showError. Requests are bound to the view's scope and kept in a
 * CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.login;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;

public class QrCodePresenterImpl implements LoginContract.QrCodePresenter {
    private final LoginContract.QrCodeView view;
    private final CompositeDisposable disposables;
    private final ApiService api;

    public QrCodePresenterImpl(LoginContract.QrCodeView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }


    @Override
    public void submitQrCode(String qrcode, final boolean scan) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> result = new Gson().fromJson(qrcode, Map.class);
        // When parsing yields null or an empty object, map stays empty and the request is still
        // sent with no fields.
        if (null != result && result.size() > 0) {
            for (Object key : result.keySet()) {
                Object value = result.get(key);
                map.put((String) key, (String) value);
            }
        }
        String url = "v1/interactClass/checkQrcode";
        // true posts to scanQrcode; false keeps checkQrcode.
        if (scan) {
            //扫码
            url = "v1/interactClass/scanQrcode";
        }
        Disposable disposable = api.postUrlCommand(url, map)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        // A successful check (scan false) produces no view callback. Only a
                        // successful scan calls onScanSuccess.
                        if (scan) {
                            view.onScanSuccess();
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Does not call super, so BaseObserver's default error handling is skipped
                        // and only the exception message reaches the view.
                        view.showError(e.getMessage());
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();
    }
}
