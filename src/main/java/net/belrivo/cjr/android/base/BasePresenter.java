package net.belrivo.cjr.android.base;

/**
 * 描    述：Presenter 基类
 */
public interface BasePresenter {

    void start();
}
