package net.belrivo.cjr.android.event;

/**
 * 送花后刷新操作
 */

public class FlowerEvent {
}
