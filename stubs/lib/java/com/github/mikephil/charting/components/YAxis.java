/* Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, served by JitPack, not on Maven Central):
   YAxis; the app only switches it on or off (ComponentBase.setEnabled). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
