package net.ralmevio.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.belrivo.cjr.android.R;

/**
 * Small view animations: fade in, zoom in, pulse, and the flower that rises from a counter when
 * one is sent.
 */
public class AnimationHelper {

    private AnimationHelper() {
    }

    /**
     * Fades the view in from transparent over 300 ms.
     */
    public static void fadeIn(View view) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300).start();
    }

    /**
     * Grows the view from half size to full size over 200 ms.
     */
    public static void zoomIn(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f));
        set.setDuration(200);
        set.start();
    }

    /**
     * Swells the view by a fifth and back over 400 ms.
     */
    public static void pulse(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f));
        set.setDuration(400);
        set.start();
    }

    /**
     * Shows a flower (with the text, when not empty) over the anchor, in the root's overlay, that
     * rises and fades out within a second; the layout of root is not touched.
     */
    public static void showSendFlower(Context context, View anchor, ViewGroup root, String text) {
        if (context == null || anchor == null || root == null) return;
        TextView flower = new TextView(context);
        flower.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_flower_small_send), null, null, null);
        if (!TextUtils.isEmpty(text)) {
            flower.setText(text);
        }
        flower.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int[] anchorPos = new int[2];
        int[] rootPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        root.getLocationInWindow(rootPos);
        int left = anchorPos[0] - rootPos[0] + (anchor.getWidth() - flower.getMeasuredWidth()) / 2;
        int top = anchorPos[1] - rootPos[1] + (anchor.getHeight() - flower.getMeasuredHeight()) / 2;
        flower.layout(left, top, left + flower.getMeasuredWidth(), top + flower.getMeasuredHeight());
        root.getOverlay().add(flower);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(flower, View.TRANSLATION_Y, 0f, -ScreenUtils2.dpToPx(60)),
                ObjectAnimator.ofFloat(flower, View.ALPHA, 1f, 0f));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.getOverlay().remove(flower);
            }
        });
        set.start();
    }
}
