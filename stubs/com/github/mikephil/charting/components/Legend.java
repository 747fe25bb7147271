// Stand-in for MPAndroidChart's Legend (see README).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
