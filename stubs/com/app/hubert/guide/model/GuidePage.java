/*
 * Stand-in for NewbieGuide 2.x (not served): one page of a guide: the highlights cut out of the
 * dimmed overlay, an optional full-screen layout on top (with ids that close the page when
 * tapped), and whether a tap anywhere closes the page.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    /** @param id the page's layout; @param clickToDismissIds views in it that close the page */
    public GuidePage setLayoutRes(int id, int... clickToDismissIds) {
        this.layoutRes = id;
        this.clickToDismissIds = clickToDismissIds != null ? clickToDismissIds : new int[0];
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    /** Highlights the view grown by padding on every side. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding,
                                  RelativeGuide relativeGuide) {
        return addHighLight(view, shape, round, padding, 0, 0, 0, 0, relativeGuide);
    }

    /** Highlights the view grown by padding plus a further left/top/right/bottom on each side. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, int left,
                                  int top, int right, int bottom, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, null, shape, round, padding + left, padding + top,
                padding + right, padding + bottom, relativeGuide));
        return this;
    }

    /** Highlights a rectangle given in window coordinates. */
    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(null, rectF, shape, round, 0, 0, 0, 0, relativeGuide));
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutResId() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
