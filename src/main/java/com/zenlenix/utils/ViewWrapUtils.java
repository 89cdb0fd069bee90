/*
 * Inserts an AutoHideIMEFrameLayout between a parent and its first child, so that child's content
 * sits inside the frame. The fragment helper applies this to the parent of the fragment's root
 * view and does nothing while the fragment has no view yet.
 */
package com.zenlenix.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlenix.weight.AutoHideIMEFrameLayout;

public class ViewWrapUtils {

    public static void wrapFragmentView(Fragment fragment) {
        if (fragment.getView() != null) {
            ViewGroup rootView = (ViewGroup) fragment.getView().getParent();
            wrapChildWithImeFrame(rootView);
        }
    }

    public static void wrapChildWithImeFrame(ViewGroup parent) {
        // Only the child at index 0 is moved. It must be removed first because a view can have
        // only one parent.
        View pureView = parent.getChildAt(0);
        //将孩子从原父布局移除，以便加入新的布局
        parent.removeView(pureView);

        ViewGroup.LayoutParams oldParams = pureView.getLayoutParams();

        AutoHideIMEFrameLayout newRoot = new AutoHideIMEFrameLayout(pureView.getContext());
        newRoot.addView(pureView);
        //使用原来的params，保证最终结果的布局一致
        ViewGroup.LayoutParams newLp = new ViewGroup.LayoutParams(oldParams.width, oldParams.height);
        parent.addView(newRoot, newLp);
    }

}
