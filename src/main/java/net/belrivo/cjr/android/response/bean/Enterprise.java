/*
 * Brand settings for an enterprise: ids, image addresses for several screens, a group number and a
 * domain, all plain strings matched by field name.
 */
package net.belrivo.cjr.android.response.bean;

public class Enterprise {
    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 品牌类型
     */
    public String brandType;
    /**
     * 背景图
     */
    public String banner;
    /**
     * 登录页
     */
    public String header;
    /**
     * 启动页
     */
    public String launchLogo;

    /**
     * 启动页标准
     */
    public String launchStandard;
    /**
     * 广告页
     */
    public String adSpreadLogo;
    /**
     * 品牌企业logo
     */
    public String logo;
    /**
     * 官方QQ群
     */
    public String qqGroup;
    /**
     * 启动页域名地址
     */
    public String domainName;
}
