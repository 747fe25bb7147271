// Stand-in for MPAndroidChart's YAxis (see README).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /**
     * Only stored; the library also marks the maximum as custom.
     */
    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }
}
