/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served): the legend drawn
 * under the chart: one colour box and label per labelled data set.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
