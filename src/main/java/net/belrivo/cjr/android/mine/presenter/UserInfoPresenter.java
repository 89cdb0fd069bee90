/*
 * A presenter for the avatar screen. loadAvatar fetches the current user's info and passes it to
 * showAvatar. uploadAvatar sends a local image file as a multipart upload and passes the server's
 * reply to showAvatarUpload. Both calls go through applyData, are bound to the view's lifecycle,
 * and are kept in one CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.bean.UpDataUserAvatarData;
import net.belrivo.cjr.android.response.bean.UserInfoData;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter implements MinePresenterContract.AvatarPresenter {
    private MinePresenterContract.AvatarView view;
    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public UserInfoPresenter(MinePresenterContract.AvatarView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        apiService = RetrofitClient.create(UserApi.class);
    }

    @Override
    public void loadAvatar() {
        Disposable disposable = apiService.fetchUserInfoNoArgs()
                .compose(RxTransformers.applyData())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<UserInfoData>() {

                    @Override
                    public void onSuccess2(UserInfoData response) {
                        view.showAvatar(response);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void uploadAvatar(String photoPath) {
        // photoPath is not checked for existence here; OkHttp reads the file's bytes only when the
        // request body is written.
        File file = new File(photoPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and keeps the local file name. For example, /sdcard/a/photo.jpg
        // is sent with filename photo.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Disposable disposable = apiService.uploadAvatar(body)
                .compose(RxTransformers.applyData())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<UpDataUserAvatarData>() {

                    @Override
                    public void onSuccess2(UpDataUserAvatarData response) {
                        view.showAvatarUpload(response);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Cancels any pending fetch or upload. clear() leaves the container open, so later
        // loadAvatar or uploadAvatar calls still work.
        disposables.clear();
    }
}
