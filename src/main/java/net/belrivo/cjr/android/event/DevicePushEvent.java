package net.belrivo.cjr.android.event;

/**
 * 设备登录
 */

public class DevicePushEvent {
}
