package net.belrivo.cjr.android.event;

/**
 * 用户状态发生变化
 */

public class UserStatusEvent {
}
