package net.belrivo.cjr.android.event;

/**
 * 隐藏遮罩
 */

public class HideShadeEvent {
}
