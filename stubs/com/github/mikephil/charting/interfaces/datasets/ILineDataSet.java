// Stand-in for MPAndroidChart's ILineDataSet: the type of a line data set (see README).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
