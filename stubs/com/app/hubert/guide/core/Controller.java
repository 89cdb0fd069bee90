/*
 * Stand-in for NewbieGuide 2.x (not served): shows a guide's pages one after another over the
 * activity's content and removes them.
 *
 * A guide with a label is shown only if it has not been shown before: the count per label is kept
 * in the "NewbieGuide" shared preferences. Closing the last page (tap anywhere when the page is
 * everywhere-cancelable, or on one of its dismiss ids) or remove() takes the guide away. A guide
 * started from a fragment also goes when that fragment is destroyed. isShowing() tells whether
 * the guide is on screen.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    /**
     * Fixed at one here, so a labelled guide appears at most once per install; the library's
     * Builder can change that count with setShowCounts or skip the check with alwaysShow.
     */
    private static final int SHOW_COUNTS = 1;

    private final Activity activity;
    private final Fragment fragment;
    private final String label;
    private final List<GuidePage> pages;
    private GuideLayout currentLayout;
    private int pageIndex = -1;
    private boolean showing;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.label = builder.label;
        this.pages = new ArrayList<>(builder.guidePages);
    }

    void show() {
        if (showing || activity == null || activity.isFinishing() || pages.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (shown >= SHOW_COUNTS) {
                return;
            }
            prefs.edit().putInt(label, shown + 1).apply();
        }
        showing = true;
        if (fragment != null) {
            fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        remove();
                    }
                }
            });
        }
        showPage(0);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Takes the whole guide off the screen. */
    public void remove() {
        detachCurrent();
        showing = false;
    }

    /** Closes the current page and shows the next one, or ends the guide after the last. */
    void closePage() {
        if (pageIndex + 1 < pages.size()) {
            detachCurrent();
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    private void detachCurrent() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    private ViewGroup host() {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private void showPage(int index) {
        pageIndex = index;
        final GuidePage page = pages.get(index);
        GuideLayout layout = new GuideLayout(activity, page, this);
        currentLayout = layout;
        host().addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(activity);
        if (page.getLayoutResId() != 0) {
            View custom = inflater.inflate(page.getLayoutResId(), layout, false);
            layout.addView(custom);
            for (int id : page.getClickToDismissIds()) {
                View target = custom.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closePage();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(custom, this);
            }
        }
        for (HighLight highLight : page.getHighLights()) {
            RelativeGuide relativeGuide = highLight.getRelativeGuide();
            if (relativeGuide != null && relativeGuide.getLayout() != 0) {
                View view = inflater.inflate(relativeGuide.getLayout(), layout, false);
                layout.addRelativeView(view, highLight);
                relativeGuide.dispatchLayoutInflated(view, this);
            }
        }
    }
}
