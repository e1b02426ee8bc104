/* Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, served by JitPack, not on Maven Central):
   ValueFormatter (v3.1), whose getAxisLabel the app overrides for the x-axis month labels. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
