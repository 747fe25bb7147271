// Stand-in for MPAndroidChart's AxisBase: the settings both axes share (see README).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected int gridColor;
    protected float gridLineWidth = 1f;
    protected int textColor;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /**
     * Kept as given; the library converts the width from dp to pixels.
     */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
