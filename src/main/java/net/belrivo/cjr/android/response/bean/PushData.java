/*
 * Push payload fields named exactly as their JSON keys, underscores included.
 */
package net.belrivo.cjr.android.response.bean;

public class PushData {
    public String scheme;
    public String _aliyun_notification_priority_;
    public String _aliyun_notification_id_;
}
