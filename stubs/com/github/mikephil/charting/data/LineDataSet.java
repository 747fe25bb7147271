// Stand-in for MPAndroidChart's LineDataSet: a line's entries and drawing settings (see README).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private boolean drawCircles;
    private boolean drawCubic;
    private float cubicIntensity;
    private float lineWidth;
    private boolean drawValues;
    private int color;
    private boolean drawHorizontalHighlightIndicator;
    private int fillAlpha;
    private FillFormatter fillFormatter;
    private boolean drawFilled;
    private int fillColor;
    private boolean drawCircleHole;
    private float circleRadius;
    private int circleColor;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * The value of the entry at this x index, or NaN when there is none.
     */
    public float getYValForXIndex(int xIndex) {
        for (Entry entry : entries) {
            if (entry.getXIndex() == xIndex) {
                return entry.getVal();
            }
        }
        return Float.NaN;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setDrawCubic(boolean drawCubic) {
        this.drawCubic = drawCubic;
    }

    public void setCubicIntensity(float cubicIntensity) {
        // Stored as given here, while the library's LineDataSet clamps the intensity to the range
        // 0.05 to 1.
        this.cubicIntensity = cubicIntensity;
    }

    public void setLineWidth(float lineWidth) {
        // Stored as given here, while the library clamps the width to 0.2 through 10 and converts
        // it from dp to pixels.
        this.lineWidth = lineWidth;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlightIndicator = enabled;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setFillFormatter(FillFormatter fillFormatter) {
        this.fillFormatter = fillFormatter;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }
}
