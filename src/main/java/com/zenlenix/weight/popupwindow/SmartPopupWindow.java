/*
 * Shows a content view in a focusable popup placed relative to an anchor view. showAtAnchorView
 * measures the content unconstrained, turns the vertical and horizontal codes into offsets from
 * showAsDropDown's default spot at the anchor's bottom-left, and shows it there. The Builder only
 * holds the content view until createPopupWindow.
 */
package com.zenlenix.weight.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 可以相对锚点定位的PopupWindow
 * <p>
 * Built with Builder.build(activity, contentView).createPopupWindow(); a wrap_content popup that
 * closes on a touch outside it or on back. showAtAnchorView places it against an anchor view:
 * <ul>
 * <li>vertical: 0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned, 4 bottom
 * edges aligned;</li>
 * <li>horizontal: 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges aligned,
 * 4 right edges aligned.</li>
 * </ul>
 */
public class SmartPopupWindow extends PopupWindow {

    /**
     * The vertical and horizontal codes share the values 0–4, and CENTER serves both axes.
     */
    private static final int CENTER = 0;
    private static final int ABOVE = 1;
    private static final int BELOW = 2;
    private static final int ALIGN_TOP = 3;
    private static final int ALIGN_BOTTOM = 4;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int ALIGN_LEFT = 3;
    private static final int ALIGN_RIGHT = 4;

    private SmartPopupWindow(View contentView) {
        // The last argument makes the popup focusable, so it receives back presses and key events.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background instead of none; on older Android versions a background is
        // needed for outside touches and back to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /**
     * Shows the popup against anchor; see the class comment for the two positions.
     */
    public void showAtAnchorView(View anchor, int verticalPosition, int horizontalPosition) {
        View content = getContentView();
        // The popup is wrap_content and not yet shown, so the content has no size; measuring it
        // unconstrained gives its natural width and height for the offsets.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();

        // Offsets from showAsDropDown's own place: left edges aligned, just below the anchor.
        int y;
        switch (verticalPosition) {
            case ABOVE:
                // With an anchor 40 px high and a popup 100 px high, y is -140: from below the
                // anchor to entirely above its top.
                y = -anchor.getHeight() - popupHeight;
                break;
            case ALIGN_TOP:
                y = -anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                y = -popupHeight;
                break;
            case CENTER:
                // Each half is divided separately in integers: anchor 41 and popup 101 give -20 -
                // 50 = -70.
                y = -anchor.getHeight() / 2 - popupHeight / 2;
                break;
            case BELOW:
            // Any unknown vertical code shows the popup below the anchor.
            default:
                y = 0;
                break;
        }
        int x;
        switch (horizontalPosition) {
            case LEFT:
                // Puts the popup's right edge on the anchor's left edge.
                x = -popupWidth;
                break;
            case RIGHT:
                x = anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                x = anchor.getWidth() - popupWidth;
                break;
            case ALIGN_LEFT:
                x = 0;
                break;
            case CENTER:
            default:
                // An unknown horizontal code also centres: an anchor 200 px wide and a popup 120
                // px wide give x = 40.
                x = (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        showAsDropDown(anchor, x, y);
    }

    public static class Builder {

        private final View contentView;

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        /**
         * The popup of the given activity showing contentView.
         */
        public static Builder build(Activity activity, View contentView) {
            return new Builder(contentView);
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(contentView);
        }
    }
}
