/*
 * Empty marker event; its type alone is the message.
 */
package net.belrivo.cjr.android.event;

public class InstallPermissionDeniedEvent {
    /*
     * 安装权限被拒绝
     */
}
