/*
 * Shows short toasts built from custom layouts, with centered or caller-chosen placement and
 * optional colors, text size and an icon. All four methods reuse one static Toast, so each call
 * replaces the view, gravity and offset the previous call set. The Toast keeps the context it was
 * first created with. A null context or empty text shows nothing.
 */
package com.zenlenix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenlenix.R;

public class ToastUtils {
    /**
     * Shared by every method and created lazily on the first call that passes the guard.
     */
    private static Toast toast;

    public static void showToast(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            // Inflated with a null root, so no parent supplies layout params for the layout's root
            // view.
            View layout = LayoutInflater.from(context).inflate(R.layout.error_toast, null);
            TextView textView = layout.findViewById(R.id.text_error_toast);
            textView.setText(str);
            if (toast == null)
                toast = new Toast(context);
            // Gravity, duration and view are set again on every call, because the shared toast
            // keeps whatever the last call set.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    public static void showToastAt(Context context, String str, int gravity, int yOffset) {
        if (context != null && !TextUtils.isEmpty(str)) {
            View layout = LayoutInflater.from(context).inflate(R.layout.error_toast, null);
            TextView textView = layout.findViewById(R.id.text_error_toast);
            textView.setText(str);
            if (toast == null)
                toast = new Toast(context);
            // The caller's gravity and vertical offset are applied; the horizontal offset is
            // always 0.
            toast.setGravity(gravity, 0, yOffset);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    public static void showStyledToast(Context context, String str, int gravity, int yOffset, int textColorId
            , float textSize, int bgId) {
        if (context != null && !TextUtils.isEmpty(str)) {
            View layout = LayoutInflater.from(context).inflate(R.layout.error_toast, null);
            TextView textView = layout.findViewById(R.id.text_error_toast);
            textView.setText(str);
            textView.setTextColor(ContextCompat.getColor(context, textColorId));
            // textSize is in pixels here; showImageToast treats the same kind of value as sp,
            // scaled by the user's font size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // bgId is a color resource here, painted behind the TextView only.
            textView.setBackgroundColor(ContextCompat.getColor(context, bgId));
            if (toast == null)
                toast = new Toast(context);
            toast.setGravity(gravity, 0, yOffset);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    public static void showImageToast(Context context, String str, int bgId, int rootBgId, int textColorId
            , float textSize) {
        if (context != null && !TextUtils.isEmpty(str)) {
            // Uses a different layout with an icon. bgId is a drawable for the icon and rootBgId
            // is a drawable for the container behind it.
            View layout = LayoutInflater.from(context).inflate(R.layout.error_img_toast, null);
            TextView errorTxt = layout.findViewById(R.id.txt_error);
            ImageView errorImg = layout.findViewById(R.id.img_error);
            ConstraintLayout cl = layout.findViewById(R.id.cl_error);

            errorTxt.setText(str);
            errorTxt.setTextColor(ContextCompat.getColor(context, textColorId));
            // Sp units scale with the user's font-size setting, unlike showStyledToast's pixels.
            errorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            errorImg.setImageDrawable(ContextCompat.getDrawable(context, bgId));
            cl.setBackground(ContextCompat.getDrawable(context, rootBgId));
            if (toast == null)
                toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }
}
