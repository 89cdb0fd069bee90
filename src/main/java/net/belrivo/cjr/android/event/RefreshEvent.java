package net.belrivo.cjr.android.event;

/**
 * 刷新接口
 */

public class RefreshEvent {
}
