/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served): the data sets a
 * LineChart draws.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike MPAndroidChart, this computes no minimum or maximum x and y from the sets.
 */
public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = dataSets == null ? new ArrayList<LineDataSet>() : new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : mDataSets) {
            if (set != null) {
                count += set.getEntryCount();
            }
        }
        return count;
    }
}
