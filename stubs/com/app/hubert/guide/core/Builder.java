/*
 * Stand-in for NewbieGuide 2.x (not served): collects a guide's label and pages; show() puts it
 * on screen (see Controller).
 */
package com.app.hubert.guide.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final Fragment fragment;
    String label;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public Builder(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    /** Names the guide; a labelled guide is shown once per install. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
