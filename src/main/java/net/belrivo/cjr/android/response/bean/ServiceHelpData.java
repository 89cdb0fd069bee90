/*
 * Holds one row of a help screen: a title, an integer type and a flag for drawing a divider, all
 * set through the constructor and changeable later through getters and setters.
 */
package net.belrivo.cjr.android.response.bean;

public class ServiceHelpData {

    /**
     * 标题
     */
    private String mTitleInfo;
    private int mType;
    /**
     * 是否显示分割线
     */
    private boolean mIsShowDivideView = false;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isShowDivideView() {
        return mIsShowDivideView;
    }

    public void setShowDivideView(boolean showDivideView) {
        mIsShowDivideView = showDivideView;
    }

    /**
     * This is the only constructor and it sets all three fields, so the false default on the
     * divider flag is always replaced.
     */
    public ServiceHelpData(String titleInfo, int type,boolean isShowDivideView) {
        mTitleInfo = titleInfo;
        mType = type;
        mIsShowDivideView = isShowDivideView;
    }

    public String getTitleInfo() {
        return mTitleInfo;
    }

    public void setTitleInfo(String titleInfo) {
        mTitleInfo = titleInfo;
    }
}
