package net.belrivo.cjr.android.event;

/**
 * 作业刷新
 */

public class PostRefreshEvent {
    /*
     *提交作业后刷新数据
     */
}
