/*
 * Adapts an RxJava Observer into two callbacks: each item goes to onSuccess and any error to
 * onFailure. Completion is ignored, and subclasses still supply onSubscribe.
 */
package net.belrivo.cjr.android.download;

import io.reactivex.Observer;

public abstract class DownloadObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }


    public abstract void onSuccess(T responseBody);

    public abstract void onFailure(Throwable throwable);

}
