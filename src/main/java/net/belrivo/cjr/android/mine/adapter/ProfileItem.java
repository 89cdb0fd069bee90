/*
 * Immutable data holder for one profile row, read by ProfileAdapter to decide what each row shows;
 * all values are fixed in the constructor and exposed only through getters.
 */
package net.belrivo.cjr.android.mine.adapter;

import java.util.ArrayList;

/**
 * @Description:项目Item
 */
public class ProfileItem {

    /**
     * 类型
     */
    private int type;
    /**
     * 标题
     */
    private String title;
    /**
     * 是否显示箭头
     */
    private boolean showArrow;
    /**
     * 是否显示分割线
     */
    private boolean showDivider;
    /**
     * 是否显示头像
     */
    private boolean showAvatar;
    /**
     * 是否显示徽章
     */
    private boolean showBadge;
    /**
     * 标题前缀图标
     */
    private int iconResId;
    /**
     * tips
     */
    private String tips;
    /**
     * tips颜色
     */
    private int tipsColor;
    /**
     * tips的皮肤属性
     */
    private int tipsSkinAttr;
    /**
     * 标签集合
     */
    private ArrayList<String> labels;
    /**
     * 鲜花数量
     */
    private String flowerCount;

    /**
     * ProfileAdapter applies this skin attribute only when it is greater than 0; 0 means no left
     * drawable on the tips.
     */
    public int getTipsSkinAttr() {
        return tipsSkinAttr;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Holds either plain tips text or, when showAvatar is true, the avatar image URL.
     */
    public String getTips() {
        return tips;
    }

    public int getTipsColor() {
        return tipsColor;
    }

    public int getType() {
        return type;
    }

    /**
     * Kept as a string and parsed by the adapter; only values that parse above 0 are shown.
     */
    public String getFlowerCount() {
        return flowerCount;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    /**
     * Parameter order differs from field order: tipsSkinAttr comes before tipsColor, and
     * isShowBadge comes after labels. The labels list is stored as the same reference that is
     * passed in.
     */
    public ProfileItem(int type, boolean isShowDivider, String title, int iconId, String tips, int tipsSkinAttr, int tipsColor, boolean showAvatar, String flowerCount, ArrayList<String> labels, boolean isShowBadge, boolean showArrow) {
        this.type = type;
        this.showDivider = isShowDivider;
        this.title = title;
        this.iconResId = iconId;
        this.tips = tips;
        this.tipsColor = tipsColor;
        this.tipsSkinAttr = tipsSkinAttr;
        this.showAvatar = showAvatar;
        this.flowerCount = flowerCount;
        this.showBadge = isShowBadge;
        this.showArrow = showArrow;
        this.labels = labels;
    }

}
