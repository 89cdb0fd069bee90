/*
 * Stand-in for NewbieGuide 2.x (not served): told when a guide page's own layout has been
 * inflated, with the controller that can remove the guide.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
