/*
 * Loading indicator that inflates cjr_loading_layout into itself when constructed and is toggled
 * with show and hide. Every constructor chains to the three-argument one, so inflation happens
 * exactly once whichever is used.
 */
package com.zenlenix.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenlenix.R;

/**
 * 默认的加载loading
 */

public class CjrLoadingLayout extends FrameLayout {

    public CjrLoadingLayout(Context context) {
        this(context, null);
    }

    public CjrLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CjrLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cjr_loading_layout, this, true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden indicator takes no space in its parent.
        setVisibility(GONE);
    }
}
