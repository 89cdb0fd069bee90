/*
 * Stand-in for NewbieGuide 2.x (not served): entry point. with(...) starts a Builder for a guide
 * shown over the given activity (or the fragment's activity).
 */
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
