/*
 * Holds one row of the Mine list for MineAdapter. itemType picks the layout, type identifies the
 * entry for clicks and updates, and the other fields are display data. Only showDot and rightTips
 * change after construction; MineFragment edits them in place and then has the adapter refresh the
 * row.
 */
package net.belrivo.cjr.android.mine.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的页面列表条目
 */
public class MineItem implements MultiItemEntity {

    /**
     * Layout for MineAdapter: 1 a middle row, 2 the first row of a group, 3 the last row of a group.
     */
    private int itemType;
    /**
     * Which entry this is; MineFragment opens its page by this value.
     */
    private int type;
    /**
     * 标题前的图标
     */
    private int drawId;
    /**
     * Row title text, fixed at construction.
     */
    private String titleName;
    /**
     * 是否显示小红点
     */
    private boolean showDot;
    /**
     * 右侧提示文字，空时隐藏
     */
    private String rightTips;
    /**
     * 是否与上一组保持间距
     */
    private boolean showMargin;
    /**
     * 是否显示分割线
     */
    private boolean showLine;

    /**
     * showDot starts false. Callers pass an empty rightTips, so no tip shows until one is set.
     */
    public MineItem(int itemType, int type, int drawId, String titleName, String rightTips,
                    boolean showMargin, boolean showLine) {
        this.itemType = itemType;
        this.type = type;
        this.drawId = drawId;
        this.titleName = titleName;
        this.rightTips = rightTips;
        this.showMargin = showMargin;
        this.showLine = showLine;
    }

    /**
     * Read by the multi-type adapter to choose the row layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public int getDrawId() {
        return drawId;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public String getRightTips() {
        return rightTips;
    }

    public void setRightTips(String rightTips) {
        this.rightTips = rightTips;
    }

    public boolean isShowMargin() {
        return showMargin;
    }

    public boolean isShowLine() {
        return showLine;
    }
}
