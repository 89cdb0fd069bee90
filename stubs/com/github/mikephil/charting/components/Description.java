/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served): the chart's
 * description label (only switched on and off by the app; it carries no text).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
