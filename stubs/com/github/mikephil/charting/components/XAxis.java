// Stand-in for MPAndroidChart's XAxis (see README).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Lacks the library's inside and both-sided positions.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }
}
