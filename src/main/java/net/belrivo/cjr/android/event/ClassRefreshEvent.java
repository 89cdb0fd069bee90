package net.belrivo.cjr.android.event;

/**
 * 我的班级修改后刷新事件
 */

public class ClassRefreshEvent {
}
