/*
 * LitePal model holding one user's profile, session token and app display fields as public values.
 * All fields are strings except is_first. brandType is the only field given a starting value.
 */
package net.belrivo.cjr.android.db;

import org.litepal.crud.LitePalSupport;

/**
 * 用户信息数据库
 */
public class UserDBData extends LitePalSupport {
    public String uid;
    public String nickName;
    public String token;
    public String sex;
    public String logo;
    public String avatar;
    public String banner;
    public String follow;
    public String fans;
    public String signature;
    public String email;
    public String mobile;
    public String brandId;
    /**
     * New instances start with "0" here rather than null.
     */
    public String brandType = "0";
    public String job;
    public String qqGroup;
    public String isCollege;
    public String province;
    public String launchLogo;
    public String adSpreadLogo;
    /**
     * This is a boxed Boolean, so it is null until set; unboxing it without a check throws.
     */
    public Boolean is_first;
    public String medalId;
    public String medalIcon;
    public String enterpriseHar;//头像判断字段
    public String colNum;//收藏数量
    public String mineHeaderImage;//头像边框
    public String launchStandard;//启动页规格
}
