package net.belrivo.cjr.android.event;

/**
 * 显示遮罩
 */

public class ShowShadeEvent {
}
