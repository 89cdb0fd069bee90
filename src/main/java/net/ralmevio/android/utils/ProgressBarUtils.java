/*
 * Gives a ProgressBar the progress drawable that matches the skin index saved in SpUtils. The
 * single method reads the index on every call, so a skin change applies to the next bar styled. It
 * never touches the bar's progress value.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import net.belrivo.cjr.android.R;

/**
 * Progress bars in the colours of the current skin, as UpdateDialog picks them.
 */
public class ProgressBarUtils {

    private ProgressBarUtils() {
    }

    /**
     * Sets the progress drawable of the skin saved in SpUtils (2 Haval, 3 Ora, 4 Wey, any other
     * the default).
     */
    public static void applyProgressStyle(Context context, ProgressBar progressBar) {
        // A missing context or bar makes the call a no-op, so callers need not check first.
        if (context == null || progressBar == null) return;
        int resId;
        // The order of the cases does not matter. For example, index 3 picks the ora drawable, and
        // index 0, 1 or any unknown value falls to the default drawable.
        switch (SpUtils.getSkinIndex(context)) {
            case 2:
                resId = R.drawable.haval_update_progress_background;
                break;
            case 4:
                resId = R.drawable.wey_update_progress_background;
                break;
            case 3:
                resId = R.drawable.ora_update_progress_background;
                break;
            default:
                resId = R.drawable.update_progress_background;
                break;
        }
        // ContextCompat loads the drawable the same way on every API level. The bar replaces its
        // whole progress drawable with it.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        progressBar.setProgressDrawable(drawable);
    }
}
