/*
 * Plain holder of four public text fields, with no logic.
 */
package net.belrivo.cjr.android.event;

/**
 * 个人信息编辑模型
 */

public class UserProfile {
    public String message;
    public String positiveLabel;
    public String negativeLabel;
    public String title;
}
