// Stand-in for MPAndroidChart's LineDataProvider: the type of a chart giving line data (see README).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
