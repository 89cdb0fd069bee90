/*
 * Makes a match_parent popup opened with showAsDropDown stop at the screen bottom below its anchor
 * instead of covering the anchor. The constructor records whether the height was match_parent.
 * showAsDropDown then replaces that height with a pixel value just before showing.
 */
package net.belrivo.cjr.android.views;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 功能 : 兼容Android 7.0的PopupWindow
 * <p>
 * From Android 7.0 a match_parent popup shown with showAsDropDown covers the whole screen,
 * anchor included. This one is cut to the space below the anchor, so a drop-down menu with a
 * dimmed rest opens under its title bar on every version. Touching outside it dismisses it.
 */
public class PopupWindowCompat extends PopupWindow {

    private final boolean matchParentHeight;

    public PopupWindowCompat(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        matchParentHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (matchParentHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Height runs from the anchor's visible bottom edge to the display height: a display
            // of 1920 px with the anchor's bottom at 300 gives 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
