/*
 * Adds show and hide calls to the title bar. Hiding uses GONE, so the bar gives up its layout
 * space as well as disappearing. The constructors pass straight to NavigationView, which reads the
 * bar-height and status-bar attributes.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功能 : 播放页顶部的标题栏
 * <p>
 * A NavigationView laid over the column player. It shows while the player's controls show and
 * hides with them (MasterFragment follows the player's "enabled" event), so the page's back
 * button and the player's own controls never sit on top of each other.
 */
public class NavigationPlayerView extends NavigationView {

    public NavigationPlayerView(Context context) {
        super(context);
    }

    public NavigationPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示标题栏
     */
    public void showTitle() {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitle() {
        setVisibility(GONE);
    }
}
