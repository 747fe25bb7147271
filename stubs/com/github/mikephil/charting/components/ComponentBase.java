// Stand-in for MPAndroidChart's ComponentBase: a chart part that can be switched off (see README).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
