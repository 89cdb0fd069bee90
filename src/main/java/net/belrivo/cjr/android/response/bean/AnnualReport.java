/*
 * Annual report entry: a cover image and the target to open.
 */
package net.belrivo.cjr.android.response.bean;

public class AnnualReport {
    public String cover;//封面背景图
    public String scheme;//跳转地址
}
