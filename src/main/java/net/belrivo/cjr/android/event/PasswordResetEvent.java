package net.belrivo.cjr.android.event;

/**
 * 重置密码后会直接跳转到登录页面
 */

public class PasswordResetEvent {
}
