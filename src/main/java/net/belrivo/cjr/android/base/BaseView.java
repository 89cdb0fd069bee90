/*
 * View contract that receives its presenter and supplies an AutoDispose converter, so
 * subscriptions end with the view.
 */
package net.belrivo.cjr.android.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * 描    述：View 基类
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    /**
     * 返回Activity/Fragment外部作用域
     */
    <X> AutoDisposeConverter<X> getAutoDisposeScope();
}
