/*
 * Stand-in for NewbieGuide 2.x (not served): the overlay of one guide page. It dims the screen,
 * cuts the page's highlights out of the dim, holds the page layout and places each highlight's
 * relative layout beside it. It takes every touch, and a tap closes the page when the page is
 * everywhere-cancelable.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

class GuideLayout extends FrameLayout {
    private static final int BACKGROUND = 0xb2000000;

    private final GuidePage page;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Highlight areas in this layout's coordinates; null entries are not on screen yet. */
    private final List<RectF> rects = new ArrayList<>();
    private final List<View> relativeViews = new ArrayList<>();
    private final List<HighLight> relativeHighLights = new ArrayList<>();

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (updateRects()) {
                requestLayout();
                invalidate();
            }
            return true;
        }
    };

    GuideLayout(Context context, GuidePage page, final Controller controller) {
        super(context);
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideLayout.this.page.isEverywhereCancelable()) {
                    controller.closePage();
                }
            }
        });
    }

    void addRelativeView(View view, HighLight highLight) {
        relativeViews.add(view);
        relativeHighLights.add(highLight);
        addView(view);
    }

    /** Recomputes the highlight areas; true if any moved. */
    private boolean updateRects() {
        int[] location = new int[2];
        getLocationInWindow(location);
        List<RectF> fresh = new ArrayList<>();
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectInWindow();
            if (rect != null) {
                rect.offset(-location[0], -location[1]);
            }
            fresh.add(rect);
        }
        if (fresh.equals(rects)) {
            return false;
        }
        rects.clear();
        rects.addAll(fresh);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateRects();
        for (int i = 0; i < relativeViews.size(); i++) {
            View view = relativeViews.get(i);
            int index = page.getHighLights().indexOf(relativeHighLights.get(i));
            RectF rect = index >= 0 ? rects.get(index) : null;
            if (rect == null || view.getVisibility() == GONE) {
                continue;
            }
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int x;
            int y;
            switch (relativeHighLights.get(i).getRelativeGuide().getGravity()) {
                case Gravity.LEFT:
                    x = (int) rect.left - w;
                    y = (int) rect.top;
                    break;
                case Gravity.RIGHT:
                    x = (int) rect.right;
                    y = (int) rect.top;
                    break;
                case Gravity.TOP:
                    x = (int) rect.left;
                    y = (int) rect.top - h;
                    break;
                default:
                    x = (int) rect.left;
                    y = (int) rect.bottom;
                    break;
            }
            x = Math.max(0, Math.min(x, getWidth() - w));
            view.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND);
        for (int i = 0; i < rects.size(); i++) {
            RectF rect = rects.get(i);
            if (rect != null) {
                float round = page.getHighLights().get(i).getRound();
                canvas.drawRoundRect(rect, round, round, clearPaint);
            }
        }
        canvas.restoreToCount(save);
    }
}
